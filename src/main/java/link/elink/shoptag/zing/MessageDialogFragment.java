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

/**
 * Dialog with one hidden field holding the given message and one visible empty field, reporting
 * button presses to a listener.
 */
public class MessageDialogFragment extends DialogFragment {
    private String mTitle;
    private String mMessage;
    private MessageDialogListener mListener;
    private DatabaseHelper db;

    @Override
    public void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        // The message and listener are held only in fields, not in arguments, so retaining the
        // instance keeps them across configuration changes.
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
        LinearLayout linearLayout;
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Carries the passed message but stays GONE, so it takes no space in the layout.
        EditText TagCode = new EditText(getContext());
        TagCode.setHeight(80);
        TagCode.setWidth(10);
        TagCode.setTextSize(30);
        TagCode.setTextColor(Color.MAGENTA);
        TagCode.setGravity(Gravity.CENTER);
        TagCode.setVisibility(EditText.GONE);
        TagCode.setText(mMessage);
        linearLayout.addView(TagCode);

        // The only visible field; it starts empty for the user to type into.
        EditText Sale = new EditText(getContext());
        Sale.setHeight(80);
        Sale.setWidth(10);
        Sale.setTextSize(30);
        Sale.setTextColor(Color.MAGENTA);
        Sale.setGravity(Gravity.CENTER);
        Sale.setVisibility(EditText.VISIBLE);
        Sale.setText("");
        Sale.setId(R.id.amount);
        linearLayout.addView(Sale);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(linearLayout)
                .setCancelable(false).setTitle(mTitle);

        alertDialogBuilder.setPositiveButton("TAG NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mListener.onDialogPositiveClick(MessageDialogFragment.this);
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mListener.onDialogNegativeClick(MessageDialogFragment.this);
            }
        });

        AlertDialog dialog = alertDialogBuilder.create();
        return dialog;
    }

    /**
     * Both callbacks receive the fragment that was clicked, so one listener can serve several
     * dialogs.
     */
    public interface MessageDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);
        public void onDialogNegativeClick(DialogFragment dialog);
    }


}
