/*
 * Builds one list row per Lipa payment record for a ListView. getView takes the record at the
 * given position from the list passed to the constructor and writes the record's amount, pay type,
 * customer mobile, pay code and statuses into text views. It then uses the status to decide which
 * of those views are shown and which drawable backs the status image.
 */
package link.elink.shoptag.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import link.elink.shoptag.R;
import link.elink.shoptag.database.model.Lipa;

/**
 * Holds the same list reference that is given to the ArrayAdapter superclass, so rows show
 * whatever that list contains when getView runs.
 */
public class LipaAdapter extends ArrayAdapter<Lipa> {
    /**
     * Scratch values that getView overwrites on every call; nothing in them carries over from one
     * row to the next.
     */
    private String ready_text;
    private String status;
    private Context context; //context
    private List<Lipa> lipas; //data source of the list adapter

    //public constructor
    public LipaAdapter(Context context, int resource, List<Lipa> objects) {
        super(context, resource, objects);
        this.context = context;
        this.lipas = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //get the layout inflater
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //getting the view
        View listViewItem = inflater.inflate(R.layout.payment,null, true);

        //getting the text views
        TextView textViewAmount = listViewItem.findViewById(R.id.textViewAmount);
        TextView textViewStatus = listViewItem.findViewById(R.id.textViewStatus);
        TextView textViewPaytype = listViewItem.findViewById(R.id.textViewPaytype);
        TextView textViewRemark = listViewItem.findViewById(R.id.textViewRemark);
        TextView textViewReady = listViewItem.findViewById(R.id.textViewLipaReady);

        //image view
        ImageView imageViewStatus = listViewItem.findViewById(R.id.imageViewStatus);

        //getting the current payment
        Lipa lipa = lipas.get(position);

        //getting the payment status
        status = lipas.get(position).getStatus();

        //set values to the text views
        textViewAmount.setText("Amount: " + lipa.getAmount());
        textViewPaytype.setText(lipa.getPay_type());
        textViewStatus.setText("Status: " + lipa.getStatus());

        // A pay type of kipchange, in any letter case, is phrased as change already received and
        // adds the pay code; any other type is phrased as money still to come. Example: amount 50
        // and type KipChange give "You have received Ksh. 50 as change for " followed by the
        // mobile, then the payment code.
        if(lipa.getPay_type().equalsIgnoreCase("kipchange")){
            ready_text = "You have received Ksh. " + lipa.getAmount() + " as change for " + lipa.getCustomer_mobile() +
            ". The payment code is " + lipa.getPay_code();
        } else {
            ready_text = "You will receive Ksh. " + lipa.getAmount() + " from " + lipa.getCustomer_mobile();
        }
        textViewReady.setText(ready_text);
        textViewRemark.setText(lipa.getPay_status());

        //change visibility of stuff depending on status
        if(lipa.getStatus().equalsIgnoreCase("ready")){
            // A ready row shows the ready sentence instead of the raw status and remark. A
            // complete row shows the remark instead. Any other status value shows the status line
            // plus the remark. Amount and pay type are visible in every case, and all comparisons
            // ignore case.
            textViewStatus.setVisibility(View.GONE);
            textViewAmount.setVisibility(View.VISIBLE);
            textViewRemark.setVisibility(View.GONE);
            textViewReady.setVisibility(View.VISIBLE);
            textViewPaytype.setVisibility(View.VISIBLE);
        } else if(lipa.getStatus().equalsIgnoreCase("complete")){
            textViewStatus.setVisibility(View.GONE);
            textViewAmount.setVisibility(View.VISIBLE);
            textViewRemark.setVisibility(View.VISIBLE);
            textViewReady.setVisibility(View.GONE);
            textViewPaytype.setVisibility(View.VISIBLE);
        } else {
            textViewStatus.setVisibility(View.VISIBLE);
            textViewAmount.setVisibility(View.VISIBLE);
            textViewRemark.setVisibility(View.VISIBLE);
            textViewReady.setVisibility(View.GONE);
            textViewPaytype.setVisibility(View.VISIBLE);
        }


        //changing the image for the status
        if(status.equalsIgnoreCase("ready")) {
            // The icon follows the same case-insensitive status. Ready, complete and rejected each
            // get their own drawable, and every other value falls back to the stopwatch.
            imageViewStatus.setBackgroundResource(R.drawable.success);
        } else if(status.equalsIgnoreCase("complete")){
            imageViewStatus.setBackgroundResource(R.drawable.tick2);
        } else if(status.equalsIgnoreCase("rejected")){
            imageViewStatus.setBackgroundResource(R.drawable.wrong);
        }
        else {
            imageViewStatus.setBackgroundResource(R.drawable.stopwatch);
        }

        return listViewItem;
    }
}
