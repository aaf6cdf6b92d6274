/*
 * Fills the Business Key list. Rows are inflated from note_list_row, each holder finds its three
 * TextViews once, and each bind copies a Note's mobile, status and key into them.
 */
package link.elink.shoptag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import link.elink.shoptag.R;
import link.elink.shoptag.database.model.Note;

/**
 * Terminal rows of the Business Key screen: mobile, status and key.
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder> {

    private Context context;
    /**
     * This is the same list object ManotiActivity reads in its tap handler, so a position refers
     * to the same Note in both.
     */
    private List<Note> notesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mobile, status, key;

        public MyViewHolder(View view) {
            super(view);
            mobile = view.findViewById(R.id.mobile);
            status = view.findViewById(R.id.status);
            key = view.findViewById(R.id.key);
        }
    }

    public NotesAdapter(Context context, List<Note> notesList) {
        this.context = context;
        this.notesList = notesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.note_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Note note = notesList.get(position);
        holder.mobile.setText(note.getMobile());
        // A freshly registered row has an empty key and shows as "Key: ". A null field would show
        // as "null".
        holder.status.setText("Status: " + note.getTerminalstatus());
        holder.key.setText("Key: " + note.getTerminalkey());
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }
}
