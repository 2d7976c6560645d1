/*
 * Holds the id that JSONUtils.GetOrderIDResponse reads from a JSON answer.
 */
package paymentgateway.instamojo;

public class GetOrderIDResponse {
    public String id;
}
