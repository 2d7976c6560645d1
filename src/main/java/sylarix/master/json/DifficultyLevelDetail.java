/*
 * Twelve public String fields for one row; nothing here parses them.
 */
package sylarix.master.json;

public class DifficultyLevelDetail {
    public String name, totalquestion, attempt, wrong, rightmark, wrongmark, leftquestion, leftquestionmark, totalmark,
            toppermarks, totaltime, toppertime;
}
