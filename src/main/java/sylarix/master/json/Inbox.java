/*
 * One message's id, sender name, subject, text and date as strings.
 */
package sylarix.master.json;

public class Inbox {
    public String id, name, subject, description, date;
}
