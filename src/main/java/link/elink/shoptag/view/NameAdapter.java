package link.elink.shoptag.view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import link.elink.shoptag.database.model.Name;

/**
 * ArrayAdapter of Name rows; the confirm screens hold one.
 */
public class NameAdapter extends ArrayAdapter<Name> {

    /**
     * resource is the row layout ArrayAdapter inflates for each Name.
     */
    public NameAdapter(Context context, int resource, List<Name> names) {
        super(context, resource, names);
    }
}
