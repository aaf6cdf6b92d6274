/*
 * Payment hub screen that checks for a live terminal and sends button presses to the scanner and
 * report screens. If no live terminal row exists, it shows a toast and replaces itself with
 * ManotiActivity. The three scanner handlers finish this screen before starting theirs, while the
 * report handler keeps it on the back stack. isOnline and nolinkhandler help with network checks
 * and with opening the no-link screen.
 */
package link.elink.shoptag.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.share.NolinkActivity;
import link.elink.shoptag.zing.KipChange_scannerActivity;
import link.elink.shoptag.zing.Lipa_na_change_scannerActivity;
import link.elink.shoptag.zing.Lipa_na_tagpoints_scannerActivity;

public class LipaActivity extends AppCompatActivity {

    private DatabaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipa);

        Toolbar toolbar = findViewById(R.id.toolbar);

        db = new DatabaseHelper(this);


        // Only the presence of a row matters here; its values are not read.
        Cursor live = db.getLiveTerminal();
        if (!live.moveToFirst()) {

            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            notverified();

            live.close();
            db.close();

        } else {
            live.close();
            db.close();
        }


    }

    public void notverified(){

        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);

    }


    /**
     * Takes a View so it can serve as a click handler; like the other scanner openers, it finishes
     * this screen first.
     */
    public void lipa_na_change_scan(View v){


        Intent lipa_na_change_scan = new Intent(this, Lipa_na_change_scannerActivity.class);

        finish();
        startActivity(lipa_na_change_scan);


    }


    public void kipchange(View v){


        Intent kipchange_scan = new Intent(this, KipChange_scannerActivity.class);

        finish();
        startActivity(kipchange_scan);

    }

    public void lipa_na_tagpoints_scan(View v){


        Intent lipa_na_tagpoints_scan = new Intent(this, Lipa_na_tagpoints_scannerActivity.class);
        finish();
        startActivity(lipa_na_tagpoints_scan);


    }

    public void lipa_na_shoptag_reports(View v){


        Intent lipa_na_shoptag_reports = new Intent(this, LipalogActivity.class);
        startActivity(lipa_na_shoptag_reports);


    }


    /**
     * True only when an active network exists and reports connected or connecting; with no
     * network, getActiveNetworkInfo returns null and this gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    public void nolinkhandler(){


            Intent nolink = new Intent(this, NolinkActivity.class);
            finish();
            startActivity(nolink);


    }

}
