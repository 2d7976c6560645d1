/*
 * Holds one subject category's name as a public String field.
 */
package sylarix.master.json;

public class TestSubjectCategory {
    public String name;
}
