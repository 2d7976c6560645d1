/*
 * An id and a name per entry, read by JSONUtils.getSubjects from an array.
 */
package sylarix.master.json;

public class Subjects {
    public String id, name;
}
