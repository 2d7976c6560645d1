/*
 * Robolectric tests of InstamojoActivity against StandInServer, a class rule. Before each test,
 * student "1" is signed in and the package to buy is put in Global. pay() applies a voucher,
 * starts the screen and waits until it finishes. Each outcome is chosen with Instamojo.setOutcome.
 * The portal calls made are read back from target/standin-records.log by record(), and the test
 * checks the fields sent, the final toast, and Global.ISPAY and voucher state.
 */
package paymentgateway.instamojo;

import android.app.Activity;

import com.instamojo.android.Instamojo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import sylarix.master.StandInServer;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstamojoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Sets the Global values the payment screen reads. NETCOST 499 and PACKAGE_ID 7 reappear as
     * the recorded amount and purpose.
     */
    @Before
    public void signInAndChoosePackage() throws Exception {
        StandInServer.signIn("1");
        Global.NETCOST = "499";
        Global.PACKAGE_ID = "7";
        Global.PACKAGE_NAME = "Physics Pack";
        Global.TXID = "tx-7";
        Global.ISPAY = false;
    }

    /** Starts the screen with a voucher applied and waits until it has finished. */
    private Activity pay() throws Exception {
        // A voucher is applied on every call, so each test can check whether it was recorded and
        // then cleared.
        Global.vouchercode = "SAVE10";
        Global.discountamount = "50";
        Activity activity = Robolectric.buildActivity(InstamojoActivity.class).setup().get();
        // Returns only once the activity calls finish; the portal calls made after that are
        // awaited by the tests themselves.
        StandInServer.await(activity::isFinishing);
        return activity;
    }

    /** The last record of the endpoint, whose name starts the record's only key. */
    private static JSONObject record(String endpoint) throws Exception {
        // Each log line is a JSON object with exactly one key, and that key begins with the
        // endpoint name. The loop runs from the end, so the latest call to that endpoint wins.
        List<String> lines = Files.readAllLines(Paths.get("target/standin-records.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject line = new JSONObject(lines.get(i));
            String key = line.keys().next();
            // The key is copied in as "key" so callers can read what follows the endpoint name,
            // such as the payment request id.
            if (key.startsWith(endpoint)) return line.getJSONObject(key).put("key", key);
        }
        throw new AssertionError("no record of " + endpoint);
    }

    @Test
    public void closingAfterTheTokenFailsIsQuiet() {
        String served = Constant.acessToken;
        Constant.acessToken = served.replace("access_token", "no_such_page"); // the portal answers 404
        try {
            // The test passes if creating the screen and taking it through destroy after the token
            // request fails throws nothing.
            Robolectric.buildActivity(InstamojoActivity.class).setup().pause().stop().destroy();
        } finally {
            Constant.acessToken = served;
        }
    }

    @Test
    public void unpaidPaymentIsRecordedAsFailed() throws Exception {
        pay();
        // The voucher is cleared at the end of the payment path, so this waits until the recording
        // is done before the log is read.
        StandInServer.await(() -> Global.vouchercode.isEmpty());
        JSONObject request = record("payment_request.php"), order = record("create_order.php"), mail = record("sendpaymentmail.php");
        // Fields are joined with "|" so one assert checks them all and a mismatch shows the whole
        // line.
        assertEquals("Asha Rao|asha.rao@example.com|9876500001|499|7", request.getString("buyername") + "|" + request.getString("email")
                + "|" + request.getString("phone") + "|" + request.getString("amount") + "|" + request.getString("purpose"));
        // A key such as "payment_request.php <id>" splits on the space, and [1] is the id the
        // portal created.
        String paymentRequestId = request.getString("key").split(" ")[1];
        assertEquals(paymentRequestId, order.getString("id"));
        // Unpaid is recorded as status 0. The payment request id goes out as payumoneyid, next to
        // the voucher SAVE10 and discount 50.
        assertEquals("0|tx-7|1|Asha Rao|7|Physics Pack|499|SAVE10|50|" + paymentRequestId,
                mail.getString("status") + "|" + mail.getString("orderid") + "|" + mail.getString("studentid") + "|"
                        + mail.getString("studentname") + "|" + mail.getString("packageid") + "|" + mail.getString("packagename") + "|"
                        + mail.getString("amount") + "|" + mail.getString("vouchercode") + "|" + mail.getString("discountamount") + "|"
                        + mail.getString("payumoneyid"));
        assertEquals("Payment Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(Global.ISPAY);
        // The discount is cleared along with the voucher once the failure has been recorded.
        assertEquals("", Global.discountamount);
    }

    @Test
    public void creditedPaymentIsRecordedAndUnlocks() throws Exception {
        // PAID makes the mail record carry status 1 and sets ISPAY.
        Instamojo.setOutcome(Instamojo.Outcome.PAID);
        pay();
        StandInServer.await(() -> Global.vouchercode.isEmpty());
        JSONObject mail = record("sendpaymentmail.php");
        assertEquals("1|1|7", mail.getString("status") + "|" + mail.getString("studentid") + "|" + mail.getString("packageid"));
        assertEquals("Payment Success.", ShadowToast.getTextOfLatestToast());
        assertTrue(Global.ISPAY);
    }

    @Test
    public void cancelledPaymentClosesAndInitiateFailureIsRecorded() throws Exception {
        // A cancel only shows "cancelled"; the voucher is still SAVE10, so the recording path did
        // not run.
        Instamojo.setOutcome(Instamojo.Outcome.CANCELLED);
        pay();
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("SAVE10", Global.vouchercode);

        // INITIATE_FAILURE is recorded as status 0 with an empty payumoneyid, because no payment
        // request id was received.
        Instamojo.setOutcome(Instamojo.Outcome.INITIATE_FAILURE);
        pay();
        StandInServer.await(() -> Global.vouchercode.isEmpty());
        JSONObject mail = record("sendpaymentmail.php");
        assertEquals("0|1|7|", mail.getString("status") + "|" + mail.getString("studentid") + "|"
                + mail.getString("packageid") + "|" + mail.getString("payumoneyid"));
        assertEquals("Payment Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(Global.ISPAY);
    }
}
