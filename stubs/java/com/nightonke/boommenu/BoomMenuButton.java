package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.HamButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BoomMenu library (com.nightonke.boommenu), which no registry here serves: a
 * plain button that, when tapped, lists the added entries with their text and image, and calls
 * the chosen entry's listener with its index. There is no boom animation.
 */
public class BoomMenuButton extends Button {
    private final List<HamButton.Builder> builders = new ArrayList<>();

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    /** Every entry is shown as a row of the list, so the kind changes nothing here. */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    public void boom() {
        ArrayAdapter<HamButton.Builder> entries = new ArrayAdapter<HamButton.Builder>(getContext(),
                android.R.layout.simple_list_item_1, builders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).normalText);
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).normalImageRes, 0, 0, 0);
                return row;
            }
        };
        new AlertDialog.Builder(getContext()).setAdapter(entries, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builders.get(which).listener.onBoomButtonClick(which);
            }
        }).show();
    }
}
