/*
 * Shows the no-connection layout. Its checknet button finishes this screen and starts
 * MainActivity, so the app's start-up path runs again instead of the failed page being retried in
 * place.
 */
package link.elink.shoptag.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import link.elink.shoptag.MainActivity;
import link.elink.shoptag.R;

/**
 * Tells that the page or the connection is not there; its button tries again from MainActivity.
 */
public class NolinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nolink_activity);
        findViewById(R.id.checknet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent go_home = new Intent(NolinkActivity.this, MainActivity.class);
                // Finishing first keeps this screen off the back stack, so Back from MainActivity
                // does not land here.
                finish();
                startActivity(go_home);
            }
        });
    }
}
