/*
 * Reuses TagsAdapter's inflate-and-bind flow, swapping in credit_list_row and a bind that fills
 * three views: the sale amount labelled Unpaid, the remark as the customer, and the status.
 */
package link.elink.shoptag.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import link.elink.shoptag.R;
import link.elink.shoptag.database.model.Tags;

/**
 * Credit rows: unpaid amount, customer (kept in the remark) and status.
 */
public class CreditAdapter extends TagsAdapter {

    public CreditAdapter(Context context, List<Tags> tagsList) {
        super(context, tagsList);
    }

    @Override
    protected int row() {
        return R.layout.credit_list_row;
    }

    /**
     * Unlike TagsAdapter's bind, this one sets neither the tag code nor the timestamp.
     */
    @Override
    protected void bind(View row, Tags tag) {
        ((TextView) row.findViewById(R.id.textViewAmount)).setText("Unpaid: " + tag.getSaleamount());
        ((TextView) row.findViewById(R.id.customer)).setText(tag.getRemark());
        ((TextView) row.findViewById(R.id.textViewStatus)).setText("Status: " + tag.getTagstatus());
    }
}
