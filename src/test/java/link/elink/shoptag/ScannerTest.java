/*
 * Exercises the QR scanner screens by passing results straight to handleResult, then filling in
 * and confirming the dialog each one shows. The pay scanner must store a Pending payment row keyed
 * to the live terminal and return to the pay menu. The outlet scanner must store a pending card
 * and open outlet registration, an empty amount must store nothing, and without a live terminal a
 * scanner sends the user to the business key screen. A test at the database level checks that a
 * status update reaches only its own row.
 */
package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import link.elink.shoptag.share.Outlet_RegisterActivity;
import link.elink.shoptag.view.LipaActivity;
import link.elink.shoptag.view.LipalogActivity;
import link.elink.shoptag.view.ManotiActivity;
import link.elink.shoptag.zing.KipChange_scannerActivity;
import link.elink.shoptag.zing.Lipa_na_change_scannerActivity;
import link.elink.shoptag.zing.Lipa_na_tagpoints_scannerActivity;
import link.elink.shoptag.zing.Outlet_register_scannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest extends AppHarness {

    @Before
    public void aLiveTerminal() {
        // The terminal key 123456 from this note is expected on stored payment rows.
        db().insertNote("0712345678", "123456", "Ann", "Live", "dev");
    }

    /** Scans the code, types the value into the TAG NOW dialog and presses TAG NOW. */
    private static AlertDialog scanAndTag(Lipa_na_change_scannerActivity scanner, String code, String value) {
        // The result is built as ZXing reports a decoded QR code, with no raw bytes or result
        // points. Scanners of other classes are passed in here, so they extend
        // Lipa_na_change_scannerActivity.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // Idling lets the scan_results dialog fragment show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) scanner.getSupportFragmentManager()
                .findFragmentByTag("scan_results")).getDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the save and any screen start run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }


    @Test
    public void aPayScannerStoresAPendingLipaRowAndReturnsToThePayMenu() {
        KipChange_scannerActivity scanner = open(KipChange_scannerActivity.class);
        AlertDialog dialog = scanAndTag(scanner, "CUST-77", "250");
        // The pay scanner's dialog must be titled Enter Amount, and the stored row carries the
        // scanned code, the typed amount, pay_type kipchange, Pending and the terminal key.
        assertEquals("Enter Amount", shadowOf(dialog).getTitle().toString());
        Cursor lipa = db().getLipa();
        lipa.moveToFirst();
        assertEquals(1, lipa.getCount());
        assertEquals("CUST-77", lipa.getString(lipa.getColumnIndex("tag_code")));
        assertEquals("250", lipa.getString(lipa.getColumnIndex("amount")));
        assertEquals("kipchange", lipa.getString(lipa.getColumnIndex("pay_type")));
        assertEquals("Pending", lipa.getString(lipa.getColumnIndex("status")));
        assertEquals("123456", lipa.getString(lipa.getColumnIndex("terminal_key")));
        assertEquals(LipaActivity.class.getName(), started(scanner));
    }

    @Test
    public void aPaymentStatusUpdateTouchesOnlyItsRow() {
        // addLipa returns the row id. Only the first id is updated, so exactly one row, the
        // second, stays unsynced.
        long first = db().addLipa("CUST-77", "Pending", MOBILE, "123456", "250", "kipchange", "");
        db().addLipa("CUST-78", "Pending", MOBILE, "123456", "300", "kipchange", "");
        db().updateLipaStatus((int) first, "0799000000", "QK12AB", "Paid", "Synced");
        assertEquals(1, db().getUnsyncedLipa().getCount());
    }

    @Test
    public void anEmptyAmountIsRefused() {
        Lipa_na_change_scannerActivity scanner = open(Lipa_na_change_scannerActivity.class);
        // The empty amount shows a toast, stores nothing and leaves the scanner open for another
        // try.
        scanAndTag(scanner, "CUST-77", "");
        assertEquals("Enter Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getLipa().getCount());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void theOutletScannerStoresTheCardAndOpensItsRegistration() {
        Outlet_register_scannerActivity scanner = open(Outlet_register_scannerActivity.class);
        // The outlet dialog's amount field takes a mobile number here. The card is stored with
        // lowercase pending status before Outlet_RegisterActivity is started.
        scanAndTag(scanner, "CARD-9", "0799000000");
        Cursor names = db().getNames();
        names.moveToFirst();
        assertEquals("CARD-9", names.getString(names.getColumnIndex("customer_key")));
        assertEquals("0799000000", names.getString(names.getColumnIndex("customer_mobile")));
        assertEquals("pending", names.getString(names.getColumnIndex("status")));
        assertEquals(Outlet_RegisterActivity.class.getName(), started(scanner));
    }

    @Test
    public void withoutALiveTerminalAScannerSendsToTheBusinessKey() {
        // With no terminal note at all, opening a scanner starts ManotiActivity.
        db().deleteAllNotes();
        assertEquals(ManotiActivity.class.getName(), started(open(Lipa_na_tagpoints_scannerActivity.class)));
    }

    @Test
    public void thePayMenuOpensItsScreens() {
        LipaActivity lipa = open(LipaActivity.class);
        // buttons and screens are parallel arrays: each button must start the screen at the same
        // index.
        int[] buttons = {R.id.lipanachange, R.id.kipchange, R.id.lipanapoints, R.id.payreports};
        Class<?>[] screens = {Lipa_na_change_scannerActivity.class, KipChange_scannerActivity.class,
                Lipa_na_tagpoints_scannerActivity.class, LipalogActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            lipa.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(lipa));
        }
    }
}
