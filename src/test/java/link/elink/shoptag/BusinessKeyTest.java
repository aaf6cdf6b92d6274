/*
 * Robolectric tests of the Business Key flow through ManotiActivity and
 * Customer_register_confirm_Activity, each starting on the fresh database and server state
 * AppHarness prepares. They cover registering, where one Unverified row replaces older ones,
 * confirming with the key the server issues, refusing a wrong key, reopening confirmation from a
 * non-Live row, deleting on wrong number, and refusing an empty mobile.
 */
package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import link.elink.shoptag.database.model.Note;
import link.elink.shoptag.view.Customer_register_confirm_Activity;
import link.elink.shoptag.view.ManotiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessKeyTest extends AppHarness {

    /**
     * Opens the floating button's dialog, types the mobile and the name Ann, and clicks Save. It
     * then idles the main looper so that any toast or started activity is recorded before the
     * caller checks.
     */
    private AlertDialog registerDialog(ManotiActivity manoti, String mobile) {
        manoti.findViewById(R.id.fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.customer_name)).setText("Ann");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void registeringKeepsOneUnverifiedTerminalAndOpensItsConfirmation() {
        // This Rejected row must be gone afterwards, which shows that createNote clears older rows
        // before inserting.
        db().insertNote("0700000000", "", "Old", "Rejected", "dev");
        // Setting ANDROID_ID to a known value lets the test check the stored device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ManotiActivity manoti = open(ManotiActivity.class);
        registerDialog(manoti, "0712345678");
        List<Note> notes = db().getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("0712345678", notes.get(0).getMobile());
        assertEquals("Ann", notes.get(0).getTerminaladmin());
        assertEquals("Unverified", notes.get(0).getTerminalstatus());
        assertEquals("device-1", notes.get(0).getDevice_id());
        // started() only reads the intent the activity recorded, so the confirm screen itself is
        // not created here.
        assertEquals(Customer_register_confirm_Activity.class.getName(),
                started(manoti));
    }

    @Test
    public void theServersKeyMakesTheTerminalLiveAndAWrongKeyIsRefused() throws InterruptedException {
        db().insertNote(MOBILE, "", "Ann", "Unverified", "dev");
        Customer_register_confirm_Activity confirm = open(Customer_register_confirm_Activity.class);
        TextView status = confirm.findViewById(R.id.textViewStatus);
        // The confirm screen asks the server for a key, and await runs the main looper until the
        // reply has set the status to Pending.
        await(() -> status.getText().toString().equals("Status: Pending"));
        String key = terminal("terminalkey");
        assertEquals(6, key.length());

        ((EditText) confirm.findViewById(R.id.editTextCode)).setText(key + "0");
        confirm.findViewById(R.id.buttonConfirm).performClick();
        // Appending "0" gives a seven-character key, which is refused and leaves the status at
        // Pending.
        assertEquals("Business Key is Not Correct", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", terminal("terminalstatus"));

        ((EditText) confirm.findViewById(R.id.editTextCode)).setText(key);
        confirm.findViewById(R.id.buttonConfirm).performClick();
        // The exact key turns the row Live and sends the user back to ManotiActivity.
        assertEquals("Live", terminal("terminalstatus"));
        assertEquals(ManotiActivity.class.getName(), started(confirm));
    }

    @Test
    public void tappingATerminalThatIsNotLiveOpensItsConfirmationAgain() {
        // A Pending row, so a plain tap must reach onClick through RecyclerTouchListener and,
        // since the row is not Live, start confirmation.
        db().insertNote(MOBILE, "123456", "Ann", "Pending", "dev");
        ManotiActivity manoti = open(ManotiActivity.class);
        touchRow(manoti.findViewById(R.id.recycler_view), 0, false);
        assertEquals(Customer_register_confirm_Activity.class.getName(),
                started(manoti));
    }

    @Test
    public void wrongNumberDeletesTheTerminal() {
        db().insertNote(MOBILE, "", "Ann", "Unverified", "dev");
        Customer_register_confirm_Activity confirm = open(Customer_register_confirm_Activity.class);
        // The wrong-number button deletes the row and returns to ManotiActivity.
        confirm.findViewById(R.id.buttonWrongnumber).performClick();
        assertEquals(0, db().getNotesCount());
        assertEquals(ManotiActivity.class.getName(), started(confirm));
    }

    @Test
    public void anEmptyNumberIsRefusedAndTheDialogStays() {
        ManotiActivity manoti = open(ManotiActivity.class);
        AlertDialog dialog = registerDialog(manoti, "");
        // The dialog is still showing because Save's listener returned before calling dismiss.
        assertTrue(dialog.isShowing());
        assertEquals("Enter Mobile Number!", ShadowToast.getTextOfLatestToast());
        // Nothing was inserted, because createNote was never reached.
        assertEquals(0, db().getNotesCount());
    }
}
