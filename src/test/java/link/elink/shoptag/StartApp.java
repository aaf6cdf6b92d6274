package link.elink.shoptag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The README's start command: runs the app in its host, Robolectric, with the server stand-in
 * up, launches MainActivity through its launcher intent (or, with -Dscreen=view.LipaActivity, the
 * app's screen of that class name by its explicit intent) and prints what the screen shows; the
 * services the app starts run as Android runs them. -Dtap="step,step,..." then acts as a user
 * would, printing the screen and its own dialog after each step (the default taps Menu):
 * - a text taps what shows it: a list or menu entry, a button, a list row, an options-menu item;
 * - "hold:TEXT" long-presses the list row that shows TEXT;
 * - "HINT=VALUE" types VALUE into the field whose hint is HINT; {sms} in VALUE stands for the
 *   business key the server stand-in last sent by SMS; "=VALUE" types into the field without a hint;
 * - "scan:CODE" hands CODE to the shown scanner screen as its ZXingScannerView does for a
 *   decoded QR code;
 * - "start" starts the app's first screen again, on top of the shown one;
 * - "wait" lets one minute of the app's clock pass, so its services' timers run;
 * - "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {
    /**
     * The back stack, with its top at the head.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * Written by whichever thread prints the SMS line and read by act, hence volatile.
     */
    private volatile String sms = "";
    /**
     * One running controller per service class, as Android keeps one instance of each service.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Every startCommand gets a new, rising id.
     */
    private int startId;
    /**
     * Kept so that the "start" step can launch the same first screen again.
     */
    private Intent launch;

    @Test
    public void start() throws InterruptedException {
        // Autoflush is on. From a line starting "SMS to ", its last word is kept as the key that
        // {sms} stands for.
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("SMS to ")) {
                    sms = line.substring(line.lastIndexOf(' ') + 1);
                }
                super.println(line);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("screen");
        // The screen property is relative to the app package: "view.LipaActivity" becomes the
        // package name followed by ".view.LipaActivity".
        launch = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name);
        show(launch);
        print();
        for (String step : System.getProperty("tap", "Menu").split(",")) {
            System.out.println("> " + step.trim());
            act(step.trim());
            settle();
            print();
        }
    }

    /** A screen of the back stack; the app's screens under the top one are created when shown. */
    private static class Screen {
        final Intent intent;
        ActivityController<? extends Activity> controller;

        Screen(Intent intent) {
            this.intent = intent;
        }
    }

    private Activity screen() {
        return screens.peek().controller.get();
    }

    private void show(Intent intent) throws InterruptedException {
        screens.push(new Screen(intent));
        create();
    }

    private void create() throws InterruptedException {
        Intent intent = screens.peek().intent;
        // setup() takes the activity through create, start and resume.
        screens.peek().controller = Robolectric.buildActivity(screenOf(intent), intent).setup();
        settle();
    }

    /** Lets the server's replies land (about two seconds), then follows the screens the app opened. */
    private void settle() throws InterruptedException {
        // 100 passes of 20 ms make about two seconds of real time. Each pass idles the main
        // looper, so replies posted from other threads get handled.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        runServices();
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(screen()).getNextStartedActivity()) != null; ) {
            // Intents with no component, or for another package, are dropped; only the app's own
            // screens are followed.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen().getPackageName())) {
                started.add(0, next);
            }
        }
        if (!started.isEmpty()) {
            // A screen that finished while starting another is destroyed, not stopped.
            if (screen().isFinishing()) {
                screens.pop().controller.destroy();
            } else {
                screens.peek().controller.pause().stop();
            }
            for (Intent intent : started) {
                screens.push(new Screen(intent));
            }
            // Only the new top screen is created. The ones pushed under it are created when they
            // come back to the top.
            create();
        } else if (screens.size() > 1 && screen().isFinishing()) {
            screens.pop().controller.destroy();
            if (screens.peek().controller == null) {
                create();
            } else {
                screens.peek().controller.restart().resume();
                settle();
            }
        }
    }

    /** Does for the app's startService and stopService calls what Android does. */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Stops are handled before starts, so a service stopped and started in the same pass comes
        // back as a new instance.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            // A service is created only once. Later starts deliver only onStartCommand to the same
            // instance.
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    // The app asked for a service class that cannot be loaded, which ends the run.
                    throw new AssertionError(e);
                }
            }
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
    }

    /**
     * The dialog shown last of the shown screen's: as on Android, a finished screen's windows are
     * gone and a screen under another one is hidden, with its dialogs.
     */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // Dialog contexts can be wrappers, so the chain is unwrapped down to the activity that
            // owns the dialog.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only a still-showing dialog of the top screen counts.
            if (owner == screen() && shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void act(String step) throws InterruptedException {
        Dialog dialog = dialog();
        // Steps act inside the shown dialog if there is one, otherwise on the screen.
        View root = dialog != null ? dialog.getWindow().getDecorView() : screen().getWindow().getDecorView();
        int eq = step.indexOf('=');
        // The text before '=' must equal the field's hint. With nothing before '=', it matches a
        // field with no hint, because hintOf gives "" then.
        View field = eq < 0 ? null : find(root, v -> v instanceof EditText && hintOf((EditText) v).equals(step.substring(0, eq)));
        if (step.equals("back")) {
            screen().onBackPressed();
        } else if (step.equals("start")) {
            screens.peek().controller.pause().stop();
            show(launch);
        } else if (step.equals("wait")) {
            // Advances the main looper's clock by one minute, firing timers that are due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        } else if (step.startsWith("scan:") && screen() instanceof ZXingScannerView.ResultHandler) {
            ((ZXingScannerView.ResultHandler) screen()).handleResult(new Result(step.substring(5), null, null, BarcodeFormat.QR_CODE));
        } else if (field != null) {
            ((EditText) field).setText(step.substring(eq + 1).replace("{sms}", sms));
        } else if (!chooseEntry(dialog, step)) {
            // Dialog list entries are tried first, then views by content description, text or
            // hint, then options-menu titles.
            boolean hold = step.startsWith("hold:");
            String text = hold ? step.substring(5) : step;
            View view = find(root, v -> text.equals(String.valueOf(v.getContentDescription()))
                    || v instanceof TextView && (text.equals(((TextView) v).getText().toString()) || text.equals(hintOf((TextView) v))));
            if (view != null) {
                View row = view;
                // Climbs to the direct child of a RecyclerView, so that a tap inside a list row
                // goes to that row's position.
                while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                if (row.getParent() instanceof RecyclerView) {
                    RecyclerView list = (RecyclerView) row.getParent();
                    touchRow(list, list.indexOfChild(row), hold);
                } else {
                    view.performClick();
                }
            } else if (!chooseMenuItem(step)) {
                System.out.println("  (nothing shows \"" + step + "\")");
            }
        }
    }

    private static boolean chooseEntry(Dialog dialog, String text) {
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListAdapter entries = ((AlertDialog) dialog).getListView().getAdapter();
            for (int i = 0; i < entries.getCount(); i++) {
                if (((TextView) entries.getView(i, null, null)).getText().toString().equals(text)) {
                    shadowOf((AlertDialog) dialog).clickOnItem(i);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean chooseMenuItem(String title) {
        // The screen's options menu is built into a spare Menu only to match titles. The click
        // then goes by the item id.
        Menu menu = new PopupMenu(screen(), null).getMenu();
        screen().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return shadowOf(screen()).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        return false;
    }

    /** The first shown view that matches. */
    private static View find(View view, Predicate<View> match) {
        // Hidden subtrees are skipped whole. The search is depth-first and returns the first
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String hintOf(TextView field) {
        // A null hint becomes "", which is what the "=VALUE" step matches.
        return field.getHint() == null ? "" : field.getHint().toString();
    }

    private void print() {
        System.out.println("== " + screen().getClass().getSimpleName());
        print(screen().getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + toast());
            // Cleared so that each toast is printed once.
            ShadowToast.reset();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text is skipped, but an empty EditText prints its hint, e.g.
            // "[Amount: ]".
            String shown = text.getText().length() > 0 ? "[" + text.getText() + "]"
                    : text instanceof EditText ? "[" + hintOf(text) + ": ]" : null;
            if (shown != null) {
                System.out.println(indent + shown + " " + view.getClass().getSimpleName());
            }
        } else if (view.getContentDescription() != null && view.isClickable()) {
            System.out.println(indent + "(" + view.getContentDescription() + ") " + view.getClass().getSimpleName());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
