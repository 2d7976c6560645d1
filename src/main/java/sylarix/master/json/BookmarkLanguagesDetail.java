/*
 * Holds one name as a public String field.
 */
package sylarix.master.json;

public class BookmarkLanguagesDetail {
    public String name;
}
