package link.elink.shoptag.share;

/**
 * Business Reports: the shop service's reports page for the Live terminal, shown as Home is.
 */
public class RegisterActivity extends HomeActivity {

    @Override
    protected String page() {
        // Loads this_server + "reports/" with Home's query string.
        return "reports/";
    }
}
