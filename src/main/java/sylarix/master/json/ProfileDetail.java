/*
 * Profile fields read by getProfile; MainActivity takes a null id as failure.
 */
package sylarix.master.json;

public class ProfileDetail {
    public String id, name, email, mobileno, iamkey, iamsecret;
}
