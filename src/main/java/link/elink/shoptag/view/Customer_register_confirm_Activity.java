/*
 * Confirms the business key for a terminal that is still being registered. onCreate reads the
 * unverified terminal's mobile number and admin name and posts them to the business-key endpoint
 * with Volley. toggleBigerror then reads the pending terminal row and shows or hides the confirm,
 * retry, wrong-number and back controls according to its status. A successful server reply stores
 * the returned key details and reruns toggleBigerror so the screen follows the new status.
 * try_again compares the typed code with the stored key and, on a match, marks the key Live and
 * moves to ManotiActivity.
 */
package link.elink.shoptag.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.database.model.Name;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer_register_confirm_Activity extends AppCompatActivity {

    private TextView textViewBigerror, textViewready, textViewmobile, textViewstatus, textViewtype;
    private EditText editTextCode;
    private Button buttonConfirm;
    private Button buttonWrongnumber;
    private Button buttonRetry;
    private Button buttonBack;
    private String terminal_key;
    private String terminal_status;
    private String terminal_admin;
    private String user_mobile, user_mobile2, tag_code, remark, user_key;
    private DatabaseHelper db;
    private List<Name> names;
    private ListView listViewNames;
    private NameAdapter nameAdapter;
    private BroadcastReceiver broadcastReceiver;
    public String status;
    public String status2;
    private String terminal_admin2;

    public static final String URL_CONFIRM_BUSINESS = "https://backend.example/android/business_key_confirm_details.php";
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final String DATA_SAVED_BROADCAST = "datasaved";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_register_confirm);

        //objects initialization
        db = new DatabaseHelper(this);
        names = new ArrayList<>();

        // Only the first unverified-terminal row is read; user_mobile and terminal_admin feed the
        // POST parameters in getParams and stay null if there is no row.
        Cursor cursor = db.getUnverifiedTerminal();
        if (cursor.moveToFirst()) {
            user_mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            terminal_admin = cursor.getString(cursor.getColumnIndex("terminaladmin"));
            terminal_status = cursor.getString(cursor.getColumnIndex("terminalstatus"));

        }
        cursor.close();
        db.close();

        //Get Business Key Request Details

        push_Details_to_Server();

        // Views are looked up after the request is queued. Volley delivers responses on the main
        // thread, so the listener cannot touch these fields until onCreate has returned.
        buttonRetry = findViewById(R.id.buttonRetry);

        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonWrongnumber = findViewById(R.id.buttonWrongnumber);

        editTextCode = findViewById(R.id.editTextCode);
        textViewBigerror = findViewById(R.id.textViewBigerror);
        textViewready = findViewById(R.id.textViewready);
        textViewmobile = findViewById(R.id.textViewMobile);
        textViewstatus = findViewById(R.id.textViewStatus);

        buttonBack = findViewById(R.id.buttonBack);

        textViewtype = findViewById(R.id.textViewType);


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


            }
        };

        // Runs once with whatever pending row exists now, and again each time a successful server
        // response has updated the stored details.
        toggleBigerror();
    }

    // Toggle Error
    private void toggleBigerror() {

        // Only the first pending row is read, and remark is taken from its device_id column; this
        // remark is the text shown when the status is rejected.
        Cursor cursoro = db.getPendingTerminal();
        if (cursoro.moveToFirst()) {

            status2 = cursoro.getString(cursoro.getColumnIndex("terminalstatus"));
            user_key = cursoro.getString(cursoro.getColumnIndex("terminalkey"));
            user_mobile2 = cursoro.getString(cursoro.getColumnIndex("mobile"));
            terminal_admin2 = cursoro.getString(cursoro.getColumnIndex("terminaladmin"));
            terminal_admin2 = cursoro.getString(cursoro.getColumnIndex("terminaladmin"));
            remark = cursoro.getString(cursoro.getColumnIndex("device_id"));
        }

        cursoro.close();
        db.close();

        // With no pending row in any call so far, these labels show "null", because string
        // concatenation turns null into that text.
        textViewmobile.setText("Mobile: " + user_mobile2);
        textViewstatus.setText("Status: " + status2);
        textViewtype.setText("Business Key ");

        // status2 must be non-null here, which holds only once a pending row has been read in this
        // call or an earlier one. The match ignores case, so "pending" and "PENDING" both take
        // this branch.
        if (status2.equalsIgnoreCase("Pending")) {
            // Pending means a key has been sent, so the code field, confirm and wrong-number
            // controls are shown and retry and back are hidden.
            buttonRetry.setVisibility(View.GONE);
            textViewBigerror.setVisibility(View.GONE);
            buttonWrongnumber.setVisibility(View.VISIBLE);

            buttonConfirm.setVisibility(View.VISIBLE);
            editTextCode.setVisibility(View.VISIBLE);
            textViewready.setVisibility(View.VISIBLE);
            textViewready.setText("A Business Key Has Been Sent To You");
            buttonBack.setVisibility(View.GONE);

            textViewtype.setVisibility(View.VISIBLE);

        } else if (status2.equalsIgnoreCase("rejected")) {
            // A rejected status shows the stored remark as the error and leaves only the back
            // button to act on.
            buttonRetry.setVisibility(View.GONE);
            textViewBigerror.setVisibility(View.VISIBLE);
            textViewBigerror.setText(remark);
            buttonWrongnumber.setVisibility(View.GONE);
            buttonBack.setVisibility(View.VISIBLE);

            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewready.setVisibility(View.GONE);

            textViewtype.setVisibility(View.VISIBLE);

        } else {
            // Any other status, for example "Live" or an empty string, shows the error area with
            // retry and wrong-number so the request can be sent again.
            buttonRetry.setVisibility(View.VISIBLE);
            textViewBigerror.setVisibility(View.VISIBLE);
            buttonWrongnumber.setVisibility(View.VISIBLE);


            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewready.setVisibility(View.GONE);
            buttonBack.setVisibility(View.GONE);

            textViewtype.setVisibility(View.VISIBLE);

        }
    }


    public void refreshterminal() {
        // Restarting finishes this instance and opens a fresh one, which reruns onCreate and posts
        // the details again.
        Intent refreshterminal = new Intent(this, Customer_register_confirm_Activity.class);
        finish();
        startActivity(refreshterminal);
    }

    public void refreshterminal_delayed() {
        // The no-argument Handler posts to the current thread's looper, and the restart runs 5000
        // ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                refreshterminal();
            }
        }, 5000);  //5 seconds

    }

    public void validate_terminal() {


        // The key is marked Live before leaving for ManotiActivity.
        db.update_valid_key("Live");

        Intent validate_terminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(validate_terminal);
    }

    public void try_again(View v) {

        // The comparison ignores case, so a stored key "Ab12" accepts the input "ab12"; any other
        // text only shows a toast and leaves the screen as it is.
        if (user_key.equalsIgnoreCase(editTextCode.getText().toString())) {

            validate_terminal();
        } else {
            Toast.makeText(this, "Business Key is Not Correct", Toast.LENGTH_LONG).show();
        }
    }

    private void refreshList() {
        nameAdapter.notifyDataSetChanged();
    }

    private void push_Details_to_Server() {


        // Both the success and error listeners dismiss this dialog, so it stays up only for the
        // length of the request.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming Details...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_CONFIRM_BUSINESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        progressDialog.dismiss();


                        try {
                            JSONObject obj = new JSONObject(response);
                            // A false "error" flag means success. A missing field makes getString
                            // throw JSONException, which is reported below as a connection
                            // problem.
                            if (!obj.getBoolean("error")) {
                                // Stores business_key, owner_name, business_status and remark;
                                // toggleBigerror then rereads the pending row so the shown status
                                // follows the server.
                                db.update_key_details(obj.getString("business_key"), obj.getString("owner_name"),obj.getString("business_status"), obj.getString("remark"));
                                db.close();

                                toggleBigerror();


                            } else {
                                // A server-reported error shows its remark and leaves the controls
                                // unchanged.
                                Toast.makeText(Customer_register_confirm_Activity.this, obj.getString("remark"), Toast.LENGTH_LONG).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response gets the same message as a network failure.
                            Toast.makeText(Customer_register_confirm_Activity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Customer_register_confirm_Activity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The admin name is sent under the "first_name" key.
                params.put("user_mobile", Customer_register_confirm_Activity.this.user_mobile);
                params.put("first_name", terminal_admin);

                return params;
            }
        };

        // Uses Volley's default retry count and backoff multiplier with an initial timeout
        // argument of 0 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    public void createReport(String customer_name, String status, String confirm, String amount, String pay_type, String pay_time) {
        // Passes the six values straight to addReport with no checks.
        db.addReport(customer_name, status, confirm, amount, pay_type, pay_time);
    }


    public void retry(View view) {
        // Posts the details again; a successful reply refreshes the controls through
        // toggleBigerror.
        push_Details_to_Server();
    }

    public void go_back_now(View v) {

        // All notes are deleted before returning to ManotiActivity; finish() comes before the
        // start so this screen does not stay on the back stack.
        db.deleteAllNotes();

        Intent refresh = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(refresh);
    }


}
