/*
 * Launches MainActivity as the launcher would, with its permissions granted, and checks the main
 * screen. The tests cover the sync service it starts, the six menu entries and the screen each
 * opens, the reports entry refused offline, the invite flow for a live terminal, and the
 * confirmation asked before back closes the app. Menus and dialogs are reached through
 * Robolectric's shadows, and results that depend on the server are awaited.
 */
package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import link.elink.shoptag.share.RegisterActivity;
import link.elink.shoptag.view.Credit_Menu_Activity;
import link.elink.shoptag.view.Expenses_Menu_Activity;
import link.elink.shoptag.view.LipalogActivity;
import link.elink.shoptag.view.ManotiActivity;
import link.elink.shoptag.view.Register_business_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {

    /**
     * The permissions are an instance field, so a throwaway MainActivity is built just to read
     * them. The package's launch intent resolves to the launcher activity, and setup drives it
     * through to resumed.
     */
    private MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new MainActivity().PERMISSIONS);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private AlertDialog openMenu(MainActivity main) {
        main.findViewById(R.id.bmb).performClick();
        // Clicking the bmb view shows the menu as an AlertDialog, and the latest alert dialog is
        // returned.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void menuListsSixEntriesAndEachOpensItsScreen() {
        MainActivity main = launch();
        // Launching must start a service whose class name ends with TagSyncService.
        assertTrue(shadowOf(main).getNextStartedService().getComponent().getClassName().endsWith("TagSyncService"));
        String[] texts = {"My Businesses", "Business Income", "Business Expenses", "Unpaid Credit Sales", "Business Reports", "Business Key"};
        Class<?>[] screens = {Register_business_Activity.class, LipalogActivity.class, Expenses_Menu_Activity.class,
                Credit_Menu_Activity.class, RegisterActivity.class, ManotiActivity.class};
        // texts and screens are parallel arrays: entry i must read texts[i] and open screens[i].
        ListAdapter entries = openMenu(main).getListView().getAdapter();
        assertEquals(6, entries.getCount());
        for (int i = 0; i < 6; i++) {
            TextView row = (TextView) entries.getView(i, null, null);
            assertEquals(texts[i], row.getText().toString());
            // The menu is opened again for each click, and each click must start the matching
            // screen.
            shadowOf(openMenu(main)).clickOnItem(i);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void reportsStayClosedOffline() {
        MainActivity main = launch();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection. Entry 4, Business Reports,
        // then starts nothing and shows a toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(openMenu(main)).clickOnItem(4);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInviteIsSentForTheLiveTerminal() throws InterruptedException {
        liveTerminal();
        MainActivity main = launch();
        // The invite entry is found among the bmb view's siblings by its text and clicked.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.bmb).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (((TextView) screen.getChildAt(i)).getText().toString().equals("Invite A Friend")) {
                screen.getChildAt(i).performClick();
            }
        }
        AlertDialog invite = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) invite.findViewById(R.id.friend_mobile)).setText("0799000000");
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast only appears after the server's reply, so it is awaited.
        await(() -> "Invite sent to 0799000000".equals(toast()));
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity main = launch();
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The negative button keeps the app open, and idling the looper lets the dismissal run
        // before the check. A second back press followed by the positive button then finishes the
        // activity.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ask.isShowing() && !main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
