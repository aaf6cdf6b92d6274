package link.elink.shoptag.zing;

/**
 * Kip Change: the Lipa Na Change scanner, storing its lipa rows as "kipchange".
 */
public class KipChange_scannerActivity extends Lipa_na_change_scannerActivity {

    @Override
    protected String pay_type() {
        // Only the stored pay type differs; scanning, the dialog and the stored status are
        // inherited.
        return "kipchange";
    }
}
