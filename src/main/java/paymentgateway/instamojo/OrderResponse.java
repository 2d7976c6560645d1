/*
 * Holds the order_id that JSONUtils.Orderresposne reads from a JSON answer.
 */
package paymentgateway.instamojo;

public class OrderResponse {
    public String order_id;
}
