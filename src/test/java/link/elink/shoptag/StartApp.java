package link.elink.shoptag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: runs the app in its host, Robolectric, with the server stand-in
 * up, launches MainActivity through its launcher intent and prints what the screen shows.
 * -Dtap="step,step,..." then acts as a user would, printing the screen after each step (the
 * default taps Menu):
 * - a text taps what shows it: a list or menu entry, a button, a list row, an options-menu item;
 * - "hold:TEXT" long-presses the list row that shows TEXT;
 * - "HINT=VALUE" types VALUE into the field whose hint is HINT; {sms} in VALUE stands for the
 *   business key the server stand-in last sent by SMS;
 * - "back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHarness {
    private final Deque<Screen> screens = new ArrayDeque<>();
    private volatile String sms = "";

    @Test
    public void start() throws InterruptedException {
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
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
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
        screens.peek().controller = Robolectric.buildActivity(screenOf(intent), intent).setup();
        settle();
    }

    /** Lets the server's replies land (about two seconds), then follows the screens the app opened. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(screen()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen().getPackageName())) {
                started.add(0, next);
            }
        }
        if (!started.isEmpty()) {
            if (screen().isFinishing()) {
                screens.pop().controller.destroy();
            } else {
                screens.peek().controller.pause().stop();
            }
            for (Intent intent : started) {
                screens.push(new Screen(intent));
            }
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

    private void act(String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen().getWindow().getDecorView();
        int eq = step.indexOf('=');
        if (step.equals("back")) {
            screen().onBackPressed();
        } else if (eq > 0) {
            EditText field = (EditText) find(root, step.substring(0, eq));
            field.setText(step.substring(eq + 1).replace("{sms}", sms));
        } else if (!chooseEntry(root, step)) {
            boolean hold = step.startsWith("hold:");
            View view = find(root, hold ? step.substring(5) : step);
            if (view != null) {
                View row = view;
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

    private static boolean chooseEntry(View root, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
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
        Menu menu = new PopupMenu(screen(), null).getMenu();
        screen().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return shadowOf(screen()).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        return false;
    }

    /** The shown view whose text, hint or description is the given text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print() {
        System.out.println("== " + screen().getClass().getSimpleName());
        print(screen().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + toast());
            ShadowToast.reset();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? "[" + text.getText() + "]"
                    : text instanceof EditText ? "[" + text.getHint() + ": ]" : null;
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
