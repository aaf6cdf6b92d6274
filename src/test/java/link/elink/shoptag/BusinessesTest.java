/*
 * Drives the business screens against ShopServer, with a live terminal set up before each test.
 * The tests post a new business and read its confirm screen, check that a rejection leaves other
 * businesses alone, refuse an empty name, and pull businesses back after the local rows are wiped.
 * They also check that a renewal succeeds only once a matching payment tops up the balance, and
 * add then remove a clerk. Server replies arrive asynchronously, so results are checked with await
 * rather than read straight after a click.
 */
package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.view.Lipa_confirm_Activity;
import link.elink.shoptag.view.Outlet_register_confirm_Activity;
import link.elink.shoptag.view.Register_business_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessesTest extends AppHarness {

    @Before
    public void registered() throws InterruptedException {
        liveTerminal();
    }

    @Test
    public void aNewBusinessIsPostedAndItsConfirmShowsTheServersStatusAndRemark() throws InterruptedException {
        Register_business_Activity screen = open(Register_business_Activity.class);
        screen.findViewById(R.id.fab).performClick();
        ((EditText) latest().findViewById(R.id.biz_name)).setText("Duka");
        // The assertion checks only which screen the registration dialog started, so the confirm
        // screen is then opened on its own to read what it shows.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Outlet_register_confirm_Activity.class.getName(), started(screen));

        Outlet_register_confirm_Activity confirm = open(Outlet_register_confirm_Activity.class);
        TextView status = confirm.findViewById(R.id.textViewStatus);
        // The status text is filled from the server's reply, so it is polled; the remark text must
        // also mention the entered name.
        await(() -> status.getText().toString().equals("Status: Unpaid"));
        assertEquals("Name: Duka", ((TextView) confirm.findViewById(R.id.textViewMobile)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.textViewBigerror)).getText().toString().contains("Duka"));
        // The stored row takes the server's Unpaid status and a tag code beginning with BIZ.
        Name stored = db().getAllBiz().get(0);
        assertEquals("Unpaid", stored.getStatus());
        assertTrue(stored.getTag_code().startsWith("BIZ"));
    }

    @Test
    public void aRegistrationResultTouchesOnlyItsBusiness() {
        // createBiz returns the new row id as a long, and updateRegStatus takes an int, hence the
        // cast.
        long duka = db().createBiz(MOBILE, "123456", "Duka", "General Shop", "BIZ1", "Ready", "Self");
        db().createBiz(MOBILE, "123456", "Kibanda", "General Shop", "BIZ2", "Ready", "Self");
        db().updateRegStatus((int) duka, "General Shop", "Name taken", "Rejected");
        // After the first business is rejected, the first row getAllBiz returns is the other one,
        // still Ready, so the update matched by id alone. The business name is read back through
        // getCustomer_mobile here, as elsewhere in these tests.
        assertEquals("Kibanda", db().getAllBiz().get(0).getCustomer_mobile());
        assertEquals("Ready", db().getAllBiz().get(0).getStatus());
    }

    @Test
    public void anEmptyBusinessNameIsRefused() {
        Register_business_Activity screen = open(Register_business_Activity.class);
        screen.findViewById(R.id.fab).performClick();
        // With no name typed, the positive button leaves the dialog open, shows a toast and stores
        // nothing.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(latest().isShowing());
        assertEquals("Enter Business Name!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getMessage_Count_valid());
    }

    @Test
    public void reloadAndTheSyncMenuPullTheTerminalsBusinesses() throws InterruptedException {
        String tag = business("Duka");
        // Wiping the local rows means only a pull from the server can bring the count back to one
        // row with the same tag.
        db().deleteAllNames();
        Register_business_Activity screen = open(Register_business_Activity.class);
        screen.findViewById(R.id.buttonReload).performClick();
        await(() -> db().getAllBiz().size() == 1);
        assertEquals(tag, db().getAllBiz().get(0).getTag_code());
        assertEquals("Duka", db().getAllBiz().get(0).getCustomer_mobile());

        db().deleteAllNames();
        // The sync_now menu item is checked the same way after a second wipe.
        shadowOf(screen).clickMenuItem(R.id.sync_now);
        await(() -> db().getAllBiz().size() == 1);
    }

    @Test
    public void renewalWaitsForAToppedUpPayment() throws InterruptedException {
        business("Duka");
        Register_business_Activity screen = open(Register_business_Activity.class);
        // choose with row 0 and option 0 must start Lipa_confirm_Activity for the business; the
        // spinner's second option is then selected.
        choose(screen, 0, 0);
        assertEquals(Lipa_confirm_Activity.class.getName(), started(screen));
        Lipa_confirm_Activity renew = open(Lipa_confirm_Activity.class);
        ((Spinner) renew.findViewById(R.id.spinner)).setSelection(1);

        renew.findViewById(R.id.buttonConfirm).performClick();
        // A first confirm with nothing paid is refused, and the business stays Unpaid.
        await(() -> String.valueOf(toast()).startsWith("Insufficient"));
        assertEquals("Unpaid", db().getAllBiz().get(0).getStatus());

        // An unknown code is rejected. A payment of 100 recorded on ShopServer under QK12AB is
        // then credited, taking the balance from 0 to 100.
        topUp(renew, "NOSUCHCODE");
        assertEquals("No unclaimed payment with code NOSUCHCODE", toast());
        ShopServer.recordPayment("QK12AB", 100);
        topUp(renew, "QK12AB");
        assertEquals("100 received, balance 100", toast());

        // With the balance topped up, confirming again turns the business Ready both in the
        // database and on the screen.
        renew.findViewById(R.id.buttonConfirm).performClick();
        await(() -> "Ready".equals(db().getAllBiz().get(0).getStatus()));
        await(() -> ((TextView) renew.findViewById(R.id.textViewStatus)).getText().toString().equals("Status: Ready"));
    }

    /** Tops up with the M-Pesa code; returns once the server's reply has landed. */
    private static void topUp(Lipa_confirm_Activity renew, String code) throws InterruptedException {
        // Clearing toasts first means whatever toast is read afterwards can only come from this
        // top-up's reply.
        ShadowToast.reset();
        renew.findViewById(R.id.fab3).performClick();
        ((EditText) latest().findViewById(R.id.mpesa_code)).setText(code);
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The latest dialog right after the click is taken as the progress dialog. Its hiding
        // marks the reply as handled, and idling the main looper then runs anything the reply
        // posted, such as the toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClerkIsAddedAndRemoved() throws InterruptedException {
        business("Duka");
        Register_business_Activity screen = open(Register_business_Activity.class);
        // Option 1 on the row opens a dialog for the clerk's mobile. Option 2 then asks for
        // confirmation and sets the clerk back to Self.
        choose(screen, 0, 1);
        ((EditText) latest().findViewById(R.id.friend_mobile)).setText("0799000000");
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "0799000000".equals(db().getAllBiz().get(0).getBiz_clerk()));

        choose(screen, 0, 2);
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Self".equals(db().getAllBiz().get(0).getBiz_clerk()));
    }
}
