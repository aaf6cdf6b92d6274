/*
 * Lists the stored terminal rows from getAllNotes, and shows an empty-state text when there are
 * none. Tapping a row whose status is not Live ends this screen and opens
 * Customer_register_confirm_Activity, and so does saving the floating button's dialog. Saving
 * first replaces every stored terminal row with one Unverified row that holds the typed mobile,
 * the name, the device's ANDROID_ID and an empty key.
 */
package link.elink.shoptag.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.database.model.Note;
import link.elink.shoptag.utils.MyDividerItemDecoration;
import link.elink.shoptag.utils.RecyclerTouchListener;

/**
 * The Business Key screen: shows the terminal row and registers a new one, which
 * Customer_register_confirm_Activity then verifies with the server.
 */
public class ManotiActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate. The adapter and the tap handler both read this same list, so a
     * tapped position names the same Note that is drawn.
     */
    private List<Note> notesList = new ArrayList<>();
    /**
     * Kept as a field because createNote writes through it after the dialog is saved.
     */
    private DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manoti);

        db = new DatabaseHelper(this);
        notesList.addAll(db.getAllNotes());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView noNotesView = findViewById(R.id.txt_empty_notes_view);
        // The empty-state visibility is set only here. Saving leaves the screen, so the list is
        // never reloaded in place.
        noNotesView.setVisibility(notesList.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // 16 is the left divider inset in dp, which MyDividerItemDecoration scales by density; at
        // density 2 it becomes 32 px.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(new NotesAdapter(this, notesList));

        // A terminal that is not Live yet goes back to verification.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Calling equalsIgnoreCase on the literal means a null status counts as not Live
                // instead of throwing. "live" also counts as Live, and tapping a Live row does
                // nothing.
                if (!"Live".equalsIgnoreCase(notesList.get(position).getTerminalstatus())) {
                    go_to_confirm();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoteDialog();
            }
        });
    }

    /**
     * Asks for the mobile number and the owner's name; the dialog stays open while the number is
     * empty.
     */
    private void showNoteDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.note_dialog, null);
        final EditText inputMobile = view.findViewById(R.id.mobile);
        final EditText inputName = view.findViewById(R.id.customer_name);

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        dialogBox.cancel();
                    }
                })
                .create();
        alertDialog.show();
        // getButton only returns the button after show(). Replacing its listener here stops the
        // dialog from dismissing itself, so an empty mobile leaves it open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mobile is required, and an empty name is stored as an empty string.
                if (TextUtils.isEmpty(inputMobile.getText().toString())) {
                    Toast.makeText(ManotiActivity.this, "Enter Mobile Number!", Toast.LENGTH_SHORT).show();
                    return;
                }
                alertDialog.dismiss();
                createNote(inputMobile.getText().toString(), inputName.getText().toString());
            }
        });
    }

    /**
     * Keeps a single terminal row, since the DatabaseHelper status updates apply to every row.
     */
    private void createNote(String mobile, String name) {
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A Rejected row stored earlier, for example, is deleted before the new one is inserted.
        db.deleteAllNotes();
        // The key starts empty, and the confirm screen fills it in once the server issues one.
        db.insertNote(mobile, "", name, "Unverified", device_id);
        go_to_confirm();
    }

    public void go_to_confirm() {
        Intent confirm = new Intent(this, Customer_register_confirm_Activity.class);
        // Finishing first means Back from the confirm screen does not return to this list.
        finish();
        startActivity(confirm);
    }
}
