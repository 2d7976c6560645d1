/*
 * One report entry as public String fields; marks and rank are not parsed to numbers here.
 */
package sylarix.master.json;

public class ReportDetail {
    public String id, testid, testname, date, maximummarks, totalmarks, rank, ScoreCardReport, QuestionWiseReport,
            TimeManagementReport, TopicReport, DifficultyLevelReport, ComparisonReport, SolutionReport, allowcertificate;
}
