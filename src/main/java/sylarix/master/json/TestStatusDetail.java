/*
 * Holds one test result's marks, percentage and rank as strings.
 */
package sylarix.master.json;

public class TestStatusDetail {
    public String id, date, testname, totalmarks, percentage, rank;
}
