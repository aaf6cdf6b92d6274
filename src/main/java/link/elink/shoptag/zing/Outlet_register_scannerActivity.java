package link.elink.shoptag.zing;

import android.content.Intent;

import link.elink.shoptag.share.Outlet_RegisterActivity;

/**
 * Scans a customer's card; TAG NOW stores it with the customer's mobile as a pending names row
 * and opens the outlet registration page.
 */
public class Outlet_register_scannerActivity extends Lipa_na_change_scannerActivity {

    @Override
    protected String asked() {
        return "Customer Mobile";
    }

    @Override
    protected void tag_now(String customer_mobile) {
        // The scanned card becomes the tag code and the typed value the customer mobile, with
        // lowercase "pending".
        db.addName(user_mobile, terminal_key, customer_mobile, tag_code, "pending");
        Intent register = new Intent(this, Outlet_RegisterActivity.class);
        finish();
        startActivity(register);
    }
}
