/*
 * Lists the locally stored businesses and opens the credit-sales screen for the one tapped.
 * onCreate first deletes pending business rows, then checks for a live terminal and at least one
 * stored business. When either is missing, it redirects to ManotiActivity or
 * Register_business_Activity, and only then builds the RecyclerView from db.getAllBiz(). A tap
 * marks the chosen business for posting through clear_post_Biz and then readypost_Biz, and starts
 * Credit_Sales_Activity; onResume reloads the list so changes made there show on return.
 */
package link.elink.shoptag.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.utils.MyDividerItemDecoration;
import link.elink.shoptag.utils.RecyclerTouchListener;

public class Credit_Menu_Activity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<Name> my_messagesList = new ArrayList<>();
    private Messages_Adapter income_menu_Adapter;
    private CoordinatorLayout coordinatorLayout;
    private TextView noNotesView;
    private Button reload_Biz;
    private String this_user, user_mobile, biz_name, this_key, biz_type, terminal_key;

    private DatabaseHelper db;
    private int biz_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);
        // Pending business rows are removed on every entry, before the terminal and business
        // checks run.
        db.deletePending_Biz();

        Cursor login_cursor = db.getLiveTerminal();
        Cursor biz_list = db.getNames();
        // The business check is nested inside the terminal check, so a missing terminal leads to
        // ManotiActivity without the business list being looked at.
        if (login_cursor.moveToFirst()) {
            // Only these two fields are filled from the live terminal row, taken from its "mobile"
            // and "terminalkey" columns.
            user_mobile = login_cursor.getString(login_cursor.getColumnIndex("mobile"));
            terminal_key = login_cursor.getString(login_cursor.getColumnIndex("terminalkey"));

            // With a live terminal but no stored business, the user is sent to register a business
            // first.
            if(!biz_list.moveToFirst()){
                go_to_business();
                biz_list.close();
                db.close();

            }
        } else {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();

            // finish() only schedules the close, so the rest of onCreate still runs after either
            // redirect.
            notverified();
            login_cursor.close();
            db.close();
        }

        login_cursor.close();
        biz_list.close();
        db.close();

        setContentView(R.layout.activity_lipalog);

        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with a coin drawable.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.coins2));

        // The adapter below is built on this same list object, so later in-place changes to the
        // list are what it displays.
        my_messagesList.addAll(db.getAllBiz());

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The floating button simply closes this screen through go_back.
                go_back(view);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);
        reload_Biz = findViewById(R.id.buttonReload);

        income_menu_Adapter = new Messages_Adapter(this, my_messagesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(income_menu_Adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // The clear runs before readypost_Biz stores the tapped Name; position indexes the
                // same list the adapter shows, so it picks the row the user touched.
                db.clear_post_Biz();

                // Save Name For Necessary Posting
                db.readypost_Biz(my_messagesList.get(position));

                // The intent carries no extras, so the selection reaches Credit_Sales_Activity
                // only through what readypost_Biz stored.
                go_to_credit(position);





            }

            @Override
            public void onLongClick(View view, int position) {



            }
        }));


    }

    @Override
    public void onResume(){

        super.onResume();
        // Clearing first keeps rows from doubling, because onCreate already filled the list before
        // the first onResume.
        my_messagesList.clear();
        my_messagesList.addAll(db.getAllBiz());
        // A new adapter is attached on each resume, so after the first resume income_menu_Adapter
        // is no longer the one the RecyclerView uses.
        recyclerView.setAdapter(new Messages_Adapter(this,my_messagesList));


    }

    public void notverified() {
        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);
    }

    public void go_to_business() {
        Intent new_biz = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(new_biz);
    }

    public void go_to_credit(final int position) {
        // Unlike the other navigation helpers, this one does not call finish(), so Back returns to
        // this menu and onResume reloads it.
        Intent record_credit = new Intent(this, Credit_Sales_Activity.class);
        startActivity(record_credit);
    }

    /**
     * Opens business registration and closes this screen, the same way go_to_business does.
     */
    public void go_to_new_biz() {
        Intent pay_panel = new Intent(this, Register_business_Activity.class);
        finish();
        startActivity(pay_panel);
    }

    /**
     * Closes this screen; the floating action button calls it.
     */
    public void go_back(View v){
        finish();
    }
}
