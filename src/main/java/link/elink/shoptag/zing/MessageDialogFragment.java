/*
 * Shows an alert that cannot be cancelled, with a title, a hidden field holding the message text
 * and a visible empty amount field, and passes its two button taps to a listener. newInstance
 * stores title, message and listener straight into fields rather than an arguments Bundle.
 * setRetainInstance keeps this same object across configuration changes, so those fields survive.
 * The listener receives the fragment itself and can reach the entered amount through the field's
 * id.
 */
package link.elink.shoptag.zing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;

public class MessageDialogFragment extends DialogFragment {
    private String mTitle;
    private String mMessage;
    private MessageDialogListener mListener;
    private DatabaseHelper db;

    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        // Retaining the instance keeps mTitle, mMessage and mListener across rotation, since
        // newInstance never saves them to arguments.
        setRetainInstance(true);
    }

    public static MessageDialogFragment newInstance(String title,
                                                    String message, MessageDialogListener listener) {
        MessageDialogFragment f = new MessageDialogFragment();
        f.mTitle = title;
        f.mMessage = message;
        f.mListener = listener;
        return f;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        EditText tagCode = new EditText(getContext());
        // setHeight and setWidth take pixels, while setTextSize here uses its default unit, scaled
        // sp.
        tagCode.setHeight(80);
        tagCode.setWidth(10);
        tagCode.setTextSize(30);
        tagCode.setTextColor(Color.MAGENTA);
        tagCode.setGravity(Gravity.CENTER);
        // The message is kept in the layout but not shown; only the amount field is visible to the
        // user.
        tagCode.setVisibility(EditText.GONE);
        tagCode.setText(mMessage);
        linearLayout.addView(tagCode);

        EditText amount = new EditText(getContext());
        amount.setHeight(80);
        amount.setWidth(10);
        amount.setTextSize(30);
        amount.setTextColor(Color.MAGENTA);
        amount.setGravity(Gravity.CENTER);
        amount.setVisibility(EditText.VISIBLE);
        amount.setText("");
        // This id lets code holding the dialog find the amount field with findViewById.
        amount.setId(R.id.amount);
        linearLayout.addView(amount);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(linearLayout)
                .setCancelable(false).setTitle(mTitle);

        alertDialogBuilder.setPositiveButton("TAG NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The listener given to newInstance must be non-null, or this tap throws
                // NullPointerException.
                mListener.onDialogPositiveClick(MessageDialogFragment.this);
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mListener.onDialogNegativeClick(MessageDialogFragment.this);
            }
        });

        return alertDialogBuilder.create();
    }

    public interface MessageDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);
        public void onDialogNegativeClick(DialogFragment dialog);
    }


}
