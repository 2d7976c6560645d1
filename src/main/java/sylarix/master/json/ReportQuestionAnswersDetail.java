/*
 * One answered question as public String fields, with twelve option slots, option1 to option12;
 * none is parsed here.
 */
package sylarix.master.json;

public class ReportQuestionAnswersDetail {
    public String sequenceno, question, essay, subject, lesson, typeofquestionid, givenanswer, answer, istrue,
            yourscore, topperscore, takentime, toppertime, difficultylevel, option1, option2, option3, option4, option5,
            option6, option7, option8, option9, option10, option11, option12;
}
