/*
 * Same twelve String fields as TimeTakenInSubjectDetail and DifficultyLevelDetail, one row.
 */
package sylarix.master.json;

public class TimeTakenInTopicDetail {
    public String name, totalquestion, attempt, wrong, rightmark, wrongmark, leftquestion, leftquestionmark, totalmark,
            toppermarks, totaltime, toppertime;
}
