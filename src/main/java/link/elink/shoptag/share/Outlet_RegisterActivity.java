/*
 * Shows a web-based outlet registration page inside a WebView for the terminal that is currently
 * live. onCreate reads the terminal and customer details from the local database and builds the
 * page query from them plus the device's Android ID. It then installs HelloWebViewClient, so links
 * stay in the WebView, the progress bar hides when a page finishes, and a load error switches to
 * NolinkActivity. With no live terminal row, it shows a toast and hands off to ManotiActivity
 * instead.
 */
package link.elink.shoptag.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import link.elink.shoptag.R;
import link.elink.shoptag.database.DatabaseHelper;
import link.elink.shoptag.view.ManotiActivity;
import link.elink.shoptag.zing.Outlet_register_scannerActivity;

public class Outlet_RegisterActivity extends AppCompatActivity {
    private WebView mWebView;

    private String customer_key, user_mobile, customer_mobile, terminal_key, card_key;

    private Context context;
    private DatabaseHelper db;

    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_share);
        mWebView = findViewById(R.id.register_webveiw);
        progressBar = findViewById(R.id.progressBar);

        // In the no-terminal branch this plain client is never replaced, so it is the one that
        // stays attached.
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        String newUA= "YOUR_USER_AGENT_TOKEN";
        mWebView.getSettings().setUserAgentString(newUA);

        // The Android ID is sent to the page as the device_id query parameter.
        final String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        db = DatabaseHelper.getInstance(this);

        // A live terminal row is only tested for existence here, and nothing is read from it; all
        // the query values come from the first row of getNames.
        Cursor login_cursor = db.getLiveTerminal();
        if (login_cursor.moveToFirst()) {

            Cursor cursor = db.getNames();
            // If getNames has no rows, the five fields stay null, and string concatenation writes
            // them into the query as the text "null".
            if (cursor.moveToFirst()) {
                terminal_key = cursor.getString(cursor.getColumnIndex("terminal_key"));
                user_mobile = cursor.getString(cursor.getColumnIndex("user_mobile"));
                customer_mobile = cursor.getString(cursor.getColumnIndex("customer_mobile"));
                card_key = cursor.getString(cursor.getColumnIndex("tag_code"));
                customer_key = cursor.getString(cursor.getColumnIndex("customer_key"));
            }
            cursor.close();

            db.close();


            mWebView.loadUrl("https://backend.example/select/android_agent_register_outlet.php?terminal_key=" + terminal_key+"&device_id="+device_id+"&card_key="+card_key+"&user_mobile="+user_mobile+"&customer_mobile="+customer_mobile+"&reg_code="+customer_key);
            // Replaces the plain client, so the URL override, finish and error callbacks below
            // govern this page and its redirects.
            mWebView.setWebViewClient(new HelloWebViewClient());

            // Force links and redirects to open in the WebView instead of in a browser

        } else {
            Toast.makeText(this, R.string.no_terminal, Toast.LENGTH_LONG).show();

            notverified();
            login_cursor.close();
            db.close();
        }

        login_cursor.close();
        db.close();
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing in this class makes the bar visible again, so it disappears after the first
            // page that finishes.
            progressBar.setVisibility(View.GONE);


        }

        /**
         * Any load error, whatever its code, leaves this screen for NolinkActivity.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            nolinkhandler();


        }

        public void nolinkhandler() {

            // finish() is called before startActivity, so the failed page is not left on the back
            // stack under the error screen.
            Intent nolink = new Intent(Outlet_RegisterActivity.this, NolinkActivity.class);
            finish();
            startActivity(nolink);

        }
    }

    /**
     * Takes a View so it can act as a click handler; it finishes this screen and reopens the
     * outlet scanner.
     */
    public void go_back(View v){
        Intent refresh = new Intent(this, Outlet_register_scannerActivity.class);
        finish();
        startActivity(refresh);
    }

    /**
     * Sends the user to ManotiActivity and closes this screen; onCreate uses it when there is no
     * live terminal.
     */
    public void notverified() {
        Intent sendtoterminal = new Intent(this, ManotiActivity.class);
        finish();
        startActivity(sendtoterminal);
    }
}
