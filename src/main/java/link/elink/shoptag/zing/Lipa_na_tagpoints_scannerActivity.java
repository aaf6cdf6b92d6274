package link.elink.shoptag.zing;

/**
 * Lipa Na Points: the Lipa Na Change scanner, storing its lipa rows as "tagpoints".
 */
public class Lipa_na_tagpoints_scannerActivity extends Lipa_na_change_scannerActivity {

    @Override
    protected String pay_type() {
        // Only the stored pay type differs; scanning, the dialog and the stored status are
        // inherited.
        return "tagpoints";
    }
}
