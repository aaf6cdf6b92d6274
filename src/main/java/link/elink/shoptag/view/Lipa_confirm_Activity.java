/*
 * Screen for one business that has been staged locally for payment. It shows the business's name,
 * type and status, lets the user pick a renewal period from a spinner and post a renewal, and
 * offers a dialog that confirms a payment by M-Pesa code. Local reads and writes go through
 * DatabaseHelper. Network calls are Volley POSTs queued on VolleySingleton, and their JSON replies
 * carry an error flag plus ok_mess or error_mess. The business fields that toggleBigerror loads
 * are the ones push_Details_to_Server sends as form parameters, so they must be loaded before a
 * renewal goes out.
 */
package link.elink.shoptag.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.database.model.Note;

import org.json.JSONException;
import org.json.JSONObject;

public class Lipa_confirm_Activity extends AppCompatActivity {

    //database helper object
    private DatabaseHelper db;

    //View Objects
    private Button buttonRetry;
    private Button buttonConfirm;
    private Button buttonWrongnumber;
    private EditText editTextCode;
    private TextView textViewBigerror;
    private TextView textViewready;
    private TextView textViewmobile;
    private TextView textViewstatus;
    private TextView textViewtype;
    private Spinner selecta;
    private TextView select_hint;

    //Code to change button functions
    public String status;
    public String status2;

    //Pay stuff
    private String user_mobile;
    private String user_key;
    private String terminal_key;
    private String terminal_admin;
    private String terminal_admin2;
    private String terminal_status;
    private String user_mobile2;
    private String livemobile;
    private String liveterminalkey;
    /**
     * renew_days holds the spinner value read at send time, and getParams reads it when the
     * request body is built.
     */
    private String tag_code, renew_days;
    private int biz_id, biz_status;
    private String biz_name, biz_type, biz_remark, biz_tag;
    /**
     * Set from the staged business row and sent as user_mobile and terminal_key in the renewal
     * request. These are separate from user_mobile and terminal_key above, which come from the
     * live terminal.
     */
    private String this_user, this_key;
    private Context context;


    //list view
    private ListView listViewNames;

    //name list
    private List<Name> names;

    //custom adapter for list view
    private NameAdapter nameAdapter;

    public static final String DATA_SAVED_BROADCAST = "datasaved";

    //Broadcast receiver to know the sync status
    private BroadcastReceiver broadcastReceiver;

    //Button back
    private Button buttonBack;

    //endpoint for renewing a business entity
    public static final String URL_CONFIRM_BUSINESS_ENTITY = "https://backend.example/android/business_entity_renew.php";

    //a constant to track the syn status
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipa_na_shoptag_confirm);

        //initializing variables
        db = new DatabaseHelper(this);
        names = new ArrayList<>();

        // Reads the first live terminal row; if there is none, user_mobile and terminal_key stay
        // null.
        Cursor cursoro = db.getLiveTerminal();

        if (cursoro.moveToFirst()) {
            user_mobile = cursoro.getString(cursoro.getColumnIndex("mobile"));
            terminal_key = cursoro.getString(cursoro.getColumnIndex("terminalkey"));

        }
        cursoro.close();
        db.close();

        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the payment dialog with its positive button labelled "Confirm", because
                // shouldUpdate is false.
                showTop_UpDialog(false, null, -1);
            }
        });

        buttonRetry = (Button) findViewById(R.id.buttonRetry);
        buttonConfirm = (Button) findViewById(R.id.buttonConfirm);
        buttonWrongnumber = (Button) findViewById(R.id.buttonWrongnumber);
        editTextCode = (EditText) findViewById(R.id.editTextCode);
        textViewBigerror = (TextView) findViewById(R.id.textViewBigerror);
        textViewready = (TextView) findViewById(R.id.textViewready);
        textViewmobile = (TextView) findViewById(R.id.textViewMobile);
        textViewstatus = (TextView) findViewById(R.id.textViewStatus);
        textViewtype = (TextView) findViewById(R.id.textViewType);
        buttonBack = (Button) findViewById(R.id.buttonBack);
        selecta = (Spinner) findViewById(R.id.spinner);
        select_hint = (TextView) findViewById(R.id.select_hint);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };


        //SPINNER FOR RENEW
        List<String> categories = new ArrayList<String>();
        // There are five entries, but the adapter below reports only four. The trailing "5"
        // therefore never appears in the dropdown and acts as the initial hint value.
        categories.add("5");
        categories.add("10");
        categories.add("20");
        categories.add("30");
        categories.add("5");


        Spinner checkInProviders = (Spinner) findViewById(R.id.spinner);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.my_spiner, categories) {
            @Override
            public int getCount() {
                // With five categories this returns 4, so only positions 0 to 3 ("5", "10", "20",
                // "30") are listed.
                return super.getCount() - 1; // Truncate the last item. (Hint text)
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        checkInProviders.setAdapter(dataAdapter);
        // Selects position 4, one past the listed range, which is the hidden trailing "5". Until
        // the user picks a row, getSelectedItem in push_Details_to_Server returns that "5".
        checkInProviders.setSelection(dataAdapter.getCount());

        // Loads the staged business and fills the labels. This must come after the text views are
        // looked up above.
        toggleBigerror();
    }


    /**
     * Reads the first row of getBiz_pay into the business fields, then writes the name, type and
     * status labels. Column and field names differ: biz_name comes from customer_mobile, biz_type
     * from customer_key and biz_remark from status. With no row, the fields keep their earlier
     * values, which are null on first load, so the labels read "Name: null" and so on.
     */
    private void toggleBigerror() {

        Cursor cursoro = db.getBiz_pay();

        if (cursoro.moveToFirst()) {
            status2 = cursoro.getString(cursoro.getColumnIndex("customer_type"));
            biz_id = cursoro.getInt(cursoro.getColumnIndex("id"));
            this_user = cursoro.getString(cursoro.getColumnIndex("user_mobile"));
            this_key = cursoro.getString(cursoro.getColumnIndex("terminal_key"));
            biz_name = cursoro.getString(cursoro.getColumnIndex("customer_mobile"));
            biz_type = cursoro.getString(cursoro.getColumnIndex("customer_key"));
            biz_remark = cursoro.getString(cursoro.getColumnIndex("status"));
            biz_tag = cursoro.getString(cursoro.getColumnIndex("tag_code"));
        }
        cursoro.close();
        db.close();
        //set business details
        textViewmobile.setText("Name: " + biz_name);
        textViewtype.setText("Type: " + biz_type);
        textViewstatus.setText("Status: " + biz_remark);

    }

    //Refresh the activity
    public void refreshterminal() {
        // Restarts the screen by finishing and starting a fresh instance, so onCreate reads the
        // database again.
        Intent refreshterminal = new Intent(this, Lipa_confirm_Activity.class);
        finish();
        startActivity(refreshterminal);
    }

    public void try_again(View view) {
        // Sends the renewal directly, without the connectivity check that retry performs.
        push_Details_to_Server();
    }


    //Refresh the activity after a short delay
    public void refreshterminal_delayed() {
        // Same restart after a 3000 ms delay, posted through a Handler on the current thread's
        // looper.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshterminal();
            }
        }, 3000);
    }

    public void validate_terminal() {
        // Marks the key as Live in the database before restarting, so the new instance reads the
        // updated terminal.
        db.update_valid_key("Live");
        //Refresh the view
        Intent validate_terminal = new Intent(this, Lipa_confirm_Activity.class);
        finish();
        startActivity(validate_terminal);
    }


    /**
     * Refreshing the list
     */
    private void refreshList() {
        nameAdapter.notifyDataSetChanged();
    }

    private void LongToast() {

    }

    //custom toast, shown repeatedly until the duration runs out
    static void makeLongToast(Context context, String message, long duration) {

        // A bare Toast using its own TextView as its view. setView must come before getView so
        // that the my_toaster background lands on that text view.
        final Toast toastMessage = new Toast(context);
        TextView textTime = new TextView(context);

        textTime.setTextColor(Color.parseColor("#fafafa"));
        textTime.setTextSize(17);
        textTime.setText(message);

        textTime.setPadding(20, 20, 20, 23);
        textTime.setGravity(Gravity.CENTER);

        toastMessage.setView(textTime);
        toastMessage.getView().setBackgroundResource(R.drawable.my_toaster);

        // Shows the toast at the first tick and then about every 1000 ms, and onFinish cancels it.
        // For example, a duration of 5000 re-shows it about five times.
        CountDownTimer cdt = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                toastMessage.show();
            }

            public void onFinish() {
                toastMessage.cancel();
            }
        };

        cdt.start();
    }



    /**
     * Sends the renewal request for the selected business
     */

    private void push_Details_to_Server() {

        //a progress dialog to show while sending the request
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog stays up until one of the two Volley callbacks dismisses it.
        progressDialog.setMessage("Processing...");
        progressDialog.show();

        // Get the spinner
        Spinner input_renew_days = (Spinner) findViewById(R.id.spinner);
        // Takes the spinner's current value, for example "10" for the second row, or the hidden
        // "5" if the user never changed it.
        renew_days = input_renew_days.getSelectedItem().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_CONFIRM_BUSINESS_ENTITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // On success, the server's biz_status is written to the local row with
                            // id biz_id, and toggleBigerror reloads the labels so the new status
                            // appears. A failure message stays up for 10 s, against 5 s for
                            // success.
                            if (!obj.getBoolean("error")) {

                                //Updating the business with new status
                                db.renewBiz(
                                        biz_id,
                                        obj.getString("biz_status"));
                                db.close();

                                makeLongToast(Lipa_confirm_Activity.this, obj.getString("ok_mess"), 5000);

                                toggleBigerror();

                            } else {

                                makeLongToast(Lipa_confirm_Activity.this, obj.getString("error_mess"), 10000);
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks an expected key ends here with
                            // only a stack trace. The progress dialog has already been dismissed.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        // Every Volley error, not only lost connectivity, produces this 2 s
                        // message.
                        makeLongToast(Lipa_confirm_Activity.this, "Check Your Internet Connection", 2000);
                    }
                }) {

            // Volley calls getParams when it builds the form body, so the fields are read at that
            // moment, not when the request object is created.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_mobile", this_user);
                params.put("terminal_key", this_key);
                params.put("biz_name", biz_name);
                params.put("biz_tag", biz_tag);
                params.put("renew_days", renew_days);
                return params;

            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers both listener callbacks on the main thread, so they can touch views and
        // dialogs directly.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    /**
     * Create Dynamic Reports on Confirmation
     */
    public void createReport(String customer_name, String customer_type, String customer_remark, String cust_amount, String report_type, String who_added) {
        //adding a report
        db.addReport(
                customer_name,
                customer_type,
                customer_remark,
                cust_amount,
                report_type,
                who_added);

    }

    public void retry(View view) {
        // Checks connectivity first; when offline it shows a 2 s toast and sends nothing.
        if (!isOnline()) {
            makeLongToast(this, "Check Your Internet Connection", 2000);

        } else {
            //if online
            //the processing
            push_Details_to_Server();


        }
    }

    public void go_back_now(View v) {
        finish();
    }

    //Checking internet connectivity
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and it is connected or connecting.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    //Alertdialog thing
    private void showTop_UpDialog(final boolean shouldUpdate, final Note note, final int position) {
        // Inflates top_up_dialog and shows it as a non-cancelable dialog, so only Cancel or a
        // non-empty code closes it.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.top_up_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(Lipa_confirm_Activity.this);
        alertDialogBuilderUserInput.setView(view);

        final EditText inputMpesa_code = view.findViewById(R.id.mpesa_code);


        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Update" : "Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });

        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        // Requests that the soft keyboard appear when the dialog window opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        //Check if terminal is already verified
        Cursor cursoro = db.getLiveTerminal();

        // The dialog is shown before this check. With no live terminal it is dismissed at once,
        // and livemobile and liveterminalkey keep whatever values they already held.
        if (cursoro.moveToFirst()) {
            livemobile = cursoro.getString(cursoro.getColumnIndex("mobile"));
            liveterminalkey = cursoro.getString(cursoro.getColumnIndex("terminalkey"));
        } else {
            makeLongToast(this, "Please Activate Your Business Key ", 5000);
            alertDialog.dismiss();
        }
        cursoro.close();
        db.close();

        // getButton returns the button only after show(). Replacing its click listener stops the
        // dialog from closing on its own, so an empty code leaves the dialog open with a prompt.
        alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show toast message when no text is entered
                if (TextUtils.isEmpty(inputMpesa_code.getText().toString())) {
                    Toast.makeText(Lipa_confirm_Activity.this, "Enter M-Pesa Code", Toast.LENGTH_SHORT).show();
                    } else{
                        // Non-empty input closes the dialog and sends the typed code together with
                        // the live terminal's key and mobile.
                        alertDialog.dismiss();
                    Toast.makeText(Lipa_confirm_Activity.this, "Hold on as we confirm", Toast.LENGTH_LONG).show();

                        //API calls
                    push_confirm_payment(inputMpesa_code.getText().toString(), liveterminalkey, livemobile);

                }

            }

            /**
             * Confirm payment method
             */
            private void push_confirm_payment(final String mpesa_code, final String terminal_key, final String user_mobile) {

                //a progress dialog to show while confirming the payment
                final ProgressDialog progressDialog = new ProgressDialog(Lipa_confirm_Activity.this);
                // The dialog stays up until one of the two Volley callbacks dismisses it.
                progressDialog.setMessage("Confirming Details...");
                progressDialog.show();

                final String user_mobile1 = user_mobile;

                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://backend.example/android/confirm_payment.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Both outcomes only show the server's message for 6 s; no
                                    // local data changes on either path.
                                    if(!obj.getBoolean("error")){
                                        //Successful is here
                                        makeLongToast(Lipa_confirm_Activity.this, obj.getString("ok_mess"), 6000);

                                    } else {
                                        makeLongToast(Lipa_confirm_Activity.this, obj.getString("error_mess"), 6000);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                progressDialog.dismiss();
                                makeLongToast(Lipa_confirm_Activity.this, "Check Your Internet Connection", 2000);
                            }
                        }) {

                    // Form body for the confirm endpoint: the mobile, the terminal key and the
                    // M-Pesa code exactly as typed.
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("user_mobile", user_mobile1);
                        params.put("terminal_key", terminal_key);
                        params.put("mpesa_code", mpesa_code);
                        return params;

                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Uses the same shared queue and main-thread delivery as the renewal request.
                VolleySingleton.getInstance(Lipa_confirm_Activity.this).addToRequestQueue(stringRequest);


            }

        });


    }
}
