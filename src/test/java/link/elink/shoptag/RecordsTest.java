/*
 * Each test starts from a live terminal and one Ready business under TAG. It reaches a records
 * screen by tapping that business in a menu screen, fills the shared amount and remark dialog
 * through save, and checks the database rows afterwards. The tests follow a record's life: Pending
 * when saved, editable while pending, Posted by the post menu items, and, for credit, collectable
 * only once Accepted. Empty amounts, an Unpaid business sent to renewal and a menu with no
 * business sent to registration are covered too.
 */
package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import link.elink.shoptag.database.model.Tags;
import link.elink.shoptag.view.Credit_Menu_Activity;
import link.elink.shoptag.view.Credit_Sales_Activity;
import link.elink.shoptag.view.Expenses_Activity;
import link.elink.shoptag.view.Expenses_Menu_Activity;
import link.elink.shoptag.view.Lipa_confirm_Activity;
import link.elink.shoptag.view.LipalogActivity;
import link.elink.shoptag.view.Register_business_Activity;
import link.elink.shoptag.view.TaggingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Income, expenses and credit sales, recorded for a Ready business of a Live terminal. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppHarness {
    /**
     * TAG ties the business created in setup to the income, expense and credit queries.
     */
    private static final String TAG = "BIZ1";

    @Before
    public void readyBusiness() {
        // The terminal note must be Live and the business Ready, or the menu screens send the user
        // elsewhere, as the last two tests show.
        db().insertNote(MOBILE, "123456", "Ann", "Live", "dev");
        db().createBiz(MOBILE, "123456", "Duka", "General Shop", TAG, "Ready", "Self");
    }

    /** Opens the menu screen, taps the business and opens the records screen it starts. */
    private static Activity records(Class<? extends Activity> menu) {
        // The menu lists the business in its RecyclerView. A plain tap (false, not a hold) on row
        // 0 starts the records screen, which next returns.
        Activity list = open(menu);
        touchRow(list.findViewById(R.id.recycler_view), 0, false);
        return next(list);
    }


    /** Types the amount and remark into the open record dialog and presses its positive button. */
    private static void save(String amount, String remark) {
        ((EditText) latest().findViewById(R.id.income_amount)).setText(amount);
        ((EditText) latest().findViewById(R.id.income_remark)).setText(remark);
        // The income, expense and credit dialogs all reuse the income_amount and income_remark
        // fields. Idling the main looper lets the save finish before the caller checks the
        // database.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void incomeIsRecordedUpdatedPostedAndKeptOnceQueued() {
        Activity income = records(LipalogActivity.class);
        assertTrue(income instanceof TaggingActivity);
        income.findViewById(R.id.fab).performClick();
        ((Spinner) latest().findViewById(R.id.spinner)).setSelection(1);
        save("300", "milk");
        List<Tags> saved = db().get_biz_income(TAG);
        assertEquals(1, saved.size());
        assertEquals("M-pesa Payment", saved.get(0).getTagcode());
        assertEquals("Pending", saved.get(0).getTagstatus());
        assertEquals(1, ((RecyclerView) income.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Option 0 on row 0 edits the row: the amount changes from 300 to 350 while the tag code
        // is kept.
        choose(income, 0, 0);
        save("350", "milk and bread");
        assertEquals("350", db().get_biz_income(TAG).get(0).getSaleamount());
        assertEquals("M-pesa Payment", db().get_biz_income(TAG).get(0).getTagcode());

        // Posting marks the row Posted and starts a new screen. Posting again from that screen
        // finds nothing left to post.
        shadowOf(income).clickMenuItem(R.id.post_now);
        assertEquals("Posted", db().get_biz_income(TAG).get(0).getTagstatus());
        income = next(income);
        shadowOf(income).clickMenuItem(R.id.post_now);
        assertEquals("No Records To Post!", ShadowToast.getTextOfLatestToast());

        // Option 1 on a posted row leaves it in place, so the count stays 1.
        choose(income, 0, 1);
        assertEquals(1, db().get_biz_income(TAG).size());
    }

    @Test
    public void anEmptyAmountIsRefusedAndTheDialogStays() {
        Activity income = records(LipalogActivity.class);
        income.findViewById(R.id.fab).performClick();
        // With an empty amount, the dialog stays open and no income is stored.
        save("", "milk");
        assertTrue(latest().isShowing());
        assertEquals("Enter Amount!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getIncomeCount(TAG));
    }

    @Test
    public void expensesAreRecordedDeletedAndPosted() {
        Activity expenses = records(Expenses_Menu_Activity.class);
        assertTrue(expenses instanceof Expenses_Activity);
        expenses.findViewById(R.id.fab).performClick();
        // Without touching the spinner, an expense gets the tag code Stock.
        save("120", "rent");
        expenses.findViewById(R.id.fab).performClick();
        save("80", "water");
        List<Tags> saved = db().get_biz_expense(TAG);
        assertEquals(2, saved.size());
        assertEquals("Stock", saved.get(0).getTagcode());

        // Option 1 deletes one of the two pending expenses; posting then marks the remaining one.
        choose(expenses, 0, 1);
        assertEquals(1, db().get_biz_expense(TAG).size());
        shadowOf(expenses).clickMenuItem(R.id.post_now);
        assertEquals("Posted", db().get_biz_expense(TAG).get(0).getTagstatus());
    }

    @Test
    public void aCreditSaleIsRecordedPostedAndCollected() {
        Activity credit = records(Credit_Menu_Activity.class);
        assertTrue(credit instanceof Credit_Sales_Activity);
        credit.findViewById(R.id.fab).performClick();
        ((EditText) latest().findViewById(R.id.customer_number)).setText("0799000000");
        ((EditText) latest().findViewById(R.id.customer_name)).setText("Bob");
        // The credit dialog joins the customer number and name with a space into the remark, while
        // the remark field itself is left empty.
        save("500", "");
        Tags sale = db().get_biz_credit(TAG).get(0);
        assertEquals("Credit Sales", sale.getTagcode());
        assertEquals("0799000000 Bob", sale.getRemark());
        assertEquals("Pending", sale.getTagstatus());

        // Collecting a credit that is still Pending is refused.
        choose(credit, 0, 0);
        assertEquals("Credit must be accepted before collecting", ShadowToast.getTextOfLatestToast());

        // Posting credit starts a new screen, and its records can no longer be updated.
        shadowOf(credit).clickMenuItem(R.id.post_credit);
        assertEquals("Posted", db().get_biz_credit(TAG).get(0).getTagstatus());
        credit = next(credit);
        choose(credit, 0, 1);
        assertEquals("You can only update pending records", ShadowToast.getTextOfLatestToast());

        // Once the credit is Accepted, collecting 600 against 500 is refused and changes nothing.
        // Collecting 200 leaves 500 − 200 = 300 unpaid and adds a Posted Credit Collection income
        // of 200.
        db().updateTagStatus(sale.getTagId(), "Accepted");
        credit = open(Credit_Sales_Activity.class);
        choose(credit, 0, 0);
        save("600", "");
        assertEquals("The amount is more than unpaid credit", ShadowToast.getTextOfLatestToast());
        assertEquals("500", db().get_biz_credit(TAG).get(0).getSaleamount());
        save("200", "cash");
        assertEquals("300", db().get_biz_credit(TAG).get(0).getSaleamount());
        Tags collected = db().get_biz_income(TAG).get(0);
        assertEquals("Credit Collection", collected.getTagcode());
        assertEquals("200", collected.getSaleamount());
        assertEquals("Posted", collected.getTagstatus());
    }

    @Test
    public void theCreditScreenOpensBeforeABusinessIsChosen() {
        Activity credit = open(Credit_Sales_Activity.class);
        // Opened directly, with no business chosen, the screen shows its empty view.
        assertEquals(View.VISIBLE, credit.findViewById(R.id.txt_empty_notes_view).getVisibility());
    }

    @Test
    public void anUnpaidBusinessIsSentToRenewal() {
        // Replacing the business with an Unpaid one makes the records screen pass straight on to
        // renewal, so next is applied twice.
        db().deleteAllNames();
        db().createBiz(MOBILE, "123456", "Duka", "General Shop", TAG, "Unpaid", "Self");
        Activity renew = next(records(LipalogActivity.class));
        assertTrue(renew instanceof Lipa_confirm_Activity);
        assertEquals("Name: Duka", ((TextView) renew.findViewById(R.id.textViewMobile)).getText().toString());
        assertEquals("Status: Unpaid", ((TextView) renew.findViewById(R.id.textViewStatus)).getText().toString());
    }

    @Test
    public void withNoBusinessTheMenuOpensRegistration() {
        // With no business at all, the credit menu starts registration.
        db().deleteAllNames();
        Activity menu = open(Credit_Menu_Activity.class);
        assertEquals(Register_business_Activity.class.getName(), started(menu));
    }
}
