/*
 * Works as a template for record lists. onCreateViewHolder inflates the layout that row() names,
 * and onBindViewHolder hands the row view and the Tags at that position to bind(). Subclasses
 * override just those two hooks to change the layout and the fields shown, while the list handling
 * stays here.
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
import link.elink.shoptag.database.model.Tags;

/**
 * Record rows: type, amount, remark, status and time. CreditAdapter shows the same records as
 * credit rows.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {

    private Context context;
    private List<Tags> tagsList;

    /**
     * The holder caches no views. bind looks up each TextView on every call, so a subclass layout
     * needs only the ids its own bind reads.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    public TagsAdapter(Context context, List<Tags> tagsList) {
        this.context = context;
        this.tagsList = tagsList;
    }

    /**
     * The layout named here must contain every id that bind() reads, because a missing id makes
     * findViewById return null and setText throw.
     */
    protected int row() {
        return R.layout.tag_list_row;
    }

    protected void bind(View row, Tags tag) {
        ((TextView) row.findViewById(R.id.textViewType)).setText(tag.getTagcode());
        ((TextView) row.findViewById(R.id.textViewAmount)).setText("Amount: " + tag.getSaleamount());
        ((TextView) row.findViewById(R.id.textViewRemark)).setText(tag.getRemark());
        ((TextView) row.findViewById(R.id.textViewStatus)).setText("Status: " + tag.getTagstatus());
        ((TextView) row.findViewById(R.id.timestamp)).setText(tag.getTimestamp());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(row(), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // holder.itemView is the view inflated from row(), so bind receives the whole row.
        bind(holder.itemView, tagsList.get(position));
    }

    @Override
    public int getItemCount() {
        return tagsList.size();
    }
}
