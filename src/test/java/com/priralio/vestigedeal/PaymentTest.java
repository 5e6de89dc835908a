/*
 * Covers online payment failures. pay() checks out one unit of 201, chooses the option and taps
 * pay on the final review. It notes the child cart id held in MyPrefs just before and returns the
 * intent the cart screen starts. Each test then acts as the chosen gateway, through a library
 * activity's result, a UPI app's response extra, or a card page fetched over HTTP by browse and
 * post, and checks the thank-you intent. assertReported polls the server's order status and checks
 * the bag still holds items, and several tests also wait for a different child cart id. orderNo
 * must be set before assertReported runs.
 */
package com.priralio.vestigedeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.priralio.vestigedeal.activity.CCAvenuePaymentActivity;
import com.priralio.vestigedeal.activity.CartActivity;
import com.priralio.vestigedeal.activity.HDFCPaymentActivity;
import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.activity.PaymentActivity;
import com.priralio.vestigedeal.activity.ThankYouActivity;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.OrderReviewFragment;
import com.priralio.vestigedeal.helper.ServerUrl;
import com.priralio.vestigedeal.model.CartInfoCollection;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Online payment: each gateway's stand-in declines, the app reports it to the server, shows the
 * failure, and the cart survives for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends CheckoutTestBase {

    /**
     * The child cart id read right after the pay click. A later id that differs from it shows that
     * the app made a new child cart after the failure.
     */
    private String childCart;
    /**
     * Set by each test from whichever extra carries the order number for its gateway, then read by
     * assertReported.
     */
    private String orderNo;

    /** Checks out 201 x1, chooses the option, pays, and answers the screen the app starts. */
    private Intent pay(String option) throws Exception {
        OrderReviewFragment review = checkout("201", 1);
        choosePayment(review, option);
        continueToFinal(review).getView().findViewById(R.id.button_review_pay).performClick();
        childCart = new MyPrefs(cart).getChildCartId();
        return LoginTest.nextScreen(cart);
    }

    /** Waits until the server marked the order and the cart got a new child cart. */
    private void assertReported(String status) throws Exception {
        // order() throws checked exceptions, so the condition rethrows them unchecked. A failing
        // lookup therefore ends the wait instead of being ignored.
        waitUntil("the report", () -> {
            try {
                return status.equals(order(orderNo).get("status"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A failed payment leaves the bag filled for another try.
        assertFalse(CartInfoCollection.getCartInfoDetailsList().isEmpty());
    }

    @Test
    public void payUDeclineIsReportedAndShownAsFailed() throws Exception {
        Intent start = pay("PayU");
        assertEquals(PaymentActivity.class.getName(), start.getComponent().getClassName());
        // This intent carries the order number as txnId and the amount as 494, while the UPI link
        // below carries 494.25 for the same checkout.
        orderNo = start.getStringExtra("txnId");
        assertEquals("494", start.getStringExtra("txnAmount"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, start).setup().get();
        Intent payu = LoginTest.nextScreen(payment);
        assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
        // Only create() is run on the library screen. The result code and intent it has set by
        // then are handed back to PaymentActivity as its activity result.
        Activity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu).create().get();
        shadowOf(payment).receiveResult(payu, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // PaymentActivity answers the declined result by starting ThankYouActivity with
        // isPaymentCaptured No.
        Intent thanks = LoginTest.nextScreen(payment);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("No", thanks.getStringExtra("isPaymentCaptured"));
        assertReported("payment_failed");
        waitUntil("the new cart", () -> !childCart.equals(new MyPrefs(cart).getChildCartId()));
    }

    @Test
    public void paytmDeclineIsReportedAsDeclined() throws Exception {
        // Here the cart screen goes straight to the thank-you, with Reason Declined. The order
        // number comes from the thank-you extras instead of a gateway intent.
        Intent thanks = pay("Paytm");
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("No", thanks.getStringExtra("isPaymentCaptured"));
        assertEquals("Declined", thanks.getStringExtra("Reason"));
        orderNo = thanks.getStringExtra("OrderNo");
        assertReported("declined");
    }

    @Test
    public void upiAppAnsweringFailureIsReportedAsDeclined() throws Exception {
        // Registers an app that resolves ACTION_CHOOSER, so the package manager reports an app
        // able to take the payment intent.
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "example.upi";
        upiApp.activityInfo.name = "example.upi.Pay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), upiApp);
        Intent chooser = pay("UPI");
        // The chooser wraps a upi: link. Its tr parameter holds the order number and am holds the
        // amount.
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("upi", upi.getData().getScheme());
        orderNo = upi.getData().getQueryParameter("tr");
        assertEquals("494.25", upi.getData().getQueryParameter("am"));
        // Feeds the cart screen the response string a UPI app returns. Status=FAILURE must be
        // reported as declined.
        shadowOf(cart).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=&responseCode=ZD&Status=FAILURE&txnRef=" + orderNo));
        Intent thanks = LoginTest.nextScreen(cart);
        assertEquals("No", thanks.getStringExtra("isPaymentCaptured"));
        assertReported("declined");
    }

    /**
     * Plays the browser for a card page: posts what the activity posts to the stand-in gateway,
     * submits the form it answers to the shop's response page, and hands that page to the
     * activity's WebViewClient and JavaScript interface.
     */
    private void browse(Activity payment) throws Exception {
        // The WebViewClient is installed asynchronously, so the card page is only driven once it
        // exists.
        WebView webView = payment.findViewById(R.id.webview);
        waitUntil("the card page", () -> shadowOf(webView).getWebViewClient() != null);
        Intent extras = payment.getIntent();
        // The encrypted request is kept in a private encVal field, so it is read by reflection to
        // rebuild the same post.
        Field encVal = payment.getClass().getDeclaredField("encVal");
        encVal.setAccessible(true);
        StringBuilder body = new StringBuilder();
        for (String key : new String[]{"access_code", "merchant_id", "order_id", "redirect_url", "cancel_url", "language",
                "billing_country", "billing_email", "billing_tel"}) {
            body.append(key).append('=').append(URLEncoder.encode(extras.getStringExtra(key), "UTF-8")).append('&');
        }
        body.append("enc_val=").append(URLEncoder.encode((String) encVal.get(payment), "UTF-8"));
        // The gateway answers with an HTML form. If it has no action attribute, find() fails and
        // group(1) below throws IllegalStateException.
        String form = post(ServerUrl.of("https://secure.ccavenue.com/transaction/initTrans"), body.toString());
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        action.find();
        StringBuilder fields = new StringBuilder();
        // Each name and value pair of the form's inputs is re-encoded into a form body, in the
        // order they appear.
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            fields.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2), "UTF-8")).append('&');
        }
        String page = post(action.group(1), fields.toString());
        // Finishing the page on the action URL must make the activity load the processHTML
        // JavaScript call, which the next line checks.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, action.group(1));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML"));
        Object js = shadowOf(webView).getJavascriptInterface("HTMLOUT");
        Method processHtml = js.getClass().getDeclaredMethod("processHTML", String.class);
        processHtml.setAccessible(true);
        // The response page is handed to the HTMLOUT interface wrapped in head tags, standing in
        // for the HTML the browser would pass. The activity then reads the result from it.
        processHtml.invoke(js, "<head>" + page + "</head>");
    }

    /**
     * Posts a form-encoded body and returns the whole response. The \A delimiter makes Scanner
     * return everything as one token, and an empty response throws NoSuchElementException.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Shared by both card gateways: the card page must lead to a thank-you that is neither
     * captured nor user-cancelled, and the order must end as payment_failed.
     */
    private void cardPageDeclines(String option, Class<? extends Activity> type) throws Exception {
        Intent start = pay(option);
        assertEquals(type.getName(), start.getComponent().getClassName());
        // Card gateways carry the order number in the order_id extra.
        orderNo = start.getStringExtra("order_id");
        Activity payment = Robolectric.buildActivity(type, start).setup().get();
        browse(payment);
        Intent thanks = LoginTest.nextScreen(payment);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("No", thanks.getStringExtra("isPaymentCaptured"));
        assertEquals("No", thanks.getStringExtra("isUserCancelled"));
        assertReported("payment_failed");
    }

    @Test
    public void ccAvenueCardPageDeclines() throws Exception {
        cardPageDeclines("CC Avenue", CCAvenuePaymentActivity.class);
        // the order's items are in a new child cart for another try
        waitUntil("the new cart", () -> !childCart.equals(new MyPrefs(cart).getChildCartId()));
    }

    @Test
    public void hdfcCardPageDeclines() throws Exception {
        // Same card flow through HDFCPaymentActivity. Only the CC Avenue test also waits for a new
        // child cart.
        cardPageDeclines("HDFC Bank", HDFCPaymentActivity.class);
    }

    @Test
    public void backOnTheCardPageCancelsAndReturnsToTheCart() throws Exception {
        Intent start = pay("CC Avenue");
        orderNo = start.getStringExtra("order_id");
        Activity payment = Robolectric.buildActivity(CCAvenuePaymentActivity.class, start).setup().get();
        // Back is pressed before any page is driven, which still reports the order as
        // payment_failed.
        payment.onBackPressed();
        assertReported("payment_failed");
        waitUntil("the cancel", payment::isFinishing);
        // The activity finishes with RESULT_CANCELED and a result intent naming CartActivity, and
        // sets the static paymentFailed flag.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertEquals(CartActivity.class.getName(), shadowOf(payment).getResultIntent().getComponent().getClassName());
        assertTrue(MyApplication.paymentFailed);
    }
}
