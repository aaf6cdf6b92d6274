/*
 * Shows the most recent locally stored business entity and, while its status is pending, asks the
 * backend to confirm it. onCreate reads the live terminal, finds the views and calls
 * toggleBigerror, which loads the last business row, shows its name, type and status, and picks
 * which buttons and texts are visible for Unpaid, Rejected, Ready or pending. For pending,
 * push_Details_to_Server posts the row's user, key, name and type with Volley; a reply whose error
 * flag is false is written back through syncBiz, and toggleBigerror runs again to redraw. The
 * posted flag stops that redraw from posting a second time, while restarting the activity resets
 * it so the new screen may post again.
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

public class Outlet_register_confirm_Activity extends AppCompatActivity {

    //endpoint that confirms the business entity
    public static final String URL_CONFIRM_BUSINESS_ENTITY = "https://backend.example/android/business_entity_new.php";
    public static final String DATA_SAVED_BROADCAST = "datasaved";
    //status values to know if the name is synced or not
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;

    private Button buttonConfirm;

    private EditText editTextCode;
    private Button buttonRetry;
    private Button buttonWrongnumber;
    private Button buttonBack;
    private TextView textViewBigerror,textViewready,textViewmobile,textViewstatus,textViewtype;

    /**
     * status2 is the status column of the latest business row, compared case-insensitively against
     * Unpaid, Rejected, Ready and pending.
     */
    public String status,status2;
    private DatabaseHelper db;
    private ListView listViewNames;
    //We will store the names in a list then we will initialize this list
    private List<Name> names;

    //the broadcast receiver to know the sync status
    private BroadcastReceiver broadcastReceiver;

    //adapterobject for list view
    private NameAdapter nameAdapter;

    private int biz_status;

    /**
     * Only user_mobile and terminal_key are assigned here, from the live terminal; the request
     * sends this_user and this_key from the business row instead.
     */
    private String user_mobile,terminal_key,terminal_admin,terminal_status,user_mobile2,terminal_admin2,tag_code;
    private int biz_id;

    private String biz_type,biz_remark,biz_name;
    private String this_user,this_key;
    /**
     * False for each new instance and set true when a post starts, so the redraw after a
     * successful reply cannot post again on this screen.
     */
    private boolean posted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register_confirm);
        db = new DatabaseHelper(this);
        names = new ArrayList<>();


        // If there is no live terminal row, user_mobile and terminal_key stay null.
        Cursor live = db.getLiveTerminal();
        if (live.moveToFirst()) {
            user_mobile = (live.getString(live.getColumnIndex("mobile")));
            terminal_key = (live.getString(live.getColumnIndex("terminalkey")));
        }
        live.close();
        db.close();

        buttonRetry = findViewById(R.id.buttonRetry);
        buttonConfirm = findViewById(R.id.buttonConfirm);
        buttonWrongnumber = findViewById(R.id.buttonWrongnumber);
        editTextCode = findViewById(R.id.editTextCode);

        textViewBigerror = findViewById(R.id.textViewBigerror);
        textViewready = findViewById(R.id.textViewready);
        textViewmobile = findViewById(R.id.textViewMobile);
        textViewstatus = findViewById(R.id.textViewStatus);
        textViewtype = findViewById(R.id.textViewType);
        buttonBack = findViewById(R.id.buttonBack);

        //initializing the broadcast receiver
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        // Runs after every view is found, because it sets their text and visibility.
        toggleBigerror();
    }





    /**
     * Column mapping is not one to one: customer_mobile fills biz_name, customer_key fills
     * biz_type and customer_type fills biz_remark, which is shown as the message text. If the
     * cursor is empty the fields keep their earlier values, and a status matching none of the four
     * cases leaves visibility unchanged.
     */
    private void toggleBigerror() {
        Cursor cursoro = db.getBiz_last();
        if (cursoro.moveToFirst()) {
            status2 = (cursoro.getString(cursoro.getColumnIndex("status")));
            biz_id = (cursoro.getInt(cursoro.getColumnIndex("id")));
            this_user = (cursoro.getString(cursoro.getColumnIndex("user_mobile")));
            this_key = (cursoro.getString(cursoro.getColumnIndex("terminal_key")));
            biz_name = (cursoro.getString(cursoro.getColumnIndex("customer_mobile")));
            biz_type = (cursoro.getString(cursoro.getColumnIndex("customer_key")));
            biz_remark = (cursoro.getString(cursoro.getColumnIndex("customer_type")));
        }
        cursoro.close();
        db.close();
        textViewmobile.setText("Name: "+biz_name);
        textViewtype.setText("Type: "+biz_type);
        textViewstatus.setText("Status: "+status2);



        // Unpaid and Rejected give the same screen: the remark in the error text, with Back as the
        // only button shown.
        if (status2.equalsIgnoreCase("Unpaid")) {
            buttonRetry.setVisibility(View.GONE);
            textViewBigerror.setVisibility(View.VISIBLE);
            buttonWrongnumber.setVisibility(View.GONE);
            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewBigerror.setText(biz_remark);
            textViewready.setVisibility(View.GONE);
            buttonBack.setVisibility(View.VISIBLE);
        }

        if (status2.equalsIgnoreCase("Rejected")) {
            buttonRetry.setVisibility(View.GONE);
            textViewBigerror.setVisibility(View.VISIBLE);
            textViewBigerror.setText(biz_remark);
            buttonWrongnumber.setVisibility(View.GONE);
            buttonBack.setVisibility(View.VISIBLE);
            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewready.setVisibility(View.GONE);
        }


        // Ready shows the remark in the ready text instead of the error text.
        if (status2.equalsIgnoreCase("Ready")) {
            buttonRetry.setVisibility(View.GONE);
            textViewBigerror.setVisibility(View.GONE);
            buttonWrongnumber.setVisibility(View.GONE);
            buttonBack.setVisibility(View.VISIBLE);
            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewready.setVisibility(View.VISIBLE);
            textViewready.setText(biz_remark);
        }

        // Pending shows Retry and Wrongnumber and hides Back; the error text is made visible but
        // its text is not set here.
        if (status2.equalsIgnoreCase("pending")) {
            buttonRetry.setVisibility(View.VISIBLE);
            textViewBigerror.setVisibility(View.VISIBLE);
            buttonWrongnumber.setVisibility(View.VISIBLE);
            buttonConfirm.setVisibility(View.GONE);
            editTextCode.setVisibility(View.GONE);
            textViewready.setVisibility(View.GONE);
            buttonBack.setVisibility(View.GONE);
            // Posted once per screen: a reply that leaves the business pending shows Retry.
            if (!posted) {
                push_Details_to_Server();
            }
        }

    }

    /**
     * Finishing and starting a fresh instance reruns onCreate with posted back at false.
     */
    public void refreshterminal()
    {
        Intent refreshterminal = new Intent(this,Outlet_register_confirm_Activity.class);
        finish();
        startActivity(refreshterminal);

    }

    /**
     * The restart is scheduled whether or not the reply has arrived; three seconds later the new
     * instance posts again if the row is still pending.
     */
    public void try_again(View view)
    {

        push_Details_to_Server();
        refreshterminal_delayed();
    }




    public void refreshterminal_delayed()
    {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                refreshterminal();
            }
        }, 3000);
    }


    public void validate_terminal() {
        db.update_valid_key("Live");
        Intent validate_terminal = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(validate_terminal);
    }

    private void refreshList() {
        nameAdapter.notifyDataSetChanged();
    }



    /**
     * posted is set before anything else, so a toggleBigerror call made while the request is in
     * flight will not post twice.
     */
    private void push_Details_to_Server()  {
        posted = true;

        // Both the success and the error listener dismiss this dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming Details...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_CONFIRM_BUSINESS_ENTITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // On success the reply's seven fields overwrite the local row with id
                            // biz_id, which is why the screen is redrawn next.
                            if (!obj.getBoolean("error")) {
                                //updating the status in sqlite
                                db.syncBiz(
                                        biz_id,
                                        obj.getString("biz_tag"),
                                        obj.getString("biz_name"),
                                        obj.getString("biz_type"),
                                        obj.getString("biz_status"),
                                        obj.getString("biz_remark"),
                                        obj.getString("biz_clerk")
                                );

                                db.close();
                                // If the reply leaves the status pending, posted is already true,
                                // so this redraw shows Retry instead of posting again.
                                toggleBigerror();
                            } else {
                                // When error is true, the biz_status field carries the message
                                // shown to the user.
                                Toast.makeText(Outlet_register_confirm_Activity.this, obj.getString("biz_status"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Outlet_register_confirm_Activity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Dismissing the progress dialog
                        progressDialog.dismiss();
                        Toast.makeText(Outlet_register_confirm_Activity.this, "Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every value comes from the latest business row that toggleBigerror loaded.
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("user_mobile", this_user);
                params.put("terminal_key", this_key);
                params.put("biz_name", biz_name);
                params.put("biz_type", biz_type);

                //returning parameters
                return params;
            }
        };

        // With a base timeout of 0 ms, each backoff step adds 0 times the multiplier, so the
        // timeout stays 0 on every retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        //Adding the string request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }


    //stores a payment report in the local database
    public void createReport(String customer_name, String status, String confirm, String amount, String pay_type, String pay_time) {
        db.addReport(customer_name,status,confirm,amount,pay_type,pay_time);
    }

    /**
     * Unlike try_again, this does not post directly; the restarted screen posts only if the row is
     * still pending.
     */
    public void retry(View view) {
        refreshterminal();
    }

    /**
     * Finishes this screen so Back does not return to it.
     */
    public void go_back_now(View v) {
        Intent refresh = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(refresh);
    }

}
