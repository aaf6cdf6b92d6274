package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import link.elink.shoptag.share.HomeActivity;
import link.elink.shoptag.share.NolinkActivity;
import link.elink.shoptag.share.Outlet_RegisterActivity;
import link.elink.shoptag.share.RegisterActivity;
import link.elink.shoptag.view.ManotiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends AppHarness {

    private static String loaded(Activity screen, int webview) {
        return shadowOf((WebView) screen.findViewById(webview)).getLastLoadedUrl();
    }


    @Test
    public void homeAndReportsLoadTheLiveTerminalsPages() {
        db().insertNote("0712345678", "123456", "Ann", "Live", "dev");
        assertEquals("https://shop-service.example/?terminal_key=123456&user_mobile=0712345678",
                loaded(open(HomeActivity.class), R.id.home_webveiw));
        assertEquals("https://shop-service.example/reports/?terminal_key=123456&user_mobile=0712345678",
                loaded(open(RegisterActivity.class), R.id.home_webveiw));
    }

    @Test
    public void aPageThatFailsToLoadOpensNoLink() {
        db().insertNote("0712345678", "123456", "Ann", "Live", "dev");
        HomeActivity home = open(HomeActivity.class);
        WebView page = home.findViewById(R.id.home_webveiw);
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", loaded(home, R.id.home_webveiw));
        assertEquals(NolinkActivity.class.getName(), started(home));
    }

    @Test
    public void outletRegistrationLoadsItsPageFromTheScannedCard() {
        db().insertNote("0712345678", "123456", "Ann", "Live", "dev");
        db().addName("0712345678", "123456", "0799000000", "CARD42", "pending");
        String url = loaded(open(Outlet_RegisterActivity.class), R.id.register_webveiw);
        assertTrue(url.startsWith("https://backend.example/select/android_agent_register_outlet.php?terminal_key=123456&"));
        assertTrue(url.endsWith("&user_mobile=0712345678&customer_mobile=0799000000&reg_code=CARD42"));
    }

    @Test
    public void withoutALiveTerminalEachWebScreenSendsToTheBusinessKey() {
        db().insertNote("0712345678", "", "Ann", "Unverified", "dev");
        for (Class<? extends Activity> screen : new Class[]{HomeActivity.class, RegisterActivity.class, Outlet_RegisterActivity.class}) {
            assertEquals(ManotiActivity.class.getName(), started(open(screen)));
        }
    }

    @Test
    public void noLinkTriesAgainFromTheMainScreen() {
        NolinkActivity nolink = open(NolinkActivity.class);
        nolink.findViewById(R.id.checknet).performClick();
        assertEquals(MainActivity.class.getName(), started(nolink));
    }
}
