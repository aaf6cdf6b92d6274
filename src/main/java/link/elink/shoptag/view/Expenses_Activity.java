/*
 * Lets the user record, edit, delete and post expense tags for one business. onCreate reads the
 * live terminal's mobile and key, or sends the user to ManotiActivity when there is none, then
 * sets up the list. toggle_biz_name then reads the business row from the database, fills biz_tag
 * and the list, and jumps to the payment screen when that business is marked Unpaid. New and
 * edited entries go from showIncomeDialog into insert_income or update_incomes, and onResume
 * reloads tagsList from the database for biz_tag. Deleting and posting restart the activity
 * through refreshtags, so onCreate reloads everything.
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

/** CLASS HANDLING UNPROCESSED EXPENSE TAGS */
public class Expenses_Activity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Adapter built in onCreate over tagsList; update_incomes notifies it of a changed row.
     */
    private TagsAdapter income_Adapter;
    /**
     * Rows shown in the list, filled from the database for biz_tag; positions passed to the
     * dialogs and to deleteTag index into it.
     */
    private List<Tags> tagsList = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private TextView noNotesView;

    private DatabaseHelper db;

    /**
     * Terminal key and mobile read in onCreate from the live terminal row; they are stamped on
     * each new expense saved from showIncomeDialog.
     */
    private String terminal_key;
    private String user_mobile;
    /**
     * Expense count for biz_tag, set by toggle_biz_name; it stays 0 when no business row is found.
     */
    public int totaltags;
    /**
     * Tag of the business being worked on; null until toggle_biz_name copies tag_code from the
     * business row, and passed to every expense query.
     */
    public String biz_tag;
    /**
     * Customer mobile and status from that business row; status2 decides in toggle_biz_name
     * whether to redirect to payment.
     */
    private String biz_name,status2;
    private TextView view_biz_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);
        Cursor live = db.getLiveTerminal();

        // Only the first live terminal row is used. Without one, notverified finishes this
        // activity and opens ManotiActivity, but the rest of onCreate still runs before the finish
        // takes effect.
        if (live.moveToFirst()) {
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));
            live.close();
            db.close();
        }
        else {

            notverified();
            live.close();
            db.close();

        }

        setContentView(R.layout.activity_tags);

        // Setup our toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Show menu icon
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.edit2));


        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);
        view_biz_name = findViewById(R.id.textViewLable);


        // Fresh helper for the queries that follow; the one opened above was closed after reading
        // the terminal.
        db = new DatabaseHelper(this);


        income_Adapter = new TagsAdapter(this, tagsList);




        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(income_Adapter);

        // Must run after the views are found, since it writes the business name into view_biz_name
        // and fills tagsList; it may also finish this activity and open the payment screen.
        toggle_biz_name();

        // A tap does nothing; a long press opens the Update/Delete choice for that row.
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

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false, null and -1 open the dialog in add mode with no record to edit.
                showIncomeDialog(false, null, -1);
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_back(view);
            }
        });


    }

    /**
     * Appends without clearing; its only caller, toggle_biz_name, clears tagsList first so rows
     * are not listed twice.
     */
    public void load_expense(String biz_tag){


        tagsList.addAll(db.get_biz_expense(biz_tag));

    }

    /**
     * Posts only when getExpenseCount_post finds at least one record for biz_tag. After posting it
     * shows the custom toast for about two seconds and restarts the activity so the list is
     * reloaded. With zero records it only shows a short toast.
     */
    public void post_expenses(String biz_tag){

        if (db.getExpenseCount_post(biz_tag)>0){

            db.post_expenses_tags(biz_tag);
            makeLongToast(this, "Records Posted. We Will Sync In a Minute. Make Sure Your Phone Is Connected To Internet", 2000);
            refreshtags();

        }else{
            Toast.makeText(this, "No Records To Post!", Toast.LENGTH_SHORT).show();

        }

    }



    /**refresh notes list*/
    @Override
    public void onResume() {

        super.onResume();
        // Reloads tagsList for biz_tag and attaches a new adapter over it, so rows inserted or
        // updated since show up; insert_income and update_incomes call this directly to refresh.
        tagsList.clear();

      tagsList.addAll(db.get_biz_expense(biz_tag));

        recyclerView.setAdapter(new TagsAdapter(Expenses_Activity.this, tagsList));

        // The empty view follows the database count for biz_tag, not the size of tagsList.
        toggleEmptyTags(biz_tag);

    }

    /**
     * Finishes before starting ManotiActivity, so this screen is not left on the back stack.
     */
    public void notverified(){

        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);

    }


    /**delete notes from list*/
    private void deleteTag(int position) {
        // deleting the note from db
        db.deleteTag(tagsList.get(position));

        // refreshing the list
        refreshtags();

    }

    /**
     * Reloads by restarting: this instance finishes and a new Expenses_Activity goes through
     * onCreate, re-reading the terminal and business from the database.
     */
    public void refreshtags(){

        Intent refreshtags = new Intent(this, Expenses_Activity.class);
        finish();
        startActivity(refreshtags);

    }

    /**
     * Opens the payment screen without marking any business; the overload taking a tag marks the
     * business first.
     */
    public void go_to_pay(){

        Intent go_to_pay = new Intent(this, Lipa_confirm_Activity.class);
        finish();
        startActivity(go_to_pay);

    }


    /**delete all notes from list*/
    private void deleteAllTags() {

        // deleting all notes from db
        db.deleteAllTags();

        // refresh the list
        refreshtags();
    }

    /**Delete processed tags */
    private void deleteProcessedTags(){

         db.deleteProcessedTags();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_post, menu);
        // Returning true shows the menu inflated from menu_post.
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {



        int id = item.getItemId();


        switch (id) {

            // The post action posts the current business's expenses; other items, such as the home
            // button, go to the superclass.
            case R.id.post_now:
                post_expenses(biz_tag);

                return  true;


        }

        return super.onOptionsItemSelected(item);
    }


    /**Open options to update or delete an expense*/
    private void showActionsDialog(final int position) {
        // Index 0 means Update and any other index means Delete, as checked in the click handler.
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


    /**Insert a new expense tag and refresh the list */
    public void insert_income (final String user_mobile, String terminal_key, String biz_tag, String income_type, final String amount, String tagstatus, String remark, String lable, String uui) {

        // insert into database
       db.insertTag(user_mobile, terminal_key, biz_tag, income_type, amount, tagstatus, remark, lable, uui);

        // Reloads the list from the database so the new row appears.
        onResume();


    }


    /** Update existing note */
    private void update_incomes(int position, String income_type, String amount, String remark) {

        // The in-memory record is edited first and then written; the tag code field holds the
        // expense type.
        Tags n = tagsList.get(position);
        // updating note text
        n.setSaleamount(amount);
        n.setRemark(remark);
        n.setTagcode(income_type);

        // updating note in db
        db.update_income(n);

        // refreshing the list
        tagsList.set(position, n);
        income_Adapter.notifyItemChanged(position);

        // Re-reads the list from the database so it matches what was stored.
        onResume();


    }


    /**Opening dialog to show an existing tag*/
    private void showTagDialog(final boolean shouldUpdate, final Tags tags, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.note_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        AlertDialog alertDialog = alertDialogBuilderUserInput.create();
        alertDialog.show();



    }



    public void toggle_biz_name(){




        // Only the first row is read; it supplies the business name, tag and status that the rest
        // of the activity uses.
        Cursor cursoro = db.getBiz_post(biz_tag);

        if (cursoro.moveToFirst()) {

            // customer_mobile is what gets shown as the business name heading.
            biz_name = cursoro.getString(cursoro.getColumnIndex("customer_mobile"));
            biz_tag= cursoro.getString(cursoro.getColumnIndex("tag_code"));
            status2= cursoro.getString(cursoro.getColumnIndex("status"));

            view_biz_name.setText(biz_name);


            // Cleared before loading, since load_expense appends.
            tagsList.clear();
            load_expense(biz_tag);
            toggleEmptyTags(biz_tag);

            totaltags = db.getExpenseCount(biz_tag);


        }



        cursoro.close();
        db.close();


        final String this_biz_status = status2;
        final String this_biz_tag = biz_tag;

        // The comparison ignores case, so UNPAID or unpaid also redirects. When no row was found,
        // status2 is null, equalsIgnoreCase returns false and the screen stays.
        if ("Unpaid".equalsIgnoreCase(this_biz_status) ){

            go_to_pay(this_biz_tag);

        }


    }

    /**
     * The payment screen gets no extras in its Intent; it can reach the chosen business only
     * through what these two database calls leave behind.
     */
    public void go_to_pay(String biz_tag){

        db.clear_pay_Biz();
        db.readypay_Biz_Tag(biz_tag);

                Intent go_to_pay = new Intent(this, Lipa_confirm_Activity.class);
                finish();
                startActivity(go_to_pay);


    }

    /**Opening dialog to add a new expense or update an existing one */
    private void showIncomeDialog(final boolean shouldUpdate, final Tags tag, final int position) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(getApplicationContext());
        View view = layoutInflaterAndroid.inflate(R.layout.expense_dialog, null);

        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(view);

        // One UUID per dialog opening; it is used only if the dialog saves a new record.
        final String uui= UUID.randomUUID().toString();






        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();

        // The final Stock repeats the first entry and serves as the hidden, preselected slot.
        categories.add("Stock");
        categories.add("Salary");
        categories.add("Rent");
        categories.add("Allowances");
        categories.add("Transport");
        categories.add("Electricity");
        categories.add("Water");
        categories.add("Fuel");
        categories.add("Telephone");
        categories.add("Repairs");
        categories.add("Loan repayment");
        categories.add("Chama");
        categories.add("Licenses");
        categories.add("Kanju");
        categories.add("Karao");

        categories.add("Other expenses");
        categories.add("Stock");



        final Spinner typeSpinner = view.findViewById(R.id.spinner);



        // Creating adapter for spinner; the last entry is hidden from the list and used as the initial selection
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.my_spiner, categories){



            @Override
            public int getCount() {
                // With the 17 entries above this returns 16, so the drop-down lists indices 0 to
                // 15 and never shows index 16; an empty list stays at 0.
                int count = super.getCount();
                return count > 0 ? count - 1 : count;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);




        typeSpinner.setAdapter(dataAdapter);
        // getCount is 16 here, so this selects index 16, the hidden last entry, which shows Stock
        // until the user picks another type.
        typeSpinner.setSelection(dataAdapter.getCount());






        final EditText inputIncome_amount = view.findViewById(R.id.income_amount);
        final EditText inputIncome_remark = view.findViewById(R.id.income_remark);
        // Same view as typeSpinner; both names refer to one spinner.
        final Spinner inputIncome_type = view.findViewById(R.id.spinner);
        TextView titleView = view.findViewById(R.id.biz_dialog_title);


        if (shouldUpdate && tag != null) {


            // In update mode the amount and remark fields start from the stored record.
            inputIncome_amount.setText(tag.getSaleamount());
            inputIncome_remark.setText(tag.getRemark());
            // The record's own type takes the selected hint slot, so saving keeps it.
            categories.set(categories.size() - 1, tag.getTagcode());


        }

        // setCancelable(false) keeps a back press or an outside tap from closing the dialog, so
        // only Cancel or a valid save closes it.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton(shouldUpdate ? "Update" : "Save", new DialogInterface.OnClickListener() {
                    // Left empty because the real handler is set after show(); a listener given
                    // here would close the dialog even when input is invalid.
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

        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // getButton works only after show(). Replacing the button's click listener stops the
        // automatic dismiss, so validation can return and keep the dialog open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty amount keeps the dialog open with a short toast; no other check is made
                // on the amount's format.
                if (TextUtils.isEmpty(inputIncome_amount.getText().toString())) {
                    Toast.makeText(Expenses_Activity.this, "Enter Amount!", Toast.LENGTH_SHORT).show();
                    return;

                }


                // The hidden preselected slot always holds a value, so this fails only if the
                // selected value is empty, for example an empty stored type in update mode.
                if (TextUtils.isEmpty(inputIncome_type.getSelectedItem().toString())) {
                    Toast.makeText(Expenses_Activity.this, "Select Expense Type!", Toast.LENGTH_SHORT).show();
                    return;


                }

                alertDialog.dismiss();



                // Check if user is updating note
                if (shouldUpdate && tag != null) {

                    // Updates by list position with the chosen type, amount and remark, then shows
                    // a long toast.
                    update_incomes(position, inputIncome_type.getSelectedItem().toString(), inputIncome_amount.getText().toString(), inputIncome_remark.getText().toString());
                    Toast.makeText(Expenses_Activity.this, "Expense Details Updated", Toast.LENGTH_LONG).show();




                } else {
                    // create new note

                    insert_income(user_mobile, terminal_key, biz_tag, inputIncome_type.getSelectedItem().toString(), inputIncome_amount.getText().toString(), "Pending", inputIncome_remark.getText().toString(), "Expense", uui);

                }
            }
        });




    }



    /**
     * Toggling list and empty notes view
     */
    private void toggleEmptyTags(String biz_tag) {

        if (db.getExpenseCount(biz_tag) > 0) {
            noNotesView.setVisibility(View.GONE);
        } else {
            noNotesView.setVisibility(View.VISIBLE);
        }
    }

    public void go_back (View v){

        finish();

    }

    public void refresh(View view){

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void LongToast(){

    }




    /**
     * Wraps a styled TextView in a toast and calls show on each 500 ms tick of a CountDownTimer,
     * then cancels the toast when the timer ends. With the 2000 passed by post_expenses, the
     * message is re-shown for about two seconds.
     */
    static void makeLongToast(Context context, String message, long duration){
        final Toast toastMessage = new Toast(context);

        TextView tv_toast = new TextView( context );
        tv_toast.setTextColor( Color.parseColor("#fafafa"));
        tv_toast.setTextSize( 17);
        tv_toast.setText( message );
        tv_toast.setPadding(20, 20, 20, 23 );
        tv_toast.setGravity( Gravity.CENTER);
        toastMessage.setView( tv_toast );

        // The background goes on the view returned by getView, which is tv_toast set just above.
        toastMessage.getView().setBackgroundResource( R.drawable.my_toaster);

        // keep re-showing the toast until the requested duration has passed
        new CountDownTimer(duration, 500)
        {

            public void onTick(long millisUntilFinished) {toastMessage.show();}
            public void onFinish() {toastMessage.cancel();}

        }.start();
    }

}
