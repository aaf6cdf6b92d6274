/*
 * Lists the businesses saved on the device and passes the tapped one to the tagging screen.
 * onCreate first deletes pending business rows, then redirects when there is no live terminal or
 * no saved business; otherwise it shows getAllBiz in a RecyclerView. A tap stages the chosen
 * business in the processing tables and starts TaggingActivity on top, so the selection reaches
 * that screen only through the database.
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

public class LipalogActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private List<Name> my_messagesList = new ArrayList<>();
    private Messages_Adapter income_menu_Adapter;
    private TextView noNotesView;
    private DatabaseHelper db;
    private String terminal_key, user_mobile, this_key, this_user;
    private Button reload_Biz;
    private String biz_name, biz_type;
    private int biz_id, biz_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);
        // Pending business rows are removed before anything else is read.
        db.deletePending_Biz();

        Cursor live = db.getLiveTerminal();
        Cursor biz_list =  db.getNames();

        /**
         * check for active terminal
         */

        if (!live.moveToFirst()) {
            // With no live terminal, a toast is shown, ManotiActivity is started and this screen
            // finishes.
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            notverified();
            live.close();
            db.close();

        } else{
            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));

            /**
             * check if business is registered
             */

            //if biz is not registered
            if (!biz_list.moveToFirst()) {
                // A live terminal but no saved names sends the user to register a business.
                go_to_business();
                biz_list.close();
                db.close();

            }
        }


        // Runs on every path. finish() only schedules the close, so the layout setup below also
        // runs after either redirect.
        live.close();
        biz_list.close();
        db.close();

        setContentView(R.layout.activity_lipalog);
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home button uses the income2 drawable as its up indicator.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.income2));

        //load the saved businesses
        my_messagesList.addAll(db.getAllBiz());

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go_back(view);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        noNotesView = findViewById(R.id.txt_empty_notes_view);
        reload_Biz = findViewById(R.id.buttonReload);

        /**
         * Using the custom messages adapter to show the list
         */
        income_menu_Adapter = new Messages_Adapter(this, my_messagesList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(income_menu_Adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            // Clears the processing tables, stores the tapped business there, then opens
            // TaggingActivity. The position never goes into the intent, so the next screen has to
            // read the staged row.
            @Override
            public void onClick(View view, final int position) {
                    //clear processing tables
                db.clear_post_Biz();
                //Add to processing
                db.readypost_Biz(my_messagesList.get(position));

                go_to_income(position);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the list is reloaded from getAllBiz each
        // time the screen returns to the front, including when coming back from TaggingActivity.
        // The new adapter wraps the same list object, which keeps tap positions aligned with
        // my_messagesList.
        my_messagesList.clear();
        my_messagesList.addAll(db.getAllBiz());
        recyclerView.setAdapter(  new Messages_Adapter(this, my_messagesList));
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


    public void go_to_income(final int position) {

        // Started without finish, so Back returns to this list.
        Intent record_income = new Intent(this, TaggingActivity.class);

        startActivity(record_income);
    }

    public void go_to_new_biz() {

        // Unlike go_to_income, this closes the current screen before opening registration.
        Intent pay_panel= new Intent(this, Register_business_Activity.class);

        finish();
        startActivity(pay_panel);
    }

    public void go_back(View v) {
        finish();
    }
}
