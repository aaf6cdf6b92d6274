package link.elink.shoptag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The README's start command: runs the app in its host, Robolectric, with the server stand-in
 * up, launches MainActivity through its launcher intent and prints what the screen shows.
 * -Dtap="Business Key" (entries joined by commas) chooses menu entries in turn and prints the
 * screen each one opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShopServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        print(main);
        for (String entry : System.getProperty("tap", "").split(",")) {
            main.findViewById(R.id.bmb).performClick();
            AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter entries = menu.getListView().getAdapter();
            System.out.println("Menu:");
            for (int i = 0; i < entries.getCount(); i++) {
                String text = ((TextView) entries.getView(i, null, null)).getText().toString();
                System.out.println("  [" + text + "]");
                if (text.equals(entry.trim())) {
                    shadowOf(menu).clickOnItem(i);
                }
            }
            menu.dismiss();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (opened != null) {
                print(Robolectric.buildActivity(screen(opened), opened).setup().get());
            }
        }
    }

    private static Class<? extends Activity> screen(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView(), "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
