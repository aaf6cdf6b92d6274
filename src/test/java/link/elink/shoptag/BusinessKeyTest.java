package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import link.elink.shoptag.database.model.Note;
import link.elink.shoptag.view.Customer_register_confirm_Activity;
import link.elink.shoptag.view.ManotiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessKeyTest extends AppHarness {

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
        db().insertNote("0700000000", "", "Old", "Rejected", "dev");
        ManotiActivity manoti = open(ManotiActivity.class);
        registerDialog(manoti, "0712345678");
        List<Note> notes = db().getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("0712345678", notes.get(0).getMobile());
        assertEquals("Ann", notes.get(0).getTerminaladmin());
        assertEquals("Unverified", notes.get(0).getTerminalstatus());
        assertEquals(Customer_register_confirm_Activity.class.getName(),
                shadowOf(manoti).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNumberIsRefusedAndTheDialogStays() {
        ManotiActivity manoti = open(ManotiActivity.class);
        AlertDialog dialog = registerDialog(manoti, "");
        assertTrue(dialog.isShowing());
        assertEquals("Enter Mobile Number!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getNotesCount());
    }
}
