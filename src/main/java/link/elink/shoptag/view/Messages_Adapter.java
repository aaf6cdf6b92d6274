/*
 * Binds a list of Name rows into message_list_row views. onCreateViewHolder inflates a row and
 * caches its four TextViews in MyViewHolder, and onBindViewHolder copies one Name's fields into
 * them. The list is kept by reference, so changes to it appear only after the owner notifies the
 * adapter.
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
import link.elink.shoptag.database.model.Name;

/**
 * Business rows: name, type, status and clerk. The names table keeps the business name in
 * customer_mobile and its type in customer_key.
 */
public class Messages_Adapter extends RecyclerView.Adapter<Messages_Adapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list itself is kept, not a copy, and getItemCount reads its size on every call.
     */
    private List<Name> namesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView biz_name, biz_type, biz_status, biz_clerk;

        public MyViewHolder(View view) {
            super(view);
            biz_name = view.findViewById(R.id.biz_name);
            biz_type = view.findViewById(R.id.biz_type);
            biz_status = view.findViewById(R.id.biz_status);
            biz_clerk = view.findViewById(R.id.biz_clerk);
        }
    }

    public Messages_Adapter(Context context, List<Name> namesList) {
        this.context = context;
        this.namesList = namesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies only the layout params, and RecyclerView
        // adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.message_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Name name = namesList.get(position);
        holder.biz_name.setText(name.getCustomer_mobile());
        holder.biz_type.setText(name.getCustomer_key());
        // Status and clerk get a text label. A null value shows as "null" because of string
        // concatenation.
        holder.biz_status.setText("Status: " + name.getStatus());
        holder.biz_clerk.setText("Clerk: " + name.getBiz_clerk());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return namesList.size();
    }
}
