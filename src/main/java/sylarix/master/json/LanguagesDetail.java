/*
 * Holds one language name as a public String field.
 */
package sylarix.master.json;

public class LanguagesDetail {
    public String name;
}
