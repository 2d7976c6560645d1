/*
 * Holds one spinner entry's name as a public String field.
 */
package sylarix.master.json;

public class ReportSpinList {
    public String name;
}
