package link.elink.shoptag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;

import org.junit.Before;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

/**
 * Starts every test on a fresh app: the shared helpers forget the last test's application and
 * the server stand-in forgets its state.
 */
public abstract class AppHarness {

    @Before
    public void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{DatabaseHelper.class, VolleySingleton.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ShopServer.start();
        ShopServer.reset();
    }

    protected static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, such as a server reply having landed. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the given one started, created and shown. */
    protected static Activity next(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
