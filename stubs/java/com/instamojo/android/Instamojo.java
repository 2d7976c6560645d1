/*
 * Stand-in for the Instamojo Android SDK, used because no registry here serves the real SDK. It is
 * a billing stand-in and takes no payment: initiatePayment answers through the
 * "com.instamojo.android.sdk" broadcast that the app registers this receiver for, and the answer is
 * a payment completed with status "Failed" (unpaid). Only a test's call to setOutcome(...) makes
 * the next payment complete with "Credit", be cancelled, or fail to start.
 */
package com.instamojo.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class Instamojo extends BroadcastReceiver {

    public enum Environment { PRODUCTION }

    /** What the next payment does. */
    public enum Outcome { UNPAID, PAID, CANCELLED, INITIATE_FAILURE }

    public interface InstamojoPaymentCallback {
        void onInstamojoPaymentComplete(String orderId, String transactionId, String paymentId, String status);

        void onPaymentCancelled();

        void onInitiatePaymentFailure(String errorMessage);
    }

    private static final String ACTION = "com.instamojo.android.sdk";
    private static final Instamojo instance = new Instamojo();
    private static Outcome nextOutcome = Outcome.UNPAID;

    private Environment environment;
    private InstamojoPaymentCallback callback;

    public static Instamojo getInstance() {
        return instance;
    }

    /** For tests: the outcome of the next payment only; later ones are unpaid again. */
    public static void setOutcome(Outcome outcome) {
        nextOutcome = outcome;
    }

    public void initialize(Context context, Environment environment) {
        this.environment = environment;
    }

    /**
     * No payment screen opens, unlike the real SDK. The answer comes back by broadcast, unpaid
     * unless setOutcome chose otherwise.
     */
    public void initiatePayment(Activity activity, String orderId, InstamojoPaymentCallback callback) {
        this.callback = callback;
        Outcome outcome = nextOutcome;
        nextOutcome = Outcome.UNPAID;
        activity.sendBroadcast(new Intent(ACTION).setPackage(activity.getPackageName())
                .putExtra("outcome", outcome.name())
                .putExtra("orderId", orderId)
                .putExtra("transactionId", UUID.randomUUID().toString())
                .putExtra("paymentId", UUID.randomUUID().toString()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InstamojoPaymentCallback target = callback;
        callback = null;
        if (target == null) return;
        Outcome outcome = Outcome.valueOf(intent.getStringExtra("outcome"));
        if (outcome == Outcome.CANCELLED) {
            target.onPaymentCancelled();
        } else if (outcome == Outcome.INITIATE_FAILURE) {
            target.onInitiatePaymentFailure("Payment could not be started");
        } else {
            target.onInstamojoPaymentComplete(intent.getStringExtra("orderId"), intent.getStringExtra("transactionId"),
                    intent.getStringExtra("paymentId"), outcome == Outcome.PAID ? "Credit" : "Failed");
        }
    }
}
