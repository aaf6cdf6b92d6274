/*
 * On create, reads the Live terminal's mobile and key, then shows a full-screen ZXing camera view
 * whose camera runs from onResume to onPause. A scanned code is kept in tag_code and opens
 * MessageDialogFragment asking for asked(). A non-empty input from the positive button goes to
 * tag_now, which by default stores a Pending lipa row with pay_type() and moves to LipaActivity.
 * Subclasses override pay_type, asked or tag_now.
 */
package link.elink.shoptag.zing;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.Result;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.view.LipaActivity;
import link.elink.shoptag.view.ManotiActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a customer's code and, with the amount typed in the TAG NOW dialog, stores a Pending
 * lipa row of this screen's pay type for the Live terminal. The other scanner screens change
 * the pay type or what TAG NOW stores.
 */
public class Lipa_na_change_scannerActivity extends AppCompatActivity
        implements ZXingScannerView.ResultHandler, MessageDialogFragment.MessageDialogListener {

    private ZXingScannerView mScannerView;
    protected DatabaseHelper db;
    /**
     * These fields are set in onCreate and handleResult and read later by tag_now, including in
     * subclasses. Without a Live terminal, user_mobile and terminal_key stay null.
     */
    protected String user_mobile, terminal_key, tag_code;

    protected String pay_type() {
        return "lipa_na_change";
    }

    /**
     * What the TAG NOW dialog asks for.
     */
    protected String asked() {
        return "Amount";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);
        Cursor live = db.getLiveTerminal();
        if (live.moveToFirst()) {
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));
        } else {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            Intent sendtoterminal = new Intent(this, ManotiActivity.class);
            finish();
            startActivity(sendtoterminal);
        }
        live.close();
        db.close();

        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, because onPause stops the camera.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        tag_code = rawResult.getText();
        // The title is built from asked(), so the outlet scanner shows "Enter Customer Mobile",
        // and the scanned text is passed along with it.
        MessageDialogFragment.newInstance("Enter " + asked(), tag_code, this)
                .show(getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The input is looked up by R.id.amount whatever asked() says, so subclasses reuse the
        // same field.
        EditText input = dialog.getDialog().findViewById(R.id.amount);
        String value = input.getText().toString();
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, "Enter " + asked() + "!", Toast.LENGTH_SHORT).show();
            // After a result, the preview stays paused until resumeCameraPreview is called, so
            // both a refused input and Cancel call it to allow another scan.
            mScannerView.resumeCameraPreview(this);
            return;
        }
        tag_now(value);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        mScannerView.resumeCameraPreview(this);
    }

    protected void tag_now(String amount) {
        // The typed value is stored as text, unchanged. The row's type comes from pay_type(), for
        // example "kipchange" in KipChange_scannerActivity.
        db.addLipa(tag_code, "Pending", user_mobile, terminal_key, amount, pay_type(), null);
        Intent lipa = new Intent(this, LipaActivity.class);
        // Finishing first keeps the scanner off the back stack behind LipaActivity.
        finish();
        startActivity(lipa);
    }
}
