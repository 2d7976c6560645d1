/*
 * Holds the result text that JSONUtils.SendEmailResponse reads for toasts.
 */
package sylarix.master.json;

public class RegisterResponse {
    public String result;
}
