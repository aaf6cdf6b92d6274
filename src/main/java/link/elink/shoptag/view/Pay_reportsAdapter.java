/*
 * Binds a list of Pay_reports into RecyclerView rows inflated from lipa_list_row. Each row shows
 * the formatted date, the confirm text cut short, the contact name, the pay type, a bullet in a
 * randomly chosen colour and a read or unread icon chosen from the report status.
 */
package link.elink.shoptag.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import link.elink.shoptag.R;
import link.elink.shoptag.database.model.Pay_reports;

public class Pay_reportsAdapter extends RecyclerView.Adapter<Pay_reportsAdapter.MyViewHolder> {

    private Context context;
    private List<Pay_reports> reportsList;

    /**
     * Finds the row's child views once per inflated row, so binding only sets their values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView amount,status,confirm,pay_type,dot;
        public ImageView read,unread;
        public TextView customer,card;

        public MyViewHolder(View view) {
            super(view);
            dot = view.findViewById(R.id.dot);
            status = view.findViewById(R.id.status);
            pay_type = view.findViewById(R.id.pay_type);

            read = view.findViewById(R.id.read);
            unread = view.findViewById(R.id.unread);

            customer = view.findViewById(R.id.shopper);
            card = view.findViewById(R.id.card);



        }
    }


    public Pay_reportsAdapter(Context context, List<Pay_reports> reportsList) {
        this.context = context;
        this.reportsList = reportsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lipa_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        Pay_reports reports = reportsList.get(position);

        String reporttime = formatDate(reports.getDated());
        String confirm = reports.getConfirm();
        String pay_type = reports.getPay_type();
        // Keeps at most the first 65 characters, so a 100-character confirm shows 65 of them;
        // "...." is appended even when nothing was cut.
        String card = confirm.substring(0, Math.min(confirm.length(), 65));



        holder.status.setText(reporttime);
        holder.card.setText(card+"....");
        holder.customer.setText("Contact: "+reports.getCustomer_name());

        holder.pay_type.setText(pay_type);

        holder.dot.setText(Html.fromHtml("&#8226;"));

        // A new colour is drawn on every bind, so a row's bullet can change colour when it scrolls
        // back into view.
        holder.dot.setTextColor(getRandomMaterialColor("400"));


        // Matching is case-insensitive; a status other than read or New leaves the icons as the
        // recycled holder last had them.
        if(reports.getStatus().equalsIgnoreCase("read"))
        {
            holder.read.setVisibility(View.VISIBLE);
            holder.unread.setVisibility(View.GONE);
        }

        if(reports.getStatus().equalsIgnoreCase("New"))
        {
            holder.read.setVisibility(View.GONE);
            holder.unread.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return reportsList.size();
    }


    /**
     * Looks up the array resource mdcolor_ plus the suffix by name; an id of 0 means it was not
     * found and gray is returned. Since Math.random is below 1, the index stays in range: with 10
     * colours and 0.37, the index is 3.
     */
    private int getRandomMaterialColor(String typeColor) {
        int returnColor = Color.GRAY;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", context.getPackageName());

        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            colors.recycle();
        }
        return returnColor;
    }

    /**
     * Parsing and formatting use the same pattern, so a matching string comes back in that
     * pattern; one that does not parse becomes an empty string, which is then shown as the row's
     * date.
     */
    private String formatDate(String dateStr) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = fmt.parse(dateStr);
            SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return fmtOut.format(date);
        } catch (ParseException e) {

        }

        return "";
    }
}
