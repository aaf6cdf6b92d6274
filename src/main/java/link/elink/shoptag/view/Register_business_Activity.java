/*
 * Lists the businesses stored in the local SQLite database for the live terminal and keeps them in
 * step with a remote server through Volley POST requests. onCreate reads the mobile number and
 * terminal key from the live terminal row, loads the business rows into my_messagesList and binds
 * them to a RecyclerView through Messages_Adapter. A floating button opens a dialog that stores a
 * new business as pending and then opens Outlet_register_confirm_Activity. The reload button and
 * the sync menu item fetch the server's list and rewrite the local rows. A long press on a row
 * offers renewal, which marks the row for payment, or adding or removing a clerk, which posts a
 * request carrying the row's tag. Several network paths finish and restart this activity after a
 * fixed delay so the list is rebuilt from the database.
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
import android.media.RingtoneManager;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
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

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.utils.MyDividerItemDecoration;
import link.elink.shoptag.utils.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All working state lives in instance fields shared by the dialogs, the Volley callbacks and the
 * delayed restarts. Each restart creates a fresh instance, so only what was written to the
 * database carries over from one run to the next.
 */
public class  Register_business_Activity extends AppCompatActivity  implements AdapterView.OnItemSelectedListener {

    private int biz_status;
    /**
     * biz_type, biz_name, this_user, biz_id and this_key hold the first unsynced business row read
     * in push_Details_to_Server. That method's request reads them later, in getParams and in the
     * response callback, so they carry state across the asynchronous call.
     */
    private String biz_type;
    private String biz_name;
    private String this_user;
    private int biz_id;
    private String this_key;
    private EditText inputThi_biz;
    private String this_biz;
    /**
     * Backing list shared with biz_Adapter. Its indexes are the RecyclerView positions, so
     * deleteBiz, updateBiz, pay_Biz and the long-press options index it directly, and each change
     * must be followed by the matching adapter notification.
     */
    private List<Name> my_messagesList = new ArrayList<>();
    private DatabaseHelper db;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private Messages_Adapter biz_Adapter;
    private TextView noNotesView;
    /**
     * Mobile number and key of the live terminal, filled in onCreate and again in
     * process_invite_friend. createBiz calls pass these fields, so each stored business is tied to
     * this terminal even when a server reply names another user.
     */
    private String user_mobile;
    private String terminal_key;
    /**
     * this_name and inputMobile point at the views of whichever share or clerk dialog was opened
     * last. contactPicked1 writes the picked contact into them, so a contact result always lands
     * in the most recently built dialog.
     */
    private TextView this_name;

    private Button reload_Biz;
    /**
     * Endpoint that push_Details_to_Server posts the first unsynced business to. Its reply is a
     * single JSON object with an error flag.
     */
    public static final String URL_CONFIRM_BUSINESS_ENTITY = "https://backend.example/android/business_entity_new.php";
    /**
     * Endpoint that saveMessage posts the terminal's mobile and key to. Its reply is a JSON array
     * holding one element per business.
     */
    public static final String URL_SYNC_BUSINESS_ENTITY =  "https://backend.example/android/business_entity_sync_details.php";

    private EditText inputMobile;
    /**
     * Request code passed to startActivityForResult by pickContact1 and matched in
     * onActivityResult, which sends the picked contact to contactPicked1.
     */
    private static final int RESULT_PICK_CONTACT1 =1;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // db is created here and reused by every later handler. The terminal row is read before
        // the layout is set up because user_mobile and terminal_key must be in place before any
        // dialog or request uses them.
        db = new DatabaseHelper(this);
        final Cursor live = db.getLiveTerminal();
        if (!live.moveToFirst()) {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            // notverified() calls finish(), but onCreate keeps running below. The cursor and
            // database are then closed a second time after the if/else.
            notverified();

            live.close();
            db.close();


        } else {
            // terminal found
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));

        }

        live.close();
        db.close();


        setContentView(R.layout.activity_register_business);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The home button shows the baga2 drawable. onOptionsItemSelected only handles sync_now,
        // so a home press goes to the superclass.
        getSupportActionBar().setHomeButtonEnabled(true); //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //for back button
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.baga2));


        // Loads every stored business before the adapter is built. The list shows the database as
        // it was at start-up; later syncs reach the screen by restarting the activity, not by
        // changing this list in place.
        my_messagesList.addAll(db.getAllBiz());

        FloatingActionButton fab = findViewById(R.id.fab);
        FloatingActionButton fab2 = findViewById(R.id.fab2);

        Button buttonReload = findViewById(R.id.buttonReload);



        // Adding a business is only offered while online. When offline the dialog is not opened
        // and only a toast is shown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    showBizDialog(false, null, -1);
                } else {
                    Toast.makeText(Register_business_Activity.this, "Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The second floating button just finishes the activity, returning to whatever screen
        // started it.
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_back(view);
            }
        });

        // This is the same view later stored in reload_Biz, which toggleEmptyTags shows only while
        // no valid business exists. Pressing it fetches the terminal's list from the server.
        buttonReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    sync_all_Biz_Now();

                } else {
                    Toast.makeText(Register_business_Activity.this, "Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
                }
            }

        });


        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);
        reload_Biz = findViewById(R.id.buttonReload);


        // The adapter holds the same list instance, so changes made to my_messagesList followed by
        // a notify call reach the screen without building a new adapter.
        biz_Adapter = new Messages_Adapter(this, my_messagesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(biz_Adapter);

        // Runs after the adapter is attached. It also deletes pending rows from the database, but
        // rows already loaded into my_messagesList stay on screen until the next restart.
        toggleEmptyTags();

        /**
         * On long press on RecyclerView item, open alert dialog
         * with the business options to choose from
         * */
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(Register_business_Activity.this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            // A short tap does nothing; only a long press opens the business options.
            @Override
            public void onClick(View view, final int position) {


            }

            @Override
            public void onLongClick(View view, int position) {

                showActionsDialog(position);
            }

        }));
    }

    /**
     * Finishes this activity before starting ManotiActivity, so back does not return here. The
     * caller's code still runs after this method returns.
     */
    public void notverified()
    {
        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);
    }


    /**
     * Schedules refresh_biz on a Handler bound to the calling thread's looper, 6000 ms later.
     * Nothing cancels the runnable, so the restart fires even if the activity was left in the
     * meantime.
     */
    public void refresh_biz_delayed(final View view) {


        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                refresh_biz(view);
            }
        }, 6000); //time in milliseconds
    }

    /**
     * Starts no request itself. It only replaces this activity with
     * Outlet_register_confirm_Activity, which is where showBizDialog sends the user after storing
     * a pending business.
     */
    public void refresh_biz_sync(View view) {

        Intent refresh_biz = new Intent(Register_business_Activity.this, Outlet_register_confirm_Activity.class);
        finish();
        startActivity(refresh_biz);
    }

    /**
     * Finishing and starting the same activity rebuilds it from scratch, so onCreate reloads the
     * list from the database. refreshtags, refresh and the delayed restarts below use the same
     * pattern.
     */
    public void refresh_biz(View view) {

        Intent refresh_biz = new Intent(Register_business_Activity.this, Register_business_Activity.class);
        finish();
        startActivity(refresh_biz);
    }




    /**
     * Deleting an entry from SQLite and removing it from the list
     */
    private void deleteMessage(int position) {
        // deleting the entry from db
        db.deleteMessage(my_messagesList.get(position));

        // removing the entry from the list
        my_messagesList.remove(position);
        // The row leaves the list before the adapter is told, so the adapter sees a count that
        // matches the removal it is asked to animate.
        biz_Adapter.notifyItemRemoved(position);

        // Updates the empty-state views from the database count, not from the list size.
        toggleEmptyTags();
    }

    /**
     * The name is stored in the customer_mobile field and the type in customer_key. Across this
     * class these two fields carry the business name and type, matching the columns that
     * sync_biz_now and push_Details_to_Server read.
     */
    private void updateBiz(String biz_name,String biz_type, int position) {
        Name n = my_messagesList.get(position);

        n.setCustomer_mobile(biz_name);
        n.setCustomer_key(biz_type);

        // The database is written first. The same object is then put back at its position and only
        // that row is redrawn.
        db.updateBiz(n);

        my_messagesList.set(position, n);
        biz_Adapter.notifyItemChanged(position);

        toggleEmptyTags();

    }
    /**
     * Same steps as deleteMessage: the row is removed through db.deleteMessage, then from the list
     * at the same position, then the adapter is told.
     */
    private void deleteBiz(int position) {
        // deleting the businesses from db
        db.deleteMessage(my_messagesList.get(position));

        // removing the business from the list
        my_messagesList.remove(position);
        biz_Adapter.notifyItemRemoved(position);

        toggleEmptyTags();
    }

    /**
     * Calls clear_pay_Biz and then readypay_Biz with the chosen row, in that order, before opening
     * the payment screen. This activity is not finished, so back returns to the list.
     */
    private void pay_Biz(int position) {


        final Name n = my_messagesList.get(position);

        db.clear_pay_Biz();


        db.readypay_Biz(n);

        go_to_pay();



    }

    public void refreshtags()
    {
        Intent  refreshtags = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(refreshtags);

    }

    /**
     * Opens Lipa_confirm_Activity on top of this one. The payment screen learns which business to
     * handle only through the row marked by pay_Biz.
     */
    public void go_to_pay(){

        Intent pay_panel  = new Intent(this, Lipa_confirm_Activity.class);
        startActivity(pay_panel);

    }
    /**
     * Deletes pending rows, then restarts the activity through refreshtags. In showBizDialog,
     * createBiz and refresh_biz_sync still run after this returns, while the activity is already
     * finishing.
     */
    private void deletePending_Biz() {
        // deleting pending businesses from db
        db.deletePending_Biz();
        refreshtags();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sync, menu);
        return true;
    }
    /**
     * Only sync_now is handled here. It skips the online toast the reload button shows;
     * sync_all_Biz_Now checks isOnline itself and does nothing when offline.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.sync_now) {
            sync_all_Biz_Now();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens dialog with business options
     * Renew Business - 0
     * Add Clerk - 1
     * Remove Clerk - otherwise
     */
    private void showActionsDialog(final int position) {

        // The index of each option is the which value tested below. Any index other than 0 or 1
        // goes to Remove Clerk, so adding an option here means adjusting the branches.
        CharSequence options[] = new CharSequence[]{"Renew Business", "Add Clerk", "Remove Clerk"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    pay_Biz(position);
                } else if(which == 1 ) {
                    hire_clerk_dialog(true, my_messagesList.get(position), position);
                }else
                {
                    remove_clerk_dialog(true, my_messagesList.get(position), position);
                }

            }
        });
        builder.show();
    }





    /**
     * The parameters shadow the fields of the same names, so callers choose which mobile and key
     * are stored. save_Biz passes the fields; saveMessage calls db.createBiz directly.
     */
    private void createBiz(String user_mobile, String terminal_key, String biz_name, String biz_type, String biz_tag,String biz_status,String biz_clerk) {
        // inserting business in db
        db.createBiz(user_mobile,terminal_key,biz_name, biz_type,  biz_tag,biz_status,biz_clerk);
    }

    /**
     * Callback from the OnItemSelectedListener interface. The spinner in showBizDialog is never
     * given this activity as its listener, so that spinner does not reach this toast.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();

        // Showing selected spinner item
        Toast.makeText(parent.getContext(), "Selected: " + item, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }


    public void terminalDetails() {
        Cursor cursor = db.getLiveTerminal();


        if (cursor.moveToFirst()) {
            String terminalkey = cursor.getString(cursor.getColumnIndex("terminalkey"));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));


        }

        cursor.close();

        db.close();
    }

    /**
     * Shows alert dialog to enter / edit a business.
     * when shouldUpdate=true, it displays the old name and changes the
     * button text to Update
     */
    private void showBizDialog(final boolean shouldUpdate, final Name name, final int position) {
        // Inflating with a null parent drops the layout params of the XML root; the dialog then
        // sizes the view itself.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.biz_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);
        /**
         * Adding Data to Spinner
         */
        List<String> categories = new ArrayList<>();



        // The order here is the spinner order. The last entry is hidden from the drop-down by
        // getCount below and is shown only as the preset selection.
        categories.add("Grocery Seller");
        categories.add("Snack Point");
        categories.add("Food Eatery");
        categories.add("Grocery");
        categories.add("General Shop");
        categories.add("Mali Mali");
        categories.add("Butchery");
        categories.add("Fish Seller");
        categories.add("Milk Seller");
        categories.add("Liquor Store");
        categories.add("Transport");
        categories.add("Garage");
        categories.add("Workshop");
        categories.add("Hardware");
        categories.add("Saloon");
        categories.add("Kinyozi");
        categories.add("Shoe Shine");
        categories.add("Shoe Repair");
        categories.add("Boutique");
        categories.add("Mutumba");
        categories.add("Tailor Shop");
        categories.add("Communications");
        categories.add("M-pesa");
        categories.add("Electronics");
        categories.add("Other Businesses");

        // Spinner element
        Spinner typeSpinner = view.findViewById(R.id.spinner);


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, R.layout.my_spiner, categories) {

            // With the 25 entries added above this returns 24, so positions 0 to 23 appear in the
            // drop-down while position 24, the last entry, can only be shown as the preset
            // selection.
            @Override
            public int getCount() {
                // the last entry is left out of the drop down list
                return super.getCount() - 1;
            }
        };

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        typeSpinner.setAdapter(dataAdapter);

        // Selects position 24, the hidden last entry, so a business saved without touching the
        // spinner gets that entry as its type.
        typeSpinner.setSelection(dataAdapter.getCount());
        final EditText inputBiz_name = view.findViewById(R.id.biz_name);

        // The same spinner as typeSpinner, looked up again as a final local so the click handler
        // below can read it.
        final Spinner inputBiz_type = view.findViewById(R.id.spinner);

        TextView titleView = view.findViewById(R.id.biz_dialog_title);

        // Only the name is prefilled when updating; the spinner still starts on the preset entry,
        // not on the row's stored type.
        if (shouldUpdate && name != null) {
            inputBiz_name.setText(name.getCustomer_mobile());
        }

        // setCancelable(false) stops back presses and outside taps from closing the dialog,
        // leaving Cancel and a successful save as the only ways out.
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
        // Opens the keyboard with the dialog so the name can be typed at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // getButton returns the button only after show(), so this has to come after it. Replacing
        // the button's click listener stops AlertDialog from dismissing on click, which lets the
        // empty-name check keep the dialog open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show toast message when no text is entered
                if (TextUtils.isEmpty(inputBiz_name.getText().toString())) {
                    Toast.makeText(Register_business_Activity.this, "Enter Business Name!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(inputBiz_type.getSelectedItem().toString())) {
                    Toast.makeText(Register_business_Activity.this, "Select Business Type!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only after both checks pass; the dialog is closed before any database
                // work starts.
                alertDialog.dismiss();

                // check if user is updating a business
                if (shouldUpdate && name != null) {
                    // update the business at this position

                    updateBiz(inputBiz_name.getText().toString(), inputBiz_type.getSelectedItem().toString(), position);
                    // Shown for 2000 ms through makeLongToast's repeated showing.
                    makeLongToast(Register_business_Activity.this, "Business Details Updated", 2000);
                } else {
                    // delete any pending business


                    deletePending_Biz();


                    // create new business
                    createBiz(user_mobile, terminal_key, inputBiz_name.getText().toString(), inputBiz_type.getSelectedItem().toString(), "new_biz","pending","Self");

                    // By this point deletePending_Biz has cleared older pending rows and scheduled
                    // a restart of this activity, and createBiz has stored the new row with tag
                    // new_biz, status pending and clerk Self. This call finishes the activity and
                    // opens the confirm screen.
                    refresh_biz_sync(view);


                }
            }
        });


    }

    private void showTagDialog(final boolean shouldUpdate, final Name name, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.biz_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();

    }

    public void go_back(View v) {
        finish();
    }

    public void refresh(View view) {
        Intent refresh = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(refresh);
    }

    /**
     * Updating the business list
     */
    private void refreshList() {
        biz_Adapter.notifyDataSetChanged();
    }

    /**
     * Toggling the empty view and reload button
     */
    private void toggleEmptyTags() {


        // Pending rows are deleted every time this runs, which includes each onCreate and each
        // removal or update. A pending business therefore lasts only until this activity is next
        // created or its list changes.
        db.deletePending_Biz();

        // Counts valid rows in the database rather than using my_messagesList.size(). For example,
        // a count of 0 shows both the empty message and the reload button, and any positive count
        // hides both.
        if (db.getMessage_Count_valid() > 0) {
            noNotesView.setVisibility(View.GONE);
            reload_Biz.setVisibility(View.GONE);
        } else {
            noNotesView.setVisibility(View.VISIBLE);
            reload_Biz.setVisibility(View.VISIBLE);
        }

    }



    /**
     * A null network info means there is no active network. A connecting network counts as online,
     * so a request may still fail right after this returns true.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Posts every unsynced business to the tag sync endpoint through save_Biz, one request per
     * row, and restarts the activity 5000 ms later whether or not replies have arrived. Without a
     * live terminal row nothing is sent, but the restart is still scheduled.
     */
    public void sync_biz_now() {

        if (isOnline()) {

            final Cursor live = db.getLiveTerminal();

            if (!live.moveToFirst()) {


                live.close();
                db.close();

            } else {
                live.close();


                // customer_mobile and customer_key hold the business name and type; they are
                // passed to save_Biz as biz_name and biz_type.
                final Cursor pendingC = db.getUnsyncedBiz();

                if (pendingC.moveToFirst()) {
                    // The do-while runs only after moveToFirst succeeds, so an empty cursor sends
                    // no request.
                    do {


                        save_Biz(pendingC.getInt(pendingC.getColumnIndex("id")),
                                pendingC.getString(pendingC.getColumnIndex("tag_code")),
                                pendingC.getString(pendingC.getColumnIndex("user_mobile")),

                                pendingC.getString(pendingC.getColumnIndex("terminal_key")),

                                pendingC.getString(pendingC.getColumnIndex("customer_mobile")),
                                pendingC.getString(pendingC.getColumnIndex("customer_key")));

                    } while (pendingC.moveToNext());

                }
                pendingC.close();
                db.close();

            }

            // A fixed 5000 ms delay, not the replies, triggers the restart. A reply arriving later
            // still writes through db but shows only on a later load.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    Intent refresh_biz = new Intent(Register_business_Activity.this, Register_business_Activity.class);
                    finish();
                    startActivity(refresh_biz);
                }
            }, 5000); //time in milliseconds

        } else {
            Toast.makeText(this, "Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts one business to the tag sync endpoint. When the reply's download_biz is false, the
     * local row with this id is overwritten with the server's tag, name, type, status, remark and
     * clerk. When it is true, the server's business is inserted as a new row. A JSON error is only
     * printed and a network error is ignored.
     */
    private void save_Biz(final int id, final String biz_tag,  final String terminaluser, final String terminalkey,  final String biz_name, final String biz_type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/android/tag_sync.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("download_biz")) {

                                db.syncBiz(id,obj.getString("biz_tag"),obj.getString("biz_name"), obj.getString("biz_type"), obj.getString("biz_status"), obj.getString("remark"),obj.getString("biz_clerk"));

                                db.close();
                            }

                            else if(obj.getBoolean("download_biz"))

                            {
                                // Stores the row under the activity's user_mobile and terminal_key
                                // fields, not the terminaluser and terminalkey sent with the
                                // request.
                                createBiz(user_mobile,terminal_key,obj.getString("biz_name"),obj.getString("biz_type"),obj.getString("biz_tag"),obj.getString("biz_status"),obj.getString("biz_clerk"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Keys are the server's field names. biz_name and biz_type carry the row's
                // customer_mobile and customer_key values read in sync_biz_now.
                params.put("terminaluser", terminaluser);
                params.put("terminalkey", terminalkey);
                params.put("biz_tag", biz_tag);
                params.put("biz_name", biz_name);
                params.put("biz_type", biz_type);


                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Queued on the shared VolleySingleton queue and sent later. The response callbacks run on
        // the main thread after this method has returned.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Only the first unsynced row is used, and its values are copied into fields because getParams
     * and the response callback read them after this method returns. On an empty cursor the fields
     * keep whatever they held before.
     */
    private void push_Details_to_Server() {


        final Cursor cursor = db.getUnsyncedBiz();
        if (cursor.moveToFirst()) {
            biz_id = cursor.getInt(cursor.getColumnIndex("id"));
            this_user = cursor.getString(cursor.getColumnIndex("user_mobile"));
            this_key = cursor.getString(cursor.getColumnIndex("terminal_key"));
            biz_name = cursor.getString(cursor.getColumnIndex("customer_mobile"));
            biz_type = cursor.getString(cursor.getColumnIndex("customer_key"));
        }
        cursor.close();
        db.close();


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming Details...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_CONFIRM_BUSINESS_ENTITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);

                            // The error branch shows biz_status as the message and changes no row.
                            // The success branch reads the remark under biz_remark, whereas
                            // save_Biz's reply uses remark.
                            if (obj.getBoolean("error")) {
                                Toast.makeText(Register_business_Activity.this,"Error" + obj.getString("biz_status"), Toast.LENGTH_LONG).show();

                            } else {


                                db.syncBiz(biz_id,obj.getString("biz_tag"),obj.getString("biz_name"), obj.getString("biz_type"), obj.getString("biz_status"), obj.getString("biz_remark"),obj.getString("biz_clerk"));

                                db.close();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_mobile", this_user);
                params.put("terminal_key", this_key);
                params.put("biz_name", biz_name);
                params.put("biz_type", biz_type);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        // Called right after queueing, not from the callback. The 3000 ms countdown to the confirm
        // screen starts at once and can end before the reply is handled.
        show_this_notification();

    }

    /**
     * Finishes this activity and opens Outlet_register_confirm_Activity 3000 ms after being
     * called. No system notification is posted.
     */
    private void show_this_notification() {


        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                Intent refresh_biz = new Intent(Register_business_Activity.this, Outlet_register_confirm_Activity.class);
                finish();
                startActivity(refresh_biz);
            }
        }, 3000); //time in milliseconds



    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Calls saveMessage once for each row the live-terminal query returns, each call posting its
     * own request. When offline it returns without any message.
     */
    public void sync_all_Biz_Now() {

        if (isOnline()) {

            final Cursor cursor = db.getLiveTerminal();


            if (cursor.moveToFirst()) {
                do {


                    saveMessage(cursor.getString(cursor.getColumnIndex("mobile")), cursor.getString(cursor.getColumnIndex("terminalkey")));


                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();
        }
    }

    /**
     * Same steps as sync_all_Biz_Now. The View parameter lets a layout's onClick attribute call
     * it.
     */
    public void sync_all_Biz_Now_click(View v) {

        if (isOnline()) {

            final Cursor cursor = db.getLiveTerminal();


            if (cursor.moveToFirst()) {
                do {


                    saveMessage(cursor.getString(cursor.getColumnIndex("mobile")), cursor.getString(cursor.getColumnIndex("terminalkey")));


                } while (cursor.moveToNext());

            }
            cursor.close();

            db.close();
        }
    }

    /**
     * Fetches the terminal's business list and rebuilds the local table from the reply array, in
     * order. An element whose index is 0 clears all rows, plays the default notification sound and
     * shows ok_mess. One whose index is unknown clears all rows and reports that none were found.
     * Every element except unknown, the index 0 element included, is then inserted. Example:
     * elements with index 0 and 1 leave two rows. A missing key throws JSONException, which stops
     * the loop and keeps the elements already written.
     */
    private void saveMessage(final String mobile, final String terminalkey) {


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.show();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_SYNC_BUSINESS_ENTITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject messages = array.getJSONObject(i);

                                // index is compared as text, so the server must send it as a
                                // string such as "0" and not as a number.
                                if (messages.getString("index").equalsIgnoreCase("0")) {

                                    db.deleteAllNames();


                                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                    r.play();

                                    makeLongToast(Register_business_Activity.this, messages.getString("ok_mess"), 5000);
                                }

                                if (messages.getString("index").equalsIgnoreCase("unknown")) {
                                    db.deleteAllNames();
                                    // Shown for 10000 ms, re-shown about once a second by
                                    // makeLongToast.
                                    makeLongToast(Register_business_Activity.this, "No Businesses Found", 10000);
                                } else {
                                    // Inserts under the activity's user_mobile and terminal_key
                                    // fields, not the mobile and terminalkey that were posted.
                                    db.createBiz(user_mobile,terminal_key, messages.getString("biz_name"), messages.getString("biz_type"), messages.getString("biz_tag"), messages.getString("biz_status"),messages.getString("biz_clerk"));
                                }

                                db.close();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_mobile", mobile);
                params.put("terminal_key", terminalkey);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        // Scheduled when the request is queued, so the activity restarts 6000 ms later whether or
        // not the reply has been written.
        refresh_biz_after();
    }

    /**
     * Finishes this activity and starts a fresh copy after 6000 ms, so onCreate rebuilds the list
     * from the database.
     */
    private void refresh_biz_after() {

        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                Intent refresh_biz = new Intent(Register_business_Activity.this, Register_business_Activity.class);
                finish();
                startActivity(refresh_biz);
            }
        }, 6000); //time in milliseconds

    }

    private void LongToast() {
    }

    /**
     * Keeps a toast up beyond Toast's fixed lengths by calling show() on each 1000 ms tick and
     * cancel() when the timer ends. For example, 5000 ms re-shows the same toast about once a
     * second, roughly five times, then cancels it. The custom TextView supplies the text styling,
     * and the my_toaster drawable gives the background.
     */
    static void makeLongToast(Context context, String text, long durationInMillis) {
        final Toast toastMessage = new Toast(context);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#fafafa"));
        textView.setTextSize(17);
        textView.setText(text);
        textView.setPadding(20, 20, 20, 23);
        textView.setGravity(Gravity.CENTER);
        toastMessage.setView(textView);
        toastMessage.getView().setBackgroundResource(R.drawable.my_toaster);
        // re-show the toast every second until the duration is over
        new CountDownTimer(durationInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                toastMessage.show();
            }

            public void onFinish() {

                toastMessage.cancel();
            }

        }.start();
    }

    /**
     * Opens ManotiActivity without finishing this one, so back returns here.
     */
    public void get_key() {
        Intent go_to_key = new Intent(this, ManotiActivity.class);
        startActivity(go_to_key);
    }

    /**
     * Re-reads the live terminal for each request, refreshing user_mobile and terminal_key. With
     * no terminal row nothing is sent and ManotiActivity opens instead. invite_type becomes the
     * server's request_type: share_report, add_clerk or remove_clerk from the three dialogs below.
     */
    public void process_invite_friend( String ref_mobile,  String biz_tag, final String invite_type) {
        final Cursor live = db.getLiveTerminal();
        if (!live.moveToFirst()) {
            get_key();
        } else {
            // terminal found
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));

            push_invite_friend(user_mobile,terminal_key,ref_mobile,biz_tag,invite_type);
        }
        live.close();
        db.close();
    }

    /**
     * When error is false, shows ok_mess and records this_clerk against biz_tag in the local
     * database. When error is true nothing changes and nothing is shown. The 6000 ms restart is
     * scheduled regardless of the outcome.
     */
    private void push_invite_friend(final String user_mobile, final String terminal_key, final String ref_mobile, final String biz_tag, final String invite_type) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming Details...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/android/share_biz_report_process.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the reply is
                        // not valid JSON.
                        progressDialog.dismiss();

                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);

                            if (!obj.getBoolean("error")) {
                                makeLongToast(Register_business_Activity.this,obj.getString("ok_mess"), 6000);
                                db.syncBiz_Clerk(obj.getString("biz_tag"),obj.getString("this_clerk"));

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
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // These are the method's parameters, which shadow the fields of the same names.
                params.put("user_mobile", user_mobile);
                params.put("terminal_key", terminal_key);
                params.put("ref_mobile", ref_mobile);
                params.put("biz_tag", biz_tag);
                params.put("request_type", invite_type);





                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        refresh_biz_after();
    }

    /**
     * Picking from Phone.CONTENT_URI returns a single phone-number row, so contactPicked1 can read
     * NUMBER and DISPLAY_NAME straight from it.
     */
    public void pickContact1(View v)
    {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT1);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, a cancel included, is only logged.
        if (resultCode == RESULT_OK) {
            // Only RESULT_PICK_CONTACT1 is routed here; an OK result for any other request code
            // matches no case and is dropped.
            switch (requestCode) {
                case RESULT_PICK_CONTACT1:
                    contactPicked1(data);
                    break;
            }
        } else {
            Log.e("SetupActivity", "Failed to pick contact");
        }
    }

    /**
     * Any failure, such as a null result, an empty cursor, or dialog views that were never set, is
     * caught and only printed, leaving the fields unchanged. On success the name goes into
     * this_name and the number into inputMobile of the last opened dialog.
     */
    private void contactPicked1(Intent data) {
        Cursor cursor = null;
        try {
            String phoneNo = null;

            Uri uri = data.getData();
            cursor = getContentResolver().query(uri, null, null, null, null);
            // The result of moveToFirst is ignored. With no rows, getString throws, and the catch
            // below handles it.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String name = cursor.getString(nameIndex);
            phoneNo = cursor.getString(phoneIndex);
            cursor.close();

            this_name.setText(name);
            inputMobile.setText(phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the share dialog for one business. name must not be null, because its tag code is
     * copied into a hidden field that the Share handler sends as biz_tag.
     */
    public void show_share_dialog(final boolean shouldUpdate, final Name name, final int position) {

        if (!isOnline()) {
            makeLongToast(Register_business_Activity.this, "Check Your Internet Connection", 2000);
        } else {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
            final View view = layoutInflaterAndroid.inflate(R.layout.invite_friend_dialog, null);

            AlertDialog.Builder alertDialogBuilderUserInputShare = new AlertDialog.Builder(this);
            alertDialogBuilderUserInputShare.setView(view);
            inputMobile = view.findViewById(R.id.friend_mobile);
            this_name = view.findViewById(R.id.friend_mobile_2);
            final EditText biz_tag = view.findViewById(R.id.biz_tag);

            // The hidden field carries the business tag into the click handler; the user never
            // sees or edits it.
            biz_tag.setText(name.getTag_code());
            biz_tag.setVisibility(View.GONE);

            TextView titleView = view.findViewById(R.id.invite_dialog_title);

            alertDialogBuilderUserInputShare
                    .setCancelable(false)
                    .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                }
                            });

            final AlertDialog alertDialog = alertDialogBuilderUserInputShare.create();
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();


            // A tap opens the contact picker; the focus listener below also opens it on first
            // focus.
            inputMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact1(view);
                }
            });
            // Gaining focus also opens the contact picker, so the number can only be entered by
            // picking a contact.
            inputMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) pickContact1(view);

                }
            });

            // Replaced after show() so an empty recipient keeps the dialog open with a toast
            // instead of closing it.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show toast message when no text is entered
                    if (TextUtils.isEmpty(inputMobile.getText().toString())) {
                        Toast.makeText(Register_business_Activity.this, "Select Recipient!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    alertDialog.dismiss();

                    process_invite_friend(inputMobile.getText().toString(), biz_tag.getText().toString(), "share_report");

                }
            });

        }
    }

    /**
     * Same flow as show_share_dialog, with the add_clerk_dialog layout and the add_clerk request
     * type. name must not be null, because its tag is sent as biz_tag.
     */
    public void hire_clerk_dialog(final boolean shouldUpdate, final Name name, final int position) {

        if (!isOnline()) {
            makeLongToast(Register_business_Activity.this, "Check Your Internet Connection", 2000);
        } else {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
            final View view = layoutInflaterAndroid.inflate(R.layout.add_clerk_dialog, null);

            AlertDialog.Builder alertDialogBuilderUserInputShare = new AlertDialog.Builder(this);
            alertDialogBuilderUserInputShare.setView(view);
            inputMobile = view.findViewById(R.id.friend_mobile);
            this_name = view.findViewById(R.id.friend_mobile_2);
            final EditText biz_tag = view.findViewById(R.id.biz_tag);

            biz_tag.setText(name.getTag_code());
            biz_tag.setVisibility(View.GONE);

            TextView titleView = view.findViewById(R.id.invite_dialog_title);

            alertDialogBuilderUserInputShare
                    .setCancelable(false)
                    .setPositiveButton("Add Clerk", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                }
                            });

            final AlertDialog alertDialog = alertDialogBuilderUserInputShare.create();
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            alertDialog.show();


            inputMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact1(view);
                }
            });
            inputMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) pickContact1(view);

                }
            });

            // An empty number keeps the dialog open with a toast; otherwise the number and tag go
            // to process_invite_friend as an add_clerk request.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show toast message when no text is entered
                    if (TextUtils.isEmpty(inputMobile.getText().toString())) {
                        Toast.makeText(Register_business_Activity.this, "Select Clerk!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    alertDialog.dismiss();

                    process_invite_friend(inputMobile.getText().toString(), biz_tag.getText().toString(), "add_clerk");

                }
            });

        }
    }

    /**
     * Same dialog setup as the clerk dialog, with the remove_clerk_dialog layout. The mobile field
     * is hidden and has no picker attached, so the request carries whatever text the layout gives
     * that field.
     */
    public void remove_clerk_dialog(final boolean shouldUpdate, final Name name, final int position) {

        if (!isOnline()) {
            makeLongToast(Register_business_Activity.this, "Check Your Internet Connection", 2000);
        } else {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
            final View view = layoutInflaterAndroid.inflate(R.layout.remove_clerk_dialog, null);

            AlertDialog.Builder alertDialogBuilderUserInputShare = new AlertDialog.Builder(this);
            alertDialogBuilderUserInputShare.setView(view);
            inputMobile = view.findViewById(R.id.friend_mobile);
            this_name = view.findViewById(R.id.friend_mobile_2);
            final EditText biz_tag = view.findViewById(R.id.biz_tag);

            biz_tag.setText(name.getTag_code());
            biz_tag.setVisibility(View.GONE);
            inputMobile.setVisibility(View.GONE);

            TextView titleView = view.findViewById(R.id.invite_dialog_title);

            alertDialogBuilderUserInputShare
                    .setCancelable(false)
                    .setPositiveButton("Remove Clerk", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogBox, int id) {

                        }
                    })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                }
                            });

            final AlertDialog alertDialog = alertDialogBuilderUserInputShare.create();

            // No soft-input mode is set here, because this dialog has no visible field to type
            // into.
            alertDialog.show();


            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either branch dismisses the dialog and sends the same remove_clerk request
                    // with the field's text and the tag, so the emptiness check only decides which
                    // branch runs.
                    if (TextUtils.isEmpty(inputMobile.getText().toString())) {
                        alertDialog.dismiss();

                        process_invite_friend(inputMobile.getText().toString(), biz_tag.getText().toString(), "remove_clerk");
                    } else {

                        alertDialog.dismiss();

                        process_invite_friend(inputMobile.getText().toString(), biz_tag.getText().toString(), "remove_clerk");

                    }

                }
            });

        }
    }
}
