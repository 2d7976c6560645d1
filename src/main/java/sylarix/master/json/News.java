/*
 * Holds one news item's name, description and date as strings.
 */
package sylarix.master.json;

public class News {
    public String name, description, date;
}
