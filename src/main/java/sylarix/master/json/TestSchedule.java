/*
 * Holds one scheduled test's id, name, dates and status ids as strings.
 */
package sylarix.master.json;

public class TestSchedule {
    public String id, testname, startdate, enddate, compeletetestid, incompeletetestid, missedtest;
}
