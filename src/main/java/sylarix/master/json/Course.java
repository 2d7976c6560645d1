/*
 * Holds one course name as a public String field.
 */
package sylarix.master.json;

public class Course {
    public String name;
}
