/*
 * Main menu screen of the app, and a holder of public HTTPS endpoint constants and a shared toast
 * helper. On creation it restarts TagSyncService, asks for any runtime permissions not yet
 * granted, and fills a boom menu with buttons that each open another screen. Inviting a friend
 * runs as a chain: show_invite_dialog opens a dialog, a tap or focus on the number field launches
 * the contact picker, onActivityResult hands the pick to contactPicked1, which fills the dialog
 * fields, and Send calls process_invite_friend, which reads the live terminal row and posts to
 * refer_client via push_invite_friend. Results come back as toasts from makeLongToast.
 */
package link.elink.shoptag;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;

import java.util.HashMap;
import java.util.Map;

import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.TagSyncService;
import link.elink.shoptag.database.VolleySingleton;
import link.elink.shoptag.share.HomeActivity;
import link.elink.shoptag.share.NolinkActivity;
import link.elink.shoptag.share.RegisterActivity;
import link.elink.shoptag.view.Credit_Menu_Activity;
import link.elink.shoptag.view.Expenses_Menu_Activity;
import link.elink.shoptag.view.LipalogActivity;
import link.elink.shoptag.view.ManotiActivity;
import link.elink.shoptag.view.Register_business_Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Each endpoint below is built from this host over HTTPS, so changing this value moves all of
     * them together.
     */
    public static final String this_host             = "shop-service.example";
    public static final String this_server           = "https://"+this_host+"/";

    public static final String confirm_payment       = "https://"+this_host+"/android/karani_confirm_payment.php";
    public static final String sync_biz_entity       = "https://"+this_host+"/android/business_entity_sync_details.php";
    public static final String sync_biz_credit       = "https://"+this_host+"/android/business_entity_sync_credit.php";
    public static final String sync_message          = "https://"+this_host+"/android/get_shopper_messages.php";
    public static final String sync_tags             = "https://"+this_host+"/android/karani_tag_sync.php";
    public static final String sync_terminal         = "https://"+this_host+"/android/business_terminal_sync.php";
    public static final String refer_client          = "https://"+this_host+"/android/client_refer_process.php";
    public static final String share_biz_report      = "https://"+this_host+"/android/share_biz_report_process.php";

    public static final String tag_synced_broadcast      = "shoptag.tag_synced";
    public static final String terminal_synced_broadcast = "shoptag.terminal_synced";

    private Context context;
    private BoomMenuButton bmb;
    /**
     * Bound afresh each time show_invite_dialog inflates its dialog and written by contactPicked1;
     * both stay null until the dialog has been shown once.
     */
    private EditText inputMobile;
    private TextView this_name;
    /**
     * user_mobile is filled by process_invite_friend from the live terminal row just before the
     * invite request is sent.
     */
    private String ref_mobile, user_mobile;
    private BroadcastReceiver broadcastReceiver;
    private DatabaseHelper db;
    /**
     * Filled together with user_mobile from the same terminal row and sent as the terminal_key
     * request parameter.
     */
    private String terminal_key;
    private String home_url;

    /**
     * Request code passed to requestPermissions for the whole PERMISSIONS batch.
     */
    int PERMISSION_ALL = 1;
    /**
     * Requested together as one batch whenever at least one entry is not yet granted.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Single DatabaseHelper instance; process_invite_friend reads the live terminal through
        // it.
        db = DatabaseHelper.getInstance(this);

        // Stopping before starting means each creation of this activity tears the service down and
        // starts it again, instead of only sending a second start to an instance already running.
        stopService(new Intent(this, TagSyncService.class));
        startService(new Intent(this, TagSyncService.class));

        // The action bar is hidden because navigation goes through the boom menu.
        getSupportActionBar().hide();
        bmb = findViewById(R.id.bmb);
        // Fails at once if the layout has no bmb view, rather than with a null dereference on the
        // next call.
        if (bmb == null) {
            throw new AssertionError();
        }
        // Sets the Ham button style so that the HamButton builders added below match the menu
        // type.
        bmb.setButtonEnum(ButtonEnum.Ham);


        // The request is not awaited; the menu is built whether or not the user grants anything.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // Buttons appear in the order addBuilder is called: businesses, income, expenses, credit
        // sales, reports, then key, six in all.
        HamButton.Builder my_businesses = new HamButton.Builder()
                .normalText("My Businesses")
                .normalImageRes(R.drawable.baga)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        Intent tagIntent = new Intent(MainActivity.this, Register_business_Activity.class);
                        startActivity(tagIntent);
                    }
                });
        bmb.addBuilder(my_businesses);

        HamButton.Builder post_income = new HamButton.Builder()
                .normalText("Business Income")
                .normalImageRes(R.drawable.income)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        Intent tagIntent = new Intent(MainActivity.this, LipalogActivity.class);
                        startActivity(tagIntent);
                    }
                });
        bmb.addBuilder(post_income);

        HamButton.Builder post_expense = new HamButton.Builder()
                .normalText("Business Expenses")
                .normalImageRes(R.drawable.edit)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        Intent tagIntent = new Intent(MainActivity.this, Expenses_Menu_Activity.class);
                        startActivity(tagIntent);
                    }
                });
        bmb.addBuilder(post_expense);

        HamButton.Builder credit_sales = new HamButton.Builder()
                .normalText("Unpaid Credit Sales")
                .normalImageRes(R.drawable.coins2)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                    Intent tagIntent = new Intent(MainActivity.this, Credit_Menu_Activity.class);
                    startActivity(tagIntent);
                }
                });
        bmb.addBuilder(credit_sales);

        HamButton.Builder business_reports = new HamButton.Builder()
                .normalText("Business Reports")
                .normalImageRes(R.drawable.reports)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        // Reports need the network, so RegisterActivity opens only when isOnline
                        // is true; otherwise a long system toast is shown and nothing opens.
                        if(!isOnline()){
                            Toast.makeText(MainActivity.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                        }
                        else {
                        Intent tagIntent = new Intent(MainActivity.this, RegisterActivity.class);
                        startActivity(tagIntent);}
                    }
                });
        bmb.addBuilder(business_reports);

        // Built but not added to the menu
        HamButton.Builder my_messages = new HamButton.Builder()
                .normalText("My Messages")
                .normalImageRes(R.drawable.sms)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        Intent tagIntent = new Intent(MainActivity.this, LipalogActivity.class);
                        startActivity(tagIntent);
                    }
                });

        // Opens ManotiActivity, the same screen that get_key and notverified open.
        HamButton.Builder terminal = new HamButton.Builder()
                .normalText("Business Key")
                .normalImageRes(R.drawable.key)
                .listener(new OnBMClickListener() {
                    @Override
                    public void onBoomButtonClick(int index) {
                        Intent tagIntent = new Intent(MainActivity.this, ManotiActivity.class);
                        startActivity(tagIntent);
                    }
                });
        bmb.addBuilder(terminal);



    }
    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all give true, since the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Treats a network that is still connecting as online; no active network at all counts as
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Same effect as get_key: sends the user to the ManotiActivity screen.
     */
    public void notverified() {
        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        startActivity(sendtoterminal);
    }

    /**
     * Takes a View so it fits the signature of an XML onClick handler; the argument is not used.
     */
    public void go_home(View v) {
        Intent go_home = new Intent(this, HomeActivity.class);
        startActivity(go_home);
    }

    /**
     * Offline, this shows the custom toast for 1000 ms and opens nothing.
     */
    public void go_to_loan(View v) {
        if (!isOnline()) {
            makeLongToast(this, "Check Your Internet Connection", 1000L);
        } else {
            Intent go_to_loan = new Intent(this, NolinkActivity.class); startActivity(go_to_loan);
        }
    }

    public void get_key() {
        Intent go_to_key = new Intent(this, ManotiActivity.class);
        startActivity(go_to_key);
    }

    /**
     * Back asks for confirmation instead of closing at once; the dialog cannot be cancelled, so
     * the user must pick Yes, which finishes this activity, or No, which only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("CLOSE KARANI");
        alertDialogBuilder
                .setMessage("Do You Really Want To Close Karani?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * With no live terminal row, the user is sent to the key screen and no request is made.
     * Otherwise the first row's mobile and terminalkey go into the fields and the invite is
     * posted. The cursor and database are closed in both cases.
     */
    public void process_invite_friend(String ref_mobile) {
        Cursor live = db.getLiveTerminal();
        if (!live.moveToFirst()) {
            get_key();
        } else {
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));
            push_invite_friend(user_mobile, terminal_key, ref_mobile); }
        live.close(); db.close(); }

    /**
     * A progress dialog stays up until either Volley callback dismisses it. A body with "error"
     * false shows the server's ok_mess text; "error" true shows "Invite Not Sent"; a body that is
     * not JSON, or lacks those keys, raises JSONException and shows the connection message, as a
     * network error does.
     */
    private void push_invite_friend(final String user_mobile, final String terminal_key, final String ref_mobile) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming Details...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                refer_client,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getBoolean("error")) {
                                makeLongToast(MainActivity.this, obj.getString("ok_mess"), 1000L);
                            } else {
                                makeLongToast(MainActivity.this, "Invite Not Sent", 1000L);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            makeLongToast(MainActivity.this, "Check Your Internet Connection", 1000L);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        makeLongToast(MainActivity.this, "Check Your Internet Connection", 1000L);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_mobile", user_mobile);
                params.put("terminal_key", terminal_key);
                params.put("ref_mobile", ref_mobile);
                return params;
            } };

        // This 0 is the initial timeout in milliseconds handed to DefaultRetryPolicy, together
        // with the library's default retry count and backoff multiplier.
        int socketTimeout = 0;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // Sending happens later on the queue, so the callbacks above run after this method has
        // returned.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    private void LongToast() {
    }

    // Re-shows the toast every second until the given duration has passed
    static void makeLongToast(Context context, String text, long durationInMillis)
    {
        // The toast uses a custom TextView as its view, so text colour, size, padding and centring
        // come from here instead of the system style.
        final Toast toastMessage = new Toast(context);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#fafafa"));
        textView.setTextSize(17);
        textView.setText(text);
        textView.setPadding(20, 20, 20, 23);
        textView.setGravity(Gravity.CENTER);
        toastMessage.setView(textView);
        // The background drawable is set on the view after setView so that it applies to the
        // toast's own view.
        toastMessage.getView().setBackgroundResource(R.drawable.my_toaster);

        // CountDownTimer calls onTick once at start, then once a second while time remains, and
        // onFinish cancels the toast. With the 1000 ms used across this class, the toast is shown
        // at start and cancelled about one second later.
        new CountDownTimer(durationInMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                toastMessage.show();
            }

            @Override
            public void onFinish()
            {
                toastMessage.cancel();
            }
        }.start();
    }

    /**
     * Request code matched in onActivityResult to route the picker's result to contactPicked1.
     */
    private static final int RESULT_PICK_CONTACT1 = 1;
    /**
     * Offline, no dialog is built and only the toast appears. Online, a fresh dialog is inflated,
     * and the field references are rebound on every call.
     */
    public void show_invite_dialog(View v) {
        if (!isOnline()) {
            makeLongToast(this, "Check Your Internet Connection", 1000L);
        } else {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
            final View view = layoutInflaterAndroid.inflate(R.layout.invite_friend_dialog, null);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
            alertDialogBuilderUserInput.setView(view);

            inputMobile         = view.findViewById(R.id.friend_mobile);
            this_name           = view.findViewById(R.id.friend_mobile_2);
            TextView view_title = view.findViewById(R.id.invite_dialog_title);

            alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("Send", new DialogInterface.OnClickListener() {
                // Left empty on purpose, because the real Send handler is attached after show().
                public void onClick(DialogInterface dialogBox, int id) { } })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                }
                            });
            final AlertDialog alertDialog = alertDialogBuilderUserInput.create();
            // Opens the soft keyboard along with the dialog.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // show() must come before getButton below, since an AlertDialog creates its buttons
            // only when shown.
            alertDialog.show();
            // A tap on the number field opens the contact picker instead of only placing the
            // cursor.
            inputMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact1(view);
                } });
            // Gaining focus opens the picker as a tap does.
            inputMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) pickContact1(view);
                } });
            // Replaces the default handler so the dialog stays open when the number is empty
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty field is refused; text of spaces alone passes and is sent as
                    // is.
                    if (TextUtils.isEmpty(inputMobile.getText().toString())) {
                        Toast.makeText(MainActivity.this, "Enter Mobile Number!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The dialog is dismissed before the lookup and request, so any key screen
                        // or progress dialog opened next is not stacked under it.
                        alertDialog.dismiss();
                        process_invite_friend(inputMobile.getText().toString());
                    } } });

        }
    }

    /**
     * Picking from the phone content URI makes the returned URI point at a single phone row, which
     * carries both the NUMBER and DISPLAY_NAME columns read in contactPicked1. The View argument
     * is not used.
     */
    public void pickContact1(View v){
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the picker, is only logged; an
        // OK result with an unknown request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK_CONTACT1:
                    contactPicked1(data);
                    break;
            } } else {
            Log.e("SetupActivity", "Failed to pick contact"); }
    }
    /**
     * Reads the first row of the picked phone entry. The name goes to the friend_mobile_2 view and
     * the number to the input field. Any exception, such as null data or an empty cursor, is
     * printed, and the fields are left as they were.
     */
    private void contactPicked1(Intent data) {
        try {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int name_index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String name = cursor.getString(name_index);
            String phoneNo = cursor.getString(phoneIndex);
            cursor.close();
            this_name.setText(name);
            inputMobile.setText(phoneNo);
        } catch (Exception e) {
            e.printStackTrace(); } }


}
