/*
 * Holds one missed test's id, name and date as strings.
 */
package sylarix.master.json;

public class MissTestReportDetail {
    public String id, testname, date;
}
