/*
 * Lists the registered businesses so the user can pick one to record expenses for. onCreate first
 * calls deletePending_Biz. It then needs a live terminal row, or it shows a toast and opens
 * ManotiActivity, and at least one business, or it opens Register_business_Activity. A tap on a
 * row clears the post marker, marks that business through readypost_Biz and opens
 * Expenses_Activity with no extras, so the choice travels only through the database. onResume
 * reloads the list each time the screen returns.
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

public class Expenses_Menu_Activity extends AppCompatActivity {

    private Messages_Adapter income_menu_Adapter;
    /**
     * Businesses shown in the list; tap positions index into it.
     */
    private List<Name> my_messagesList = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    private TextView noNotesView;
    private Button reload_Biz;

    private DatabaseHelper db;

    private String this_user;
    private String terminal_key;
    private String user_mobile;
    private String this_key;
    private int biz_status;
    private String biz_name;
    private int biz_id;
    private String biz_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);


        // Runs before any check, so it happens even when the user is redirected.
        db.deletePending_Biz();

        Cursor live = db.getLiveTerminal();
        Cursor biz_list= db.getNames();


        if (live.moveToFirst()) {


            user_mobile = live.getString(live.getColumnIndex("mobile"));
            terminal_key = live.getString(live.getColumnIndex("terminalkey"));



            // Checked only when a terminal exists; an empty business list sends the user to
            // register one.
            if (!biz_list.moveToFirst()){
                // No business registered yet

                go_to_business();

                biz_list.close();
                db.close();


            }


        }
        else {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            notverified();

            live.close();
            db.close();

        }

        // The cursors and helper are closed on every path before the layout is set.
        live.close();
        biz_list.close();
        db.close();


        setContentView(R.layout.activity_lipalog);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Show menu icon
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.edit2));

        // Loaded before the adapter is created, so the list shows the businesses from the start.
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
        reload_Biz =findViewById(R.id.buttonReload);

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

                // Order matters for the hand-off: the old mark is cleared and then the tapped
                // business is marked, before Expenses_Activity starts.
                db.clear_post_Biz();
                db.readypost_Biz(my_messagesList.get(position));

                go_to_expenses(position);



            }

            @Override
            public void onLongClick(View view, int position) {

                //do nothing


            }
        }));







    }

    /**refresh notes list*/
    @Override
    public void onResume() {

        super.onResume();
        // Clears and reloads from the database, then attaches a new adapter, so businesses added
        // or changed on other screens appear when the user returns.
        my_messagesList.clear();
        my_messagesList.addAll(db.getAllBiz());

        recyclerView.setAdapter(new Messages_Adapter(Expenses_Menu_Activity.this, my_messagesList));



    }

    public void notverified(){

        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);

    }

    /**
     * Replaces this screen with the registration screen instead of stacking on top of it.
     */
    public void go_to_business(){

        Intent new_biz = new Intent(this, Register_business_Activity.class);
        finish();

        startActivity(new_biz);

    }


    public void go_to_expenses(int position){

        Intent record_expenses = new Intent(this, Expenses_Activity.class);
        // This screen is not finished, so pressing back in Expenses_Activity returns here.
        startActivity(record_expenses);






    }


    public void go_to_new_biz(){



            Intent pay_panel = new Intent(this, Register_business_Activity.class);
            finish();
            startActivity(pay_panel);

    }

    public void go_back(View v){


        finish();


    }

}
