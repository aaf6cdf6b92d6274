/*
 * Loads a web page for the Live terminal in a WebView, passing the terminal key and the user's
 * mobile as query parameters, and subclasses pick the page by overriding page(). When the database
 * has no Live terminal, it shows a toast and hands over to ManotiActivity instead. A load error
 * replaces this screen with NolinkActivity, and the progress bar hides once a page finishes.
 */
package link.elink.shoptag.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import link.elink.shoptag.MainActivity;
import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.view.ManotiActivity;

/**
 * Home: the shop service's page for the Live terminal. Without a Live terminal the user is sent
 * to the Business Key screen; a page that fails to load opens NolinkActivity.
 */
public class HomeActivity extends AppCompatActivity {
    private ProgressBar progressBar;

    /**
     * The page under MainActivity.this_server; Home shows the service's front page.
     */
    protected String page() {
        return "";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WebView mWebView = findViewById(R.id.home_webveiw);
        progressBar = findViewById(R.id.progressBar);

        DatabaseHelper db = new DatabaseHelper(this);
        // Only the first row of the cursor is read, and the cursor and helper are closed at the
        // end of onCreate on both branches.
        Cursor live = db.getLiveTerminal();
        if (live.moveToFirst()) {
            String terminal_key = live.getString(live.getColumnIndex("terminalkey"));
            String user_mobile = live.getString(live.getColumnIndex("mobile"));
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Intent nolink = new Intent(HomeActivity.this, NolinkActivity.class);
                    // finish() runs before startActivity, so the failed page is dropped and Back
                    // from NolinkActivity does not return to it.
                    finish();
                    startActivity(nolink);
                }
            });
            // The values are appended as they are, without URL encoding. For example, with page()
            // "reports/", key "123456" and mobile "0712345678", the URL is this_server followed by
            // "reports/?terminal_key=123456&user_mobile=0712345678".
            mWebView.loadUrl(MainActivity.this_server + page() + "?terminal_key=" + terminal_key + "&user_mobile=" + user_mobile);
        } else {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();
            Intent sendtoterminal = new Intent(this, ManotiActivity.class);
            finish();
            startActivity(sendtoterminal);
        }
        // Both strings were read into locals before this point, so closing the cursor does not
        // affect the page that is already loading.
        live.close();
        db.close();
    }
}
