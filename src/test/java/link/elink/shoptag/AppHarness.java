package link.elink.shoptag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.view.Customer_register_confirm_Activity;
import link.elink.shoptag.view.Outlet_register_confirm_Activity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import shopserver.ShopServer;

/**
 * Starts every test on a fresh app: the shared helpers forget the last test's application and
 * the server stand-in forgets its state.
 */
public abstract class AppHarness {
    protected static final String MOBILE = "0712345678";

    @Before
    public void freshApp() throws Exception {
        // Both keep a static instance bound to the first application; clearing mInstance makes the
        // next getInstance build one for this test's application.
        for (Class<?> c : new Class<?>[]{DatabaseHelper.class, VolleySingleton.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ShopServer.start();
        // Reset after start so no server state carries over from the last test.
        ShopServer.reset();
        // The host device has a notification sound, which the reload screens play.
        Context app = RuntimeEnvironment.getApplication();
        Uri sound = Uri.parse("content://media/internal/audio/media/1");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, sound);
        // Both the set URI and the default notification URI get media info, since a player may be
        // handed either; each lasts 1000 ms and prepares at once.
        for (Uri uri : new Uri[]{sound, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    protected static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, such as a server reply having landed. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, while replies arrive from other threads.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so a reply landing during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The terminal row's value in the given column. */
    protected static String terminal(String column) {
        // Reads the first row getAnyTerminal returns.
        Cursor c = db().getAnyTerminal();
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    /** Registers MOBILE's terminal through the app: the server issues a key, typing it makes it Live. */
    protected static void liveTerminal() throws InterruptedException {
        db().insertNote(MOBILE, "", "Ann", "Unverified", "dev");
        Activity confirm = open(Customer_register_confirm_Activity.class);
        // The key is read only once the status is Pending, since the server's key is stored by
        // then.
        await(() -> "Pending".equals(terminal("terminalstatus")));
        ((EditText) confirm.findViewById(R.id.editTextCode)).setText(terminal("terminalkey"));
        confirm.findViewById(R.id.buttonConfirm).performClick();
    }

    /** Adds a business through its confirm screen, which posts it to the server; returns its tag. */
    protected static String business(String name) throws InterruptedException {
        db().createBiz(MOBILE, terminal("terminalkey"), name, "General Shop", "new_biz", "pending", "Self");
        open(Outlet_register_confirm_Activity.class);
        // Waits until the server's reply has stored at least one business.
        await(() -> !db().getAllBiz().isEmpty());
        return db().getAllBiz().get(0).getTag_code();
    }

    /** A long press, or a tap, on the RecyclerView's row at the position. */
    protected static void touchRow(RecyclerView list, int position, boolean longPress) {
        // Lets layout run first so the row has a size and a position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position);
        // The centre of the row, in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 1000 ms is past the long-press timeout; 10 ms stays a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 10));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, also of the app's own long toasts with a custom view. */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's long toasts carry their own TextView; any other toast falls back to the
        // shadow's text.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The class name of the screen the app started last. */
    protected static String started(Activity from) {
        // Takes the intent off the started queue, so two calls return two different starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen the given one started last, created and shown. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is passed on so the new screen sees the extras it was started with.
        return Robolectric.buildActivity(screenOf(intent), intent).setup().get();
    }

    protected static Class<? extends Activity> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog shown last. */
    protected static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Long-presses the list row and chooses the option of the dialog that opens. */
    protected static void choose(Activity screen, int row, int option) {
        touchRow(screen.findViewById(R.id.recycler_view), row, true);
        // Clicks the dialog's list item at that index.
        shadowOf(latest()).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
