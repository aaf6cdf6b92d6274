package link.elink.shoptag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import link.elink.shoptag.database.TagSyncService;
import link.elink.shoptag.database.model.Name;
import link.elink.shoptag.database.model.Tags;
import link.elink.shoptag.view.Credit_Sales_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest extends AppHarness {

    /** Starts TagSyncService and lets its first minute pass. */
    static void syncOnce() {
        TagSyncService service = Robolectric.buildService(TagSyncService.class).create().get();
        service.onStartCommand(null, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private static String status(List<Tags> records, String amount) {
        for (Tags t : records) {
            if (t.getSaleamount().equals(amount)) {
                return t.getTagstatus();
            }
        }
        return null;
    }

    @Test
    public void postedRecordsUploadAndTakeTheServersStatus() throws InterruptedException {
        liveTerminal();
        String tag = business("Duka");
        db().insertTag(MOBILE, terminal("terminalkey"), tag, "Cash Payment", "300", "Posted", "", "Income", "u1");
        db().insertTag(MOBILE, terminal("terminalkey"), tag, "Cash Payment", "50", "Pending", "", "Income", "u2");
        syncOnce();
        await(() -> "Accepted".equals(status(db().get_biz_income(tag), "300")));
        assertEquals("Pending", status(db().get_biz_income(tag), "50"));
        assertEquals("Live", terminal("terminalstatus"));
    }

    @Test
    public void businessDetailsArePulledFromTheServer() throws InterruptedException {
        liveTerminal();
        String tag = business("Duka");
        db().syncBiz_Back(tag, "Old Name", "Other", null, "old remark", "0700000000");
        syncOnce();
        await(() -> "Duka".equals(db().getAllBiz().get(0).getCustomer_mobile()));
        assertEquals("Self", db().getAllBiz().get(0).getBiz_clerk());
    }

    @Test
    public void anUnknownTerminalIsRejected() throws InterruptedException {
        db().insertNote(MOBILE, "999999", "Ann", "Live", "dev");
        syncOnce();
        await(() -> "Rejected".equals(terminal("terminalstatus")));
    }

    @Test
    public void acceptedCreditSalesLoadFromTheServer() throws InterruptedException {
        liveTerminal();
        String tag = business("Duka");
        db().insertTag(MOBILE, terminal("terminalkey"), tag, "Credit Sales", "500", "Posted", "0799000000 Bob", "Credit", "c1");
        syncOnce();
        await(() -> "Accepted".equals(db().get_biz_credit(tag).get(0).getTagstatus()));

        db().deleteAllTags();
        Name business = db().getAllBiz().get(0);
        db().renewBiz(business.getId(), "Ready");
        db().readypost_Biz(business);
        Credit_Sales_Activity credit = open(Credit_Sales_Activity.class);
        shadowOf(credit).clearNextStartedActivities();
        shadowOf(credit).clickMenuItem(R.id.load_credit);
        Dialog progress = ShadowDialog.getLatestDialog();
        credit.finish();
        await(() -> db().get_biz_credit(tag).size() == 1);
        Tags loaded = db().get_biz_credit(tag).get(0);
        assertEquals("500", loaded.getSaleamount());
        assertEquals("Accepted", loaded.getTagstatus());
        assertEquals("c1", loaded.getUui());
        // The reply closes the progress dialog, and a screen the user has left is not reopened.
        await(() -> !progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(credit).getNextStartedActivity());
    }

    @Test
    public void eachStartKeepsOneSetOfTimersAndDestroyEndsThem() {
        ServiceController<TagSyncService> service = Robolectric.buildService(TagSyncService.class).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        assertEquals(3, timers());
        service.destroy();
        assertEquals(0, timers());
    }

    /** The sync service's runnables waiting in the main looper's queue. */
    private static int timers() {
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        return queue.toString().split("TagSyncService", -1).length - 1;
    }
}
