/*
 * Shows one business's credit sales in a list and lets the user record, edit, collect and delete
 * them, using the local DatabaseHelper and a server sync over Volley. onCreate reads the live
 * terminal's mobile and key, sets up the RecyclerView over tagsList, and calls toggle_biz_name,
 * which picks the business (biz_tag) whose credits are loaded; a business whose status is "Unpaid"
 * sends the user on to Lipa_confirm_Activity. Most changes end in one of two ways: onResume
 * reloads tagsList from the database, or refreshtags restarts the activity so every field is
 * rebuilt. Syncing posts the terminal credentials, wipes or adds records from the JSON reply, then
 * restarts the activity after a delay. Contact picking goes through startActivityForResult and
 * fills the customer fields of whichever dialog last bound customerName and customerMobile.
 */
package link.elink.shoptag.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.Ringtone;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.UUID;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.database.model.Tags;
import link.elink.shoptag.utils.MyDividerItemDecoration;
import link.elink.shoptag.utils.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Credit_Sales_Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Attached to recyclerView in onCreate; onResume later swaps in a TagsAdapter over the same
     * tagsList.
     */
    private CreditAdapter creditAdapter;
    private TextView noNotesView, view_biz_name;
    /**
     * Kept as fields, not locals, so contactPicked1 can fill them after the picker returns;
     * showCreditDialog and showUpdateDialog each rebind them to their own dialog's views.
     */
    private EditText customerName, customerMobile;
    private Button reload_Credit;
    private RecyclerView recyclerView;
    /**
     * The one list behind the adapter and the dialogs; row positions from the touch listener index
     * straight into it, so it must match what is on screen.
     */
    private List<Tags> tagsList = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    /**
     * Shared by every method. It is created once before the live-terminal check and again after
     * the layout is set.
     */
    private DatabaseHelper db;
    /**
     * Filled from the live terminal row in onCreate and stamped onto every record created from the
     * dialogs.
     */
    private String user_mobile, terminal_key;
    /**
     * biz_name and status2 are set by toggle_biz_name from the business row; status2 decides
     * whether the user is sent to payment.
     */
    private String biz_name,biz_name_2;
    private String status2,status2_2;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int RESULT_PICK_CONTACT1 = 1;
    public  int totaltags;
    // Empty until a business ready to post is found, so the list stays empty rather than failing.
    public  String biz_tag = "";
    public  String biz_tag_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(this);
        Cursor live = db.getLiveTerminal();
        // With no live terminal row the user is sent to ManotiActivity. The rest of onCreate still
        // runs, because finish() only schedules the close.
        if (!live.moveToFirst()){
            notverified();
            live.close();
            db.close();
        } else {
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));
            live.close();
            db.close();
        }
        setContentView(R.layout.activity_credit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.coins2));
        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);
        view_biz_name = findViewById(R.id.textViewLable);
        reload_Credit = findViewById(R.id.buttonReload);

        // Reopens the helper, since the one above has been closed on both paths.
        db = new DatabaseHelper(this);

        // The adapter must be attached before toggle_biz_name runs, since that call fills tagsList
        // and sets the empty-view widgets found above.
        creditAdapter = new CreditAdapter(this, tagsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        recyclerView.setAdapter(creditAdapter);

        toggle_biz_name();

        // Only a long press acts; it opens the option dialog for the pressed row's position in
        // tagsList.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


            }

            @Override
            public void onLongClick(View view, int position) {
                showActionsDialog(position);
            }
        }));

        FloatingActionButton fab = findViewById(R.id.fab);
        FloatingActionButton fab2 = findViewById(R.id.fab2);
        // Same view as reload_Credit (same id), which toggleEmptyTags shows only when the business
        // has no credits.
        Button buttonReload = findViewById(R.id.buttonReload);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New record: no existing tag, so the position of -1 is never read.
                showCreditDialog(false, null, -1);
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_back(view);
            }
        });

        buttonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    sync_all_Credit_Now();
                } else {
                    Toast.makeText(Credit_Sales_Activity.this, "Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Load the credit records of the given business into the list
    public void load_credit(String biz_tag) {
        // Appends without clearing; toggle_biz_name clears tagsList before calling this.
        tagsList.addAll(db.get_biz_credit(biz_tag));
    }

    public void post_credit(String biz_tag) {
        // Posts only when the count for this business is above zero. After posting, the activity
        // restarts so the list reflects the new statuses, and the notice shows for 2000 ms.
        int post_loaded = db.getCreditCount_post(biz_tag);
        if (post_loaded > 0) {
            db.post_credit_tags(biz_tag);
            makeLongToast(Credit_Sales_Activity.this, "Records Posted. We Will Sync In a Minute. Make Sure Your Phone Is Connected To Internet", 2000);
            refreshtags();
        } else {
            Toast.makeText(Credit_Sales_Activity.this, "No Records To Post!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Also called directly by insert_income and the update methods to reload the list.
        // toggle_biz_name runs first so biz_tag is current before the query below.
        super.onResume();
        toggle_biz_name();
        tagsList.clear();
        tagsList.addAll(db.get_biz_credit(biz_tag));
        recyclerView.setAdapter(new TagsAdapter(this, tagsList));
        creditAdapter.notifyDataSetChanged();
        toggleEmptyTags(biz_tag);
    }

    public void notverified() {
        // finish() comes before startActivity so this screen is not left on the back stack.
        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);
    }

    private void deleteTag(int position) {
        // The record is removed by its Tags object from the long-pressed row; the whole activity
        // then restarts instead of removing one item from the adapter.
        db.deleteTagCredit(tagsList.get(position));
        refreshtags();
    }

    public void refreshtags() {
        // A full restart runs onCreate again, so the terminal, biz_tag, list and empty view are
        // all recomputed.
        Intent refreshtags = new Intent(this, Credit_Sales_Activity.class);
        finish();
        startActivity(refreshtags);
    }

    private void deleteAllTags() {
        db.deleteAllTags();
        refreshtags();
    }

    private void deleteProcessedTags() {
        db.deleteProcessedTags();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Also true while a connection is still being set up, so a request can still fail; the
        // Volley error listener covers that case.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    public void sync_all_Credit_Now() {

        if (!isOnline()) {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            // Sends one request per live terminal row, each with its own progress dialog.
            Cursor cursor = db.getLiveTerminal();
            if (cursor.moveToFirst()) {
                do {
                    saveMessage(
                            cursor.getString(cursor.getColumnIndex("mobile")),
                            cursor.getString(cursor.getColumnIndex("terminalkey")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
    }

    /**
     * Takes a View so it can be bound as an onClick handler. Unlike sync_all_Credit_Now, it shows
     * nothing when offline.
     */
    public void sync_all_Credit_Now_click(View v) {
        if (isOnline()) {
            Cursor cursor = db.getLiveTerminal();
            if (cursor.moveToFirst()) {
                do {
                    saveMessage(
                            cursor.getString(cursor.getColumnIndex("mobile")),
                            cursor.getString(cursor.getColumnIndex("terminalkey")));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
    }

    /**
     * Sends one sync request for the given terminal and shows a progress dialog until its reply.
     * After a readable reply the list is rebuilt by refresh_biz_after().
     */
    private void saveMessage(final String mobile, final String terminalkey) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://sync.example/android/business_entity_sync_credit.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes on both a good and a
                        // malformed reply.
                        progressDialog.dismiss();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject messages = array.getJSONObject(i);
                                // Index "0" wipes all local credits, plays the default
                                // notification sound and shows the server's ok_mess for 5000 ms.
                                if (messages.getString("index").equalsIgnoreCase("0")) {
                                    db.deleteCredit_All();
                                    Uri notification = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);
                                    Ringtone r = android.media.RingtoneManager.getRingtone(getApplicationContext(), notification);
                                    r.play();
                                    makeLongToast(Credit_Sales_Activity.this, messages.getString("ok_mess"), 5000);

                                }
                                 // Index "unknown" wipes local credits and shows a 10000 ms
                                 // notice. The else below pairs with this check alone, so an
                                 // element is inserted whenever its index is not "unknown".
                                 if (messages.getString("index").equalsIgnoreCase("unknown")) {
                                    db.deleteCredit_All();
                                    makeLongToast(Credit_Sales_Activity.this, "No Unpaid Credit Found", 10000);

                                 }

                                 else {
                                    // Each server record is stored as an "Accepted" credit under
                                    // its own biz_tag, keeping the server's credit_uui;
                                    // insert_income also reloads the list through onResume.
                                    insert_income(mobile, terminalkey, messages.getString("biz_tag"), "Credit Sales", messages.getString("credit_amount"), "Accepted", messages.getString("credit_remark"), "Credit", messages.getString("credit_uui"));
                                }
                                db.close();
                            }
                            // Runs once after the whole array, giving the notices time to show
                            // before the 6000 ms restart.
                            refresh_biz_after();
                        } catch (JSONException e) {
                            // An unreadable reply shows the same message as a network failure.
                            e.printStackTrace();
                            Toast.makeText(Credit_Sales_Activity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(Credit_Sales_Activity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("user_mobile", mobile);
                params.put("terminal_key", terminalkey);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes through the app-wide queue held by VolleySingleton.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Restarts this activity after 6000 ms so the list is rebuilt from the database, unless the
     * user has left it by then.
     */
    private void refresh_biz_after() {
        // A Handler made on the UI thread runs the restart on that thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent refresh_biz = new Intent(Credit_Sales_Activity.this, Credit_Sales_Activity.class);
                finish();
                startActivity(refresh_biz);
            }

        }, 6000);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.post_credit) {
            // Posts the credits of the business currently shown in biz_tag.
            post_credit(biz_tag);
            return true;
        } else if (item.getItemId() == R.id.load_credit) {
            // The online check happens inside sync_all_Credit_Now, which toasts when offline.
            sync_all_Credit_Now();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void showActionsDialog(final int position) {
        // Option indexes: 0 collects a payment, 1 edits the record, and any other choice deletes
        // it.
        CharSequence options[] = new CharSequence[]{"Receive Payment", "Update Details", "Delete Record"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 ) {
                    // Both dialogs get the Tags at the long-pressed position, read when the option
                    // is chosen.
                    showCollectDialog(true, tagsList.get(position), position);

                } else if (which == 1 ) {
                    showUpdateDialog(true, tagsList.get(position), position);

                } else {
                    deleteTag(position);
                }
            }
        });
        builder.show();
    }

    /**
     * Inserting new note in db
     * and refreshing the list
     */
    public void insert_income(String user_mobile, String terminal_key, String biz_tag, String income_type, String amount, String tagstatus, String remark, String lable, String uui) {
        // inserting note in db
        db.insertTag(user_mobile, terminal_key, biz_tag, income_type, amount, tagstatus, remark, lable, uui);

        // refreshing the list
        onResume();
    }

    private void update_incomes(int position, String income_type, String amount, String remark) {
        // The Tags object in tagsList is changed in place before being written, so the row already
        // holds the new values.
        Tags n = tagsList.get(position);
        // updating tags text
        n.setSaleamount(amount);
        n.setRemark(remark);
        // The type typed in the dialog is stored in the tag code field.
        n.setTagcode(income_type);

        // updating tags in db
        db.update_income(n);

        // refreshing the list
        onResume();
    }

    private void update_collect(int position, String amount) {
        // amount here is the remaining balance after a collection, not the amount collected.
        Tags n = tagsList.get(position);
        // updating tags text
        n.setSaleamount(amount);

        // updating tags in db
        db.update_collect(n);

        // refreshing the list
        onResume();
    }

    private void showTagDialog(final boolean shouldUpdate, final Tags tags, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.note_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();

    }

    public void toggle_biz_name() {

        // Looks up the business by the current biz_tag, which starts as "". A found row sets
        // biz_name from its customer_mobile column, replaces biz_tag with its tag_code and reloads
        // the list. With no row, biz_tag and status2 keep their earlier values.
        Cursor cursoro = db.getBiz_post(biz_tag);
        if (cursoro.moveToFirst()) {
            biz_name = cursoro.getString(cursoro.getColumnIndex("customer_mobile"));
            biz_tag = cursoro.getString(cursoro.getColumnIndex("tag_code"));
            status2 = cursoro.getString(cursoro.getColumnIndex("status"));

            view_biz_name.setText(biz_name);

            tagsList.clear();
            load_credit(biz_tag);
            toggleEmptyTags(biz_tag);
        }
        cursoro.close();
        db.close();

        String biz_status = status2;
        final String this_biz_tag = biz_tag;
        // Comparing from the literal side means a null status2, before any business row is found,
        // just skips the redirect.
        if ("Unpaid".equalsIgnoreCase(biz_status)) {
             go_to_pay(this_biz_tag);
        }
    }

    public void go_to_pay(String biz_tag) {
        // Clears any business already marked for payment, then marks this one, so only this
        // business is set for payment before Lipa_confirm_Activity opens.
        db.clear_pay_Biz();
        db.readypay_Biz_Tag(biz_tag);
        Intent go_to_pay = new Intent(this, Lipa_confirm_Activity.class);
        finish();
        startActivity(go_to_pay);
    }

    /**
     * Shows dialog for recording a new credit sale
     */
    private void showCreditDialog(final boolean shouldUpdate, final Tags tag, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.credit_sale_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        // Made when the dialog opens and becomes the new record's uui.
        String uui = UUID.randomUUID().toString();

        EditText inputIncome_amount = view.findViewById(R.id.income_amount);
        EditText inputIncome_remark = view.findViewById(R.id.income_remark);
        EditText inputIncome_type = view.findViewById(R.id.income_type);

        TextView titleView = view.findViewById(R.id.biz_dialog_title);

        customerMobile = view.findViewById(R.id.customer_number);
        customerName = view.findViewById(R.id.customer_name);

        if (shouldUpdate && tag != null) {
            inputIncome_amount.setText(tag.getSaleamount());
            inputIncome_remark.setText(tag.getRemark());
            inputIncome_type.setText(tag.getTagcode());
        } else {
            // New records start with the type "Credit Sales".
            inputIncome_type.setText("Credit Sales");
        }
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Update" : "Save", new DialogInterface.OnClickListener() {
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
        // Opens the keyboard along with the dialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Tapping the mobile field, or its gaining focus, opens the contact picker. The chosen
        // contact fills the name and mobile fields of this dialog.
        customerMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact1(view);
            }
        });

        customerMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) pickContact1(view);
            }
        });


        // getButton only returns the button once the dialog has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(inputIncome_amount.getText().toString())) {
                    Toast.makeText(Credit_Sales_Activity.this, "Enter Amount!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(inputIncome_type.getText().toString())) {
                    Toast.makeText(Credit_Sales_Activity.this, "Enter Type!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The dialog closes only after both required fields pass their checks.
                    alertDialog.dismiss();
                }

                String customer_datails_mobile = customerMobile.getText().toString();
                String customer_datails_name = customerName.getText().toString();

                // The remark holds both customer details, e.g. mobile "12345" and name "Ann Bee"
                // give "12345 Ann Bee"; showUpdateDialog splits this back apart.
                String customer_datails = customer_datails_mobile + " " + customer_datails_name;

                if (shouldUpdate && tag != null) {
                    // update note by it's id
                    update_incomes(position, inputIncome_type.getText().toString(), inputIncome_amount.getText().toString(), customer_datails);
                    Toast.makeText(Credit_Sales_Activity.this, "Details Updated", Toast.LENGTH_LONG).show();
                } else {
                    // create new note
                    insert_income(user_mobile, terminal_key, biz_tag, inputIncome_type.getText().toString(), inputIncome_amount.getText().toString(), "Pending", customer_datails, "Credit", uui);
                }
            }
        });
    }

    /**
     * Shows dialog for collecting a payment on an accepted credit
     */
    private void showCollectDialog(final boolean shouldUpdate, final Tags tag, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.credit_collect_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        EditText inputIncome_amount = view.findViewById(R.id.income_amount);
        EditText inputIncome_remark = view.findViewById(R.id.income_remark);
        EditText inputIncome_type = view.findViewById(R.id.income_type);

        TextView titleView = view.findViewById(R.id.biz_dialog_title);

        if (shouldUpdate && tag != null) {
            inputIncome_amount.setText(tag.getSaleamount());
            inputIncome_remark.setText(tag.getRemark());
            inputIncome_type.setText(tag.getTagcode());
        }
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Confirm" : "Save", new DialogInterface.OnClickListener() {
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
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Collecting is allowed only on "Accepted" records; otherwise the dialog closes right
        // after opening with a notice. tag comes from tagsList, so it is not null here.
        if (tag.getTagstatus().equalsIgnoreCase("Accepted")) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(inputIncome_amount.getText().toString())) {
                        Toast.makeText(Credit_Sales_Activity.this, "Enter Amount!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Both amounts are parsed as integers. Example: an old credit of 500 and a
                    // collection of 200 give new_credit "300"; collecting the full 500 gives "0".
                    Integer old_credit = Integer.valueOf(tag.getSaleamount());
                    Integer collect_amount = Integer.valueOf(inputIncome_amount.getText().toString());
                    final String new_credit = String.valueOf(old_credit - collect_amount);

                    String uui = tag.getUui();

                    if (TextUtils.isEmpty(inputIncome_type.getText().toString())) {
                        Toast.makeText(Credit_Sales_Activity.this, "Enter Sale Type!", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (collect_amount > old_credit) {
                        Toast.makeText(Credit_Sales_Activity.this, "The amount is more than unpaid credit", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        alertDialog.dismiss();
                    }
                    if (shouldUpdate && tag != null) {
                        // update collect note by it's id
                        update_collect(position, new_credit);
                        insert_income(user_mobile, terminal_key, biz_tag, "Credit Collection", inputIncome_amount.getText().toString(), "Posted", inputIncome_remark.getText().toString(), "Income", uui);
                        Toast.makeText(Credit_Sales_Activity.this, "Credit Collected", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else {
            Toast.makeText(Credit_Sales_Activity.this, "Credit must be accepted before collecting", Toast.LENGTH_LONG).show();
            alertDialog.dismiss();
        }
    }

    /**
     * Shows dialog for updating a pending credit record
     */
    private void showUpdateDialog(final boolean shouldUpdate, final Tags tag, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.credit_sale_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        // Only editing happens in this dialog, so no new record is created here.
        String uui = UUID.randomUUID().toString();

        EditText inputIncome_amount = view.findViewById(R.id.income_amount);
        EditText inputIncome_remark = view.findViewById(R.id.income_remark);
        EditText inputIncome_type = view.findViewById(R.id.income_type);

        TextView titleView = view.findViewById(R.id.biz_dialog_title);
        customerMobile = view.findViewById(R.id.customer_number);
        customerName = view.findViewById(R.id.customer_name);

        if (shouldUpdate && tag != null) {
            inputIncome_amount.setText(tag.getSaleamount());
            inputIncome_type.setText(tag.getTagcode());
            // The remark holds "<mobile> <name>"; each part goes back into its own field.
            String[] customer = tag.getRemark().split(" ", 2);
            customerMobile.setText(customer[0]);
            // Split with a limit of 2, so "12345 Ann Bee" gives mobile "12345" and name "Ann Bee".
            // A remark with no space leaves the name empty.
            customerName.setText(customer.length > 1 ? customer[1] : "");
        }
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Update" : "Save", new DialogInterface.OnClickListener() {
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
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        // Only "Pending" records can be edited; for others the dialog closes at once with a
        // notice, so the contact picker and save handler are never attached.
        if (tag.getTagstatus().equalsIgnoreCase("Pending")) {
            customerMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact1(view);
                }
            });

            customerMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) pickContact1(view);
                }
            });


            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(inputIncome_amount.getText().toString())) {
                        Toast.makeText(Credit_Sales_Activity.this, "Enter Amount!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(inputIncome_type.getText().toString())) {
                        Toast.makeText(Credit_Sales_Activity.this, "Enter Income Type!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        alertDialog.dismiss();
                    }

                    String customer_datails_mobile = customerMobile.getText().toString();
                    String customer_datails_name = customerName.getText().toString();

                    String customer_datails = customer_datails_mobile + " " + customer_datails_name;

                    if (shouldUpdate && tag != null) {
                        // update credit sale note by it's id
                        update_incomes(position, inputIncome_type.getText().toString(), inputIncome_amount.getText().toString(), customer_datails);
                        Toast.makeText(Credit_Sales_Activity.this, "Details Updated", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(Credit_Sales_Activity.this, "You can only update pending records", Toast.LENGTH_LONG).show();
            alertDialog.dismiss();
        }
    }

    /**
     * Toggling empty notes view and reload button
     */
    private void toggleEmptyTags(String biz_tag) {
        // Zero credits for this business shows the empty text and the reload button so the user
        // can fetch credits from the server; any credits hide both.
        int unpaid_loaded =  db.getCreditCount(biz_tag);
        if (unpaid_loaded > 0) {
            noNotesView.setVisibility(View.GONE);
            reload_Credit.setVisibility(View.GONE);
        } else {
            noNotesView.setVisibility(View.VISIBLE);
            reload_Credit.setVisibility(View.VISIBLE);
        }
    }

    public void go_back(View v) {
        finish();
    }

    public void refresh(View view) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void LongToast() {
    }

    /**
     * Static so it can be called with any Context. The message is shown for millis ms by reshowing
     * a custom toast.
     */
    static void makeLongToast(Context context, String message, long millis) {

        final Toast toastMessage = new Toast(context);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#fafafa"));
        tv.setTextSize(17);
        tv.setText(message);
        tv.setPadding(20, 20, 20, 23);
        tv.setGravity(Gravity.CENTER);

        toastMessage.setView(tv);

        // The background is set on the view after setView, since the toast only has this view from
        // then on.
        toastMessage.getView().setBackgroundResource(R.drawable.my_toaster);

        // re-show the toast every second so it stays visible for the whole duration
        new CountDownTimer(millis, 1000)
        {
            public void onTick(long millisUntilFinished) {toastMessage.show();}
            public void onFinish() {toastMessage.cancel();}
        }.start();

    }

    public void pickContact1(View v) {
        // Picks from phone-number rows, so the result has both NUMBER and DISPLAY_NAME columns for
        // contactPicked1.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT1);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled pick, is only logged.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case RESULT_PICK_CONTACT1:
                    contactPicked1(data);
                    break;

            }
        } else {
            Log.e("SetupActivity", "Failed to pick contact");
        }
    }
    private void contactPicked1(Intent data) {
        // Any failure, such as missing data or an empty cursor, is caught and printed, and the
        // fields stay as they were.
        try {
            String phoneNo = null;
            String name = null;
            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //Query the content uri
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // column index of the phone number
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            // column index of the contact name
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            name = cursor.getString(nameIndex);
            phoneNo = cursor.getString(phoneIndex);
            cursor.close();

            // Fills the fields of the most recently opened sale or update dialog, since those
            // views are held in fields.
            customerName.setText(name);
            customerMobile.setText(phoneNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
