package link.elink.shoptag.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Row dividers of the theme's list divider, indented from the left by the given margin in dp.
 */
public class MyDividerItemDecoration extends DividerItemDecoration {

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        super(context, orientation);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // dp to pixels: a margin of 16 at density 2.0 gives a 32 px left inset.
        int inset = Math.round(margin * context.getResources().getDisplayMetrics().density);
        setDrawable(new InsetDrawable(a.getDrawable(0), inset, 0, 0, 0));
        // Recycled only after the divider drawable has been read from it.
        a.recycle();
    }
}
