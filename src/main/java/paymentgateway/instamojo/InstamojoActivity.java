/*
 * Runs an Instamojo payment for the current package as a chain of Volley POST requests. An access
 * token is fetched first, then a payment request is created with the buyer's profile details, then
 * an order is created from the returned payment id. That order id is handed to the Instamojo SDK
 * to show its checkout. The token, payment id and amount live in instance fields so later requests
 * and the SDK callbacks can read them. Completion or a start failure is posted to the server's
 * payment-mail endpoint, whose reply decides whether the shared paid flag is set before the
 * activity closes, while a user cancellation closes it without that post.
 */
package paymentgateway.instamojo;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.instamojo.android.Instamojo;

import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstamojoActivity extends AppCompatActivity implements Instamojo.InstamojoPaymentCallback {


    /**
     * token holds the raw body of the access-token reply and is sent with the payment-request and
     * order calls; paymentId holds the gateway id from the payment-request reply and is later
     * reported to the server.
     */
    String token, email, name, phone, amount, purpose, orderId, paymentId, txnId, status;
    private OrderResponse orderResponse;
    private GetOrderIDResponse getOrderIDResponse;
    TextView actionBarTitle;
    private RegisterResponse registerResponse;
    /**
     * Codes sent as the status parameter of the payment-mail request: "1" when the SDK reports a
     * Credit status, "0" for any other status or a failure to start.
     */
    private String resSuccess = "1";
    private String resFailure = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instamojo);
        // The action bar shows the home logo and a custom inflated title view in the app font in
        // place of the default title.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.loginactionbar, null);

        actionBarTitle = (TextView) v.findViewById(R.id.title);
        actionBarTitle.setTypeface(Global.AppsFont);
        actionBarTitle.setText("Online Payment");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setLogo(getResources().getDrawable(R.mipmap.action_bar));
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Buyer details and the amount are read once from shared global state and reused by the
        // request builders; purpose is set to the package id, so the gateway's purpose field
        // identifies what is bought.
        email = Global.profileDetail.email;
        name = Global.profileDetail.name;
        phone = Global.profileDetail.mobileno;
        amount = Global.NETCOST;
        purpose = Global.PACKAGE_ID;

        // The SDK must be initialized before initiatePayment is called in getorder, and PRODUCTION
        // selects the live environment; the network chain starts only after this.
        Instamojo.getInstance().initialize(this, Instamojo.Environment.PRODUCTION);
        getAccessToken();
    }


    /**
     * Second step of the chain, called only once the token has arrived. It posts the buyer details
     * with the token as both a form field and a header. An error reply is routed into the SDK
     * failure callback, so it ends the same way as an SDK start failure.
     */
    private void callInstamojoPay(final String email, final String phone, final String amount, final String purpose, final String buyername) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.payment_request,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("PaymentRequestResponse", response);
                        getOrderIDResponse = JSONUtils.GetOrderIDResponse(response);
                        // A non-null id is kept in paymentId and starts the order step; when it is
                        // null no further request is made and the activity stays open.
                        if (getOrderIDResponse.id != null) {
                            Log.d("orderidresponse", "orderidresponse" + getOrderIDResponse);
                            Log.d("getorderresponeseid", "onResponse:" + (getOrderIDResponse.id != null));
                            paymentId = getOrderIDResponse.id;
                            getorder(paymentId);
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("order error", String.valueOf(error.getMessage()));
                        onInitiatePaymentFailure(String.valueOf(error.getMessage()));

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                Log.v("buyername", buyername);
                Log.v("email", email);
                Log.v("phone", phone);
                Log.v("purpose", purpose);
                Log.v("amount", amount);
                params.put("buyername", buyername);
                params.put("email", email);
                params.put("phone", phone);
                params.put("purpose", purpose);
                params.put("amount", amount);
                params.put("access_token", token);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("access_token", token);
                return headers;
            }
        };

        // The receiver for the SDK's broadcast action is registered right after the request is
        // queued, once per call, and is unregistered in onDestroy.
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
        IntentFilter filter = new IntentFilter("com.instamojo.android.sdk");
        registerReceiver(Instamojo.getInstance(), filter);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (token != null) // the receiver is registered once the access token has come
            unregisterReceiver(Instamojo.getInstance());
    }

    /**
     * First step: posts an empty form to the token endpoint and stores the whole response body,
     * unparsed, as the token before starting the payment request. On a network error it shows the
     * network message and closes the activity, so token stays null and no receiver is registered.
     */
    private void getAccessToken() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.acessToken,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        token = response;

                        callInstamojoPay(email, phone, amount, purpose, name);

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(InstamojoActivity.this, Constant.Neterror, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Third step: exchanges the payment id for an order by posting it with the token. A non-null
     * order_id is passed to the SDK, which opens checkout and reports back through the three
     * callback methods below on this activity; an error reply goes to the failure callback.
     */
    private void getorder(final String paymentid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.create_order,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("orderResponse", response);
                        orderResponse = JSONUtils.Orderresposne(response);
                        if (orderResponse.order_id != null) {
                            Log.d("orderresponse", "onResponse: " + (orderResponse.order_id != null));
                            Log.d("Orderid:-", "Orderid" + orderId);
                            Log.d("OrderResponselog:-", "OrderResponselog" + orderResponse);
                            Instamojo.getInstance().initiatePayment(InstamojoActivity.this, orderResponse.order_id, InstamojoActivity.this);

                        }

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onInitiatePaymentFailure(String.valueOf(volleyError.getMessage()));
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put("id", paymentid);
                params.put("access_token", token);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("access_token", token);
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Reports the outcome to the server with the status code and with ids and package details from
     * global state, putting the gateway payment id in the payumoneyid field. Null voucher or
     * discount values are sent as empty strings.
     */
    private void sendResponseEmail(final String respCode) {

        Log.d("Respcode", "respCode:");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response123", response);
                registerResponse = JSONUtils.SendEmailResponse(response);

                // transactionStatus closes the activity, so a completed payment ends here, and the
                // server's result text decides the paid flag.
                transactionStatus(registerResponse.result);
                // The voucher and discount globals are cleared after either reply so a later
                // purchase does not reuse them.
                Global.discountamount = "";
                Global.vouchercode = "";

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Global.discountamount = "";
                Global.vouchercode = "";

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("status", respCode);
                params.put("orderid", Global.TXID);
                params.put("studentid", Global.StudentID);
                params.put("studentname", Global.profileDetail.name);
                params.put("packageid", Global.PACKAGE_ID);
                params.put("packagename", Global.PACKAGE_NAME);
                params.put("amount", amount);
                params.put("payumoneyid", paymentId);

                params.put("email", Global.profileDetail.email);
                params.put("vouchercode", Global.vouchercode != null ? Global.vouchercode : "");
                params.put("discountamount", Global.discountamount != null ? Global.discountamount : "");
                Log.d("params", "getParams:" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Shows the given text and closes the activity; only the text "Payment Success."
     * (case-insensitive) marks the package as paid through the global flag, so "cancelled" or any
     * other server message leaves it unchanged.
     */
    private void transactionStatus(String result) {

        Toast.makeText(InstamojoActivity.this, result, Toast.LENGTH_SHORT).show();
        if (result.equalsIgnoreCase("Payment Success.")) {
            Global.ISPAY = true;
        }
        finish();

    }


    @Override
    public void onInstamojoPaymentComplete(String orderId, String transactionId, String paymentId, String status) {
        Log.e("Success", "orderid " + orderId + " transactionid " + transactionId + " paymentid " + paymentId + " status" + status);
        // Only a status equal to "Credit", ignoring case, counts as success: "credit" sends "1",
        // while any other value sends "0".
        if (status.equalsIgnoreCase("Credit")) {
            sendResponseEmail(resSuccess);
        } else {
            sendResponseEmail(resFailure);

        }
    }


    /**
     * A cancelled checkout posts nothing to the server and leaves the paid flag unchanged.
     */
    @Override
    public void onPaymentCancelled() {
        Log.e("failur", "cancelled");
        transactionStatus("cancelled");

    }

    /**
     * Also serves as the error path of the payment-request and order calls. paymentId is blanked
     * so the report carries an empty gateway id, and the activity is finished right after queueing
     * the report, without waiting for its reply.
     */
    @Override
    public void onInitiatePaymentFailure(String s) {
        Log.e("failur", s);

        paymentId = "";
        sendResponseEmail(resFailure);
        finish();


    }

    public UUID generateid() {
        return UUID.randomUUID();
    }
}
