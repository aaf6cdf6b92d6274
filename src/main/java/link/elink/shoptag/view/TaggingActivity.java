/*
 * Shows the income records stored locally for one business tag, and lets the user add, update,
 * delete and post them. onCreate reads the live terminal's mobile and key, or sends the user to
 * ManotiActivity when there is none. It then lets toggle_biz_name pick the business record, fill
 * the shared tagsList and open the payment screen for an Unpaid business. The floating button
 * opens the income dialog, a long press offers Update or Delete, and the post_now menu item posts
 * pending records. Changes are reloaded either through onResume or by restarting the activity, and
 * both use the same biz_tag and db.
 */
package link.elink.shoptag.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.model.Tags;
import link.elink.shoptag.utils.MyDividerItemDecoration;
import link.elink.shoptag.utils.RecyclerTouchListener;

public class TaggingActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /*-----INCOME GLOBAL DECLARATION---------*/
    private RecyclerView recyclerView;
    private TextView noNotesView;
    private TextView view_biz_name;
    public int totaltags;

    private TagsAdapter income_Adapter;
    /**
     * A single list shared with the adapters. Reloads clear and refill this one object, so any
     * adapter built over it sees the new rows.
     */
    private List<Tags> tagsList = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;

    /*---------COMPLEX BIZ TAGS OBJECTS ---------*/
    private String biz_name, biz_name_2;
    /**
     * Starts null and is set from the first row that getBiz_post returns in toggle_biz_name. After
     * that it is the key for loading, counting, inserting and posting records.
     */
    public String biz_tag, biz_tag_2;
    private String status2, status2_2;
    /**
     * Read from the live terminal row in onCreate and stamped on each new income record. Both stay
     * null when no live terminal row exists.
     */
    private String user_mobile, terminal_key;

    /*----DATABASE VARIABLES-----*/
    private DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(this);

        // After notverified() the method carries on and still inflates the layout, because
        // finish() does not stop onCreate.
        Cursor live = db.getLiveTerminal();
        // Only the first row of the cursor is read. An empty cursor is treated as an unverified
        // device.
        if (live.moveToFirst()) {
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));
            live.close();
            db.close();
        } else {
            //not verified yet..
            notverified();

            live.close();
            db.close();

        }


        setContentView(R.layout.activity_tags);
        Toolbar toolbar = findViewById(R.id.toolbar);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.income2));

        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);

        view_biz_name = findViewById(R.id.textViewLable);


        /*-------INCOMES-------*/
        db = new DatabaseHelper(this);

        income_Adapter = new TagsAdapter(this, tagsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(income_Adapter);

        // Runs after the adapter and view_biz_name are ready, because it fills tagsList, sets the
        // label and may leave for the payment screen.
        toggle_biz_name();

        /**
         * On long press on RecyclerView item, open alert dialog
         * with options to choose
         * Edit and Delete
         * */

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {
                // Passes the adapter position, which showActionsDialog uses directly as an index
                // into tagsList.
                showActionsDialog(position);

            }


        }));



        FloatingActionButton fab = findViewById(R.id.fab);
        FloatingActionButton fab2 = findViewById(R.id.fab2);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments false, null and -1 put the dialog in insert mode, where the
                // position is never read.
                showIncomeDialog(false, null, -1);
             }

        });

        /*------FAB GO BACK ARROW BUTTON------*/
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_back(view);
            }
        });

    }







    public void load_incomes(String tag_code) {

        // Appends without clearing, so callers clear tagsList first, as toggle_biz_name does.
        tagsList.addAll(db.get_biz_income(tag_code));


    }



    /**
     * Posts only when getIncomeCount_post reports at least one record for the tag. Afterwards the
     * activity restarts so the list is read again from the database.
     */
    public void post_incomes(String tag_code) {

        // checking incomes count
        if (db.getIncomeCount_post(tag_code) > 0) {
            //there are incomes to send
            db.post_income_tags(tag_code);
            // With a duration of 2000 the custom toast stays up for about two seconds; see the
            // timer in makeLongToast.
            makeLongToast(TaggingActivity.this,"Records Posted. We Will Sync In a Minute." +
                    " Make Sure Your Phone Is Connected To Internet",2000);
            refreshtags();

        } else {
            //there are no new incomes
            Toast.makeText(this, "No Records To Post!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onResume() {
        super.onResume();


        tagsList.clear();
        // Reloads from the database by biz_tag, so rows inserted or changed through the dialog
        // appear. insert_income and update_incomes call this method directly for that reason.
        tagsList.addAll(db.get_biz_income(biz_tag));

        // refreshing the list
        recyclerView.setAdapter(new TagsAdapter(this, tagsList));
        income_Adapter.notifyDataSetChanged();

        toggleEmptyTags(biz_tag);

    }

    public void go_back(View view) {

       finish();


    }

    /**
     * Finishes this screen and opens ManotiActivity in its place, so an unverified device leaves
     * the tag list.
     */
    public void notverified() {

        Intent sendtoterminal = new Intent(this, ManotiActivity.class);

        finish();

        startActivity(sendtoterminal);

    }



    /**
     * Deletes the record at the long-pressed position, then restarts the activity so the list
     * matches the database.
     */
    private void deleteTag(int position) {
        // deleting the note from db
        db.deleteTag(tagsList.get(position));
        refreshtags();
    }


  /**
   * Reloads by finishing this instance and starting a new TaggingActivity. onCreate then runs
   * again and re-reads the terminal, the business record and its tags.
   */
  public void refreshtags() {

      Intent refreshtags = new Intent(this,TaggingActivity.class);
      finish();
      startActivity(refreshtags);

  }


    public void go_to_pay(){

        Intent go_to_pay= new Intent(this, Lipa_confirm_Activity.class);

        finish();

        startActivity(go_to_pay);

    }


    /**
     * Clears every record through deleteAllTags, then restarts so the empty view shows.
     */
    private void deleteAllTags() {

        db.deleteAllTags();
        refreshtags();
    }

    private void deleteProcessedTags() {

        db.deleteProcessedTags();
    }
    public void refresh(View view){

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.post_now) {
            // Posts the records for whatever biz_tag toggle_biz_name last loaded.
            post_incomes(biz_tag);
            return true;
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Index 0 of the options is Update, which reopens the income dialog prefilled from tagsList at
     * that position. Any other choice deletes that record.
     */
    private void showActionsDialog(final int position) {
        CharSequence options[] = new CharSequence[]{"Update", "Delete"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    showIncomeDialog(true, tagsList.get(position), position);
                } else {
                    deleteTag(position);
                }
            }
        });
        builder.show();
    }




    /**
     * Writes one record with the given fields and reloads through onResume. The dialog passes the
     * status Pending, the label Income and the UUID made when it opened.
     */
    public void insert_income(String user_mobile,
                               String terminal_key,
                               String biz_tag,
                               String income_type,
                               String amount,
                               String tagstatus,
                               String remark,
                               String lable,
                               String uui
    ) {
        // inserting note in db
        db.insertTag(user_mobile,
                terminal_key,
                biz_tag,
                income_type,
                amount,
                tagstatus,
                remark,
                lable,
                uui);

        // refreshing the list
        onResume();

    }


    /**
     * Changes the Tags object held in tagsList at that position in place, storing the chosen
     * spinner text as its tag code, then saves it with update_income and reloads. For example,
     * choosing Loan for position 2 sets the tag code of tagsList.get(2) to Loan before the write.
     */
    private void update_incomes(int position, String income_type, String income_amount, String income_remark) {

        // get the updated note

        Tags income = tagsList.get(position);
        // updating note text
        income.setSaleamount(income_amount);
        income.setRemark(income_remark);

        income.setTagcode(income_type);

        // updating note in db
        db.update_income(income);

        // refreshing the list
       onResume();

    }


    /*-----------SHOW TAG DIALOG-------*/
    private void showTagDialog(final boolean shouldUpdate, final Tags tags, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.note_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

            AlertDialog alertDialog = alertDialogBuilderUserInput.create();
            alertDialog.show();

    }



    public void toggle_biz_name() {
        Cursor cursoro;
        // When onCreate calls this, biz_tag has not been assigned yet, so the query is made with
        // null and the first row returned supplies the tag.
        cursoro = db.getBiz_post(biz_tag);


        // Fields, label and list are filled only when a row exists. With no row, status2 stays
        // unset and the Unpaid check below does not fire.
        if (cursoro.moveToFirst()) {
            biz_name = cursoro.getString(cursoro.getColumnIndex("customer_mobile"));
            biz_tag = cursoro.getString(cursoro.getColumnIndex("tag_code"));
            status2 = cursoro.getString(cursoro.getColumnIndex("status"));



            view_biz_name.setText(biz_name);

            tagsList.clear();
            load_incomes(biz_tag);
            toggleEmptyTags(biz_tag);
        }

        cursoro.close();
        db.close();


        String biz_status = status2;

        // The constant is on the left, so a null status gives false. An Unpaid status in any
        // letter case, such as UNPAID, sends the user to the payment screen.
        if ("Unpaid".equalsIgnoreCase(biz_status)){
            go_to_pay(biz_tag);

        }

    }



    /**
     * Runs clear_pay_Biz and then readypay_Biz_Tag for this tag before finishing and opening
     * Lipa_confirm_Activity, so both database calls finish before the screen changes.
     */
    public void go_to_pay(String biz_tag){

        Intent go_to_pay= new Intent(this, Lipa_confirm_Activity.class);

        db.clear_pay_Biz();
        db.readypay_Biz_Tag(biz_tag);

        finish();

        startActivity(go_to_pay);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /*------SHOW INCOME DIALOG -----*/
    private void showIncomeDialog(final boolean shouldUpdate, final Tags tag, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.income_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);
        // One UUID is made each time the dialog opens. Only the insert path uses it, so each saved
        // insert gets its own value.
        String uui = UUID.randomUUID().toString();

        List<String> categories = new ArrayList<String>();
        categories.add("Cash Payment");
        categories.add("M-pesa Payment");
        categories.add("Chama");
        categories.add("Loan");
        // The fifth entry is the hint slot: the overridden getCount hides it from the drop-down,
        // but it can still be selected by index.
        categories.add("Cash Payment");

        Spinner typeSpinner = view.findViewById(R.id.spinner);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spiner, categories) {
            @Override
            public int getCount() {
                return super.getCount()-1; // you dont display last item. It is used as hint.
            }


        };


        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(dataAdapter);
        // Here getCount() returns 5 - 1 = 4, the index of the hidden fifth entry, so the spinner
        // starts on the hint slot rather than on a listed choice.
        typeSpinner.setSelection(dataAdapter.getCount());


        final EditText inputIncome_amount = view.findViewById(R.id.income_amount);
        final EditText inputIncome_remark = view.findViewById(R.id.income_remark);
        // This is the same spinner as typeSpinner, looked up again as a final local so the click
        // handler can read it.
        final Spinner inputIncome_type = view.findViewById(R.id.spinner);

        TextView titleView =  view.findViewById(R.id.biz_dialog_title);


            // In update mode the amount and remark are prefilled, and the record's own type takes
            // the selected hint slot, so saving keeps that type unless another one is picked.
            if (shouldUpdate && tag != null) {
            inputIncome_amount.setText(tag.getSaleamount());
            inputIncome_remark.setText(tag.getRemark());
                categories.set(categories.size() - 1, tag.getTagcode());
        }


        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Update" : "Save", new DialogInterface.OnClickListener() {
                    // The real handler is attached after show() below. A listener set only here
                    // would let the dialog close on every press, even with an empty amount.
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
        // Asks for the keyboard as soon as the dialog opens, so the amount can be typed at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // getButton returns the button only once the dialog is shown, which is why this follows
        // show(). Replacing its listener stops the automatic dismiss, so a failed check can return
        // and leave the dialog open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show toast message when no text is entered
                if (TextUtils.isEmpty(inputIncome_amount.getText().toString())) {
                    Toast.makeText(TaggingActivity.this, "Enter Amount!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(inputIncome_type.getSelectedItem().toString())) {
                    Toast.makeText(TaggingActivity.this, "Select Income Type!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The dialog is dismissed only after both checks have passed.
                    alertDialog.dismiss();
                }

                // The update path needs a non-null tag as well as the flag. Otherwise the input is
                // saved as a new record.
                if (shouldUpdate && tag != null) {
                    update_incomes( position, inputIncome_type.getSelectedItem().toString(), inputIncome_amount.getText().toString(),inputIncome_remark.getText().toString());
                    Toast.makeText(TaggingActivity.this, "Income Details Updated", Toast.LENGTH_LONG).show();
                } else {


                    // New records take the activity's mobile, terminal key and current biz_tag
                    // rather than anything typed in the dialog.
                    insert_income(user_mobile,
                            terminal_key,
                            biz_tag,
                            inputIncome_type.getSelectedItem().toString(),
                            inputIncome_amount.getText().toString(),
                            "Pending",
                            inputIncome_remark.getText().toString(),
                            "Income",
                            uui
                    );
                }
            }
        });
    }


    /**
     * Toggling list or empty notes view
     */
    private void toggleEmptyTags(String biz_tag) {

        // The empty view follows the database count for the tag, not the size of tagsList.
        if (db.getIncomeCount(biz_tag) > 0) {
            noNotesView.setVisibility(View.GONE);
        } else {
            noNotesView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds a toast whose view is a padded, centred TextView with light text on the my_toaster
     * background. A timer then keeps it showing for the given number of milliseconds.
     */
    static void makeLongToast(Context context, String msg, final long duration){
        final Toast toastMessage = new Toast(context);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#fafafa"));
        tv.setTextSize(17);
        tv.setText(msg);
        tv.setPadding(20,20,20,23);
        tv.setGravity(Gravity.CENTER);


        toastMessage.setView(tv);
        toastMessage.getView().setBackgroundResource(R.drawable.my_toaster);

        // onTick fires at once and then about every second, showing the toast again so it stays
        // up. With a duration of 2000 it is shown at about 0 and 1000 ms, and onFinish cancels it
        // at 2000 ms.
        new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                toastMessage.show();
            }
            public void onFinish() {
                toastMessage.cancel();
            }
        }.start();
    }

    private void LongToast(){
    }
}
