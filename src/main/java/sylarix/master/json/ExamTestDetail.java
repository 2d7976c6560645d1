/*
 * One test entry as public String fields; dates and times are separate strings.
 */
package sylarix.master.json;

public class ExamTestDetail {
    public String id, testname, description, totalquestions, startdate, starttime, enddate, endtime, testtype,
            compeletetestid, incompeletetestid, missedtest, testcount, TotalAttempt, studentretest;
}
