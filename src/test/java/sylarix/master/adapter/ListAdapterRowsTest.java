/*
 * Drives ListAdapter through each list kind by building a ListView inside MainActivity's
 * frame_container, binding model objects filled by reflection and reading the bound row views. The
 * helper list() creates the activity once per test and reuses it, so views, toasts, dialogs and
 * fragments from earlier calls in the same test stay around, and reportScreens() counts across
 * them. Clicks are made on row widgets, and the main looper is idled where a click leads to a
 * fragment transaction. Global.CURRENCY and Global.viewAnalytics are static, so tests set them
 * before calling list().
 */
package sylarix.master.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.StandInServer;
import sylarix.master.fragments.FragmentReportDetails;
import sylarix.master.fragments.InboxComposeFragment;
import sylarix.master.json.DifficultyLevelDetail;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.Inbox;
import sylarix.master.json.MissTestReportDetail;
import sylarix.master.json.News;
import sylarix.master.json.PackageDetail;
import sylarix.master.json.Packages;
import sylarix.master.json.ReportDetail;
import sylarix.master.json.ReportQuestionAnswersDetail;
import sylarix.master.json.TestSchedule;
import sylarix.master.json.TestStatusDetail;
import sylarix.master.json.TimeTakenInSubjectDetail;
import sylarix.master.json.TimeTakenInTopicDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ListAdapter's list kinds other than documents and videos, in a ListView of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterRowsTest {
    /**
     * Held as a class rule, so JUnit applies it once around all tests of this class rather than
     * around each test.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    /**
     * JUnit makes a new instance for every test, so this starts null each time; list() fills it on
     * first use unless the test has already stored a signed-in activity here.
     */
    private MainActivity activity;

    @Test
    public void scheduleStatusAndNewsRows() throws Exception {
        // Space-separated public field names for make(); each value list below follows this order.
        String f = "id testname startdate enddate compeletetestid incompeletetestid missedtest";
        // Rows differ only in which of the completed, incomplete and missed ids is non-empty; the
        // fourth has none, and its end date is the 0000-00-00 string.
        ListView list = list(TypeOfData.TestSchedule,
                make(TestSchedule.class, f, "1", "Algebra", "2024-01-01", "2024-01-31", "1", "", ""),
                make(TestSchedule.class, f, "2", "Algebra", "2024-01-01", "2024-01-31", "", "2", ""),
                make(TestSchedule.class, f, "3", "Algebra", "0000-00-00", "0000-00-00", "", "", "3"),
                make(TestSchedule.class, f, "4", "Geometry", "2024-02-01", "0000-00-00", "", "", ""));
        // Expected status per row: each non-empty id field selects its label, and a row with none
        // shows Start.
        String[] labels = {"Completed", "Incomplete", "Missed", "Start"};
        // Expected valid-from text: empty for the completed row despite its date, and empty for
        // the 0000-00-00 start date.
        String[] from = {"", "2024-01-01", "", "2024-02-01"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], text(row, R.id.txtteststatus));
            assertEquals(from[i], text(row, R.id.txtvalidfrom));
            // The toasts checked below show the result of these clicks: every row but the
            // completed one shows its label.
            row.findViewById(R.id.txtteststatus).performClick();
        }
        assertEquals("Geometry", text(list.getChildAt(3), R.id.txttestname));
        // An end date of 0000-00-00 is expected to show as empty text.
        assertEquals("", text(list.getChildAt(3), R.id.txtvalidtill));
        assertTrue(ShadowToast.showedToast("Incomplete") && ShadowToast.showedToast("Missed") && ShadowToast.showedToast("Start"));
        // The completed row's status click shows no toast.
        assertFalse(ShadowToast.showedToast("Completed"));

        // A TestStatus row shows name, marks, percentage and rank as given, and its status text
        // reads View.
        View status = list(TypeOfData.TestStatus, make(TestStatusDetail.class, "id date testname totalmarks percentage rank",
                "1", "2024-02-01", "Physics", "45", "90", "3")).getChildAt(0);
        assertEquals("Physics 45 90 3 View", text(status, R.id.txttestnamel) + " " + text(status, R.id.txtmarks) + " "
                + text(status, R.id.txtpercentage) + " " + text(status, R.id.txtrank) + " " + text(status, R.id.txtteststatus));

        // HTML in the news title and description is expected without its tags; the date is shown
        // unchanged.
        View news = list(TypeOfData.News, make(News.class, "name description date",
                "<b>Exam</b> dates", "<p>From <i>May</i></p>", "2024-03-01")).getChildAt(0);
        assertEquals("Exam dates|From May|2024-03-01", text(news, R.id.newstitle) + "|" + text(news, R.id.newscontent) + "|" + text(news, R.id.newsdate));
    }

    @Test
    public void inboxReplyPostsToPortal() throws Exception {
        // Signs in as student 1 and keeps that activity, so list() reuses it and the mail record
        // is expected to carry studentid 1.
        activity = StandInServer.signIn("1");

        // The date has spaces on both sides, and the sender line is expected to show it trimmed.
        View row = list(TypeOfData.Inbox, make(Inbox.class, "id name subject description date",
                "7", "Mr. Rao", "Re: <b>Test 3</b>", "<p>See me</p>", " 2024-04-05 ")).getChildAt(0);
        // Sender and trimmed date share one line, and txtdate is expected to stay empty.
        assertEquals("Mr. Rao (2024-04-05)", text(row, R.id.inboxsender));
        assertEquals("Re: Test 3|See me|", text(row, R.id.inboxtitle) + "|" + text(row, R.id.inboxcontent) + "|" + text(row, R.id.txtdate));
        // Reply opens the compose screen through a fragment transaction; idling the main looper
        // lets it commit before the lookup.
        row.findViewById(R.id.mailreply).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment compose = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(compose instanceof InboxComposeFragment);
        View v = compose.getView();
        // The recipient field is expected to be filled with the sender name from the row.
        assertEquals("Mr. Rao", text(v, R.id.to));
        ((EditText) v.findViewById(R.id.subject)).setText("Question 4");
        ((EditText) v.findViewById(R.id.message)).setText("Please explain the answer.");
        // Sending is checked only by its effects: the success toast, then a recorded
        // insertmail.php request carrying inbox row id 7, the signed-in student and the typed
        // subject and message.
        v.findViewById(R.id.send).performClick();
        // Waits for the success toast first, so the record log is read only after the send
        // reported success.
        StandInServer.await(() -> ShadowToast.showedToast("Mail sent successfully."));
        String log = new String(Files.readAllBytes(Paths.get("target/standin-records.log")));
        assertTrue(log, log.contains("{\"insertmail.php\":{") && log.contains("\"studentid\":\"1\"") && log.contains("\"id\":\"7\"")
                && log.contains("\"subject\":\"Question 4\"") && log.contains("\"message\":\"Please explain the answer.\""));
    }

    @Test
    public void packageRows() throws Exception {
        String f = "name packagecost startdate enddate totalexamination totalpractice totalvideo totaldocument Description";
        // CURRENCY is static and must be set before list(); usd is expected to show as $.
        Global.CURRENCY = "usd";
        // The expected test count 5 is totalexamination 3 plus totalpractice 2; the document count
        // 4 is shown as given.
        View row = list(TypeOfData.Packages, make(Packages.class, f,
                "Gold", "499", "2024-01-01", "2024-12-31", "3", "2", "0", "4", "<p>All tests</p>")).getChildAt(0);
        assertEquals("Gold $ 499 5 4", text(row, R.id.packagetitle) + " " + text(row, R.id.currency) + " " + text(row, R.id.price)
                + " " + text(row, R.id.ntest) + " " + text(row, R.id.ndocument));
        // With non-zero tests and documents and zero videos, tableRow1 and tableRow17 show and
        // tableRow18 is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tableRow1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tableRow17).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tableRow18).getVisibility());
        // A package with a description opens a dialog whose custom area holds a WebView loaded
        // with that HTML.
        row.findViewById(R.id.tvView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View web = ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertTrue(shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data.contains("<p>All tests</p>"));

        // A null CURRENCY is expected to hide the currency view entirely.
        Global.CURRENCY = null;
        row = list(TypeOfData.Packages, make(Packages.class, f,
                "Free", "0", "2024-01-01", "2024-12-31", "0", "0", "2", "0", "")).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.currency).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tableRow1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tableRow17).getVisibility());
        assertEquals("2", text(row, R.id.nvideo));
        row.findViewById(R.id.tvView).performClick();
        assertTrue(ShadowToast.showedToast("Description not Available"));
    }

    @Test
    public void testRowsStatusDatesRetestAndDescription() throws Exception {
        // Fields shared by both list kinds; testtype, the three status ids and the attempt
        // counters decide what each row shows.
        String f = "id testname description totalquestions startdate starttime enddate endtime testtype compeletetestid incompeletetestid missedtest testcount TotalAttempt studentretest";
        // Four tests cover completed, incomplete, missed and not yet taken; only the first has
        // dates and a description.
        Object[] tests = {
                make(ExamTestDetail.class, f, "1", "Mock 1", "Full <b>syllabus</b>", "50", "2024-01-01", "10:00", "2024-01-02", "11:00", "2", "1", "", "", "2", "1", "2"),
                make(ExamTestDetail.class, f, "2", "Mock 2", "", "50", "", "", "", "", "1", "", "2", "", "0", "1", "0"),
                make(ExamTestDetail.class, f, "3", "Mock 3", "", "50", "", "", "", "", "1", "", "", "3", "3", "1", "2"),
                make(ExamTestDetail.class, f, "4", "Mock 4", "", "50", "", "", "", "", "2", "", "", "", "", "1", "0")};
        String[] status = {"Completed Exam", "Incomplete Exam", "Missed Exam", "Start Exam"};
        int[] icons = {R.mipmap.ic_complete, R.mipmap.ic_incomplete, R.mipmap.ic_incorrect, R.mipmap.ic_play};
        // Date rows show for the two tests of testtype 2, even when their dates are empty, and
        // hide for testtype 1.
        int[] dates = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        // Only the completed test, with studentretest 2 and TotalAttempt 1, shows the retest icon;
        // this is checked only for the Test kind.
        int[] retest = {View.VISIBLE, View.GONE, View.GONE, View.GONE};
        // ExamTest and Test bind the same models and are expected to give the same statuses, icons
        // and date rows.
        for (TypeOfData kind : new TypeOfData[]{TypeOfData.ExamTest, TypeOfData.Test}) {
            ListView list = list(kind, tests);
            for (int i = 0; i < 4; i++) {
                View row = list.getChildAt(i);
                assertEquals(status[i], text(row, R.id.teststatus));
                // The icon is compared by the resource id that Robolectric's drawable shadow
                // records for the drawable.
                assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imageviewthumbnail)).getDrawable()).getCreatedFromResId());
                assertEquals(dates[i], row.findViewById(R.id.tablerowStartDate).getVisibility());
                assertEquals(dates[i], row.findViewById(R.id.tablerowEndDate).getVisibility());
                if (kind == TypeOfData.Test) {
                    assertEquals(retest[i], row.findViewById(R.id.imageviewRetest).getVisibility());
                }
            }
            View row = list.getChildAt(0);
            // The description loses its HTML tags, and each date is joined to its time with a
            // space.
            assertEquals("Full syllabus|50|2024-01-01 10:00|2024-01-02 11:00", text(row, R.id.subjectname) + "|"
                    + text(row, R.id.numberofquestion) + "|" + text(row, R.id.startDate) + "|" + text(row, R.id.endDate));
            // View more opens an alert titled Description; dismissing it lets the next kind's
            // dialog be the latest one.
            row.findViewById(R.id.tvviewmore).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Description", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
            dialog.dismiss();
        }
    }

    @Test
    public void questionOptionRows() throws Exception {
        // Option lists take plain strings; the single-option kind puts each into a radio button.
        ListView single = list(TypeOfData.QuestionSigleoption, "Paris", "Rome");
        assertEquals("Rome", text(single.getChildAt(1), R.id.radioOption));
        ListView multi = list(TypeOfData.Questionmutioption, "Paris", "Rome");
        assertEquals(2, multi.getChildCount());
        // Multi-option rows are expected to carry no tag.
        assertNull(multi.getChildAt(0).getTag());
    }

    @Test
    public void reportRowsOpenReportDetails() throws Exception {
        // With viewAnalytics equal to the row id 11, binding that row opens its report details
        // without a click.
        Global.viewAnalytics = "11";
        String f = "id testid testname date maximummarks totalmarks rank ScoreCardReport QuestionWiseReport TimeManagementReport TopicReport DifficultyLevelReport ComparisonReport SolutionReport allowcertificate";
        // toTestReportID is expected to take testid 21, not the row id 11.
        ListView list = list(TypeOfData.ReportExam, make(ReportDetail.class, f,
                "11", "21", "Mock 1", "2024-05-06 10:30:00", "100", "72", "4", "1", "0", "1", "0", "0", "0", "1", "1"));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(list).populateItems();
        shadowOf(getMainLooper()).idle();
        assertEquals("-1", Global.viewAnalytics);
        assertEquals(1, reportScreens());
        View row = list.getChildAt(0);
        // The time part of the date is expected to be dropped.
        assertEquals("2024-05-06|100|72|4", text(row, R.id.tvdate) + "|" + text(row, R.id.tvtotalmark) + "|" + text(row, R.id.tv_mymark) + "|" + text(row, R.id.tv_rank));
        Fragment details = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        Bundle args = details.getArguments();
        // The flags map in order: ScoreCardReport, QuestionWiseReport, TimeManagementReport,
        // TopicReport, DifficultyLevelReport, ComparisonReport, SolutionReport and
        // allowcertificate go to TESTANALYSIS, QUESTIONANSWER, TTS, TTT, DL, COMP, SOLUTION and
        // CERTIFICATE.
        assertEquals("21|Mock 1|1|0|1|0|0|0|1|1", args.getString("toTestReportID") + "|" + args.getString("toTestReportTestName") + "|"
                + args.getString(Constant.TESTANALYSIS) + "|" + args.getString(Constant.QUESTIONANSWER) + "|" + args.getString(Constant.TTS) + "|"
                + args.getString(Constant.TTT) + "|" + args.getString(Constant.DL) + "|" + args.getString(Constant.COMP) + "|"
                + args.getString(Constant.SOLUTION) + "|" + args.getString(Constant.CERTIFICATE));
        // The details screen lists the test name, then one entry per enabled report; texts() adds
        // a bar after each entry.
        assertEquals("Mock 1|Test Analysis|Time Taken In Subject|Solution|Certificate|", texts((ViewGroup) details.getView().findViewById(R.id.reports)));

        // A missed-test row has only an id, a name and a date, and it opens details through its
        // button.
        row = list(TypeOfData.missedtest, make(MissTestReportDetail.class, "id testname date", "12", "Mock 2", "2024-05-07 09:00")).getChildAt(0);
        assertEquals("2024-05-07", text(row, R.id.tvdate));
        row.findViewById(R.id.btn_viewReports).performClick();
        shadowOf(getMainLooper()).idle();
        // The count is two because the earlier details screen is still held by the fragment
        // manager.
        assertEquals(2, reportScreens());
        args = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getArguments();
        // Missed tests pass their row id, turn off test analysis and comparison, keep solution and
        // add the missed flag.
        assertEquals("12|Mock 2|0|0|1|1", args.getString("toTestReportID") + "|" + args.getString("toTestReportTestName") + "|"
                + args.getString(Constant.TESTANALYSIS) + "|" + args.getString(Constant.COMP) + "|" + args.getString(Constant.SOLUTION) + "|" + args.getString("missed"));
    }

    /**
     * Counts the FragmentReportDetails instances in the activity's fragment manager, across every
     * list built in the test.
     */
    private long reportScreens() {
        return activity.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof FragmentReportDetails).count();
    }

    @Test
    public void analysisRowsAccuracyAndNetMarks() throws Exception {
        String f = "name totalquestion attempt wrong rightmark wrongmark leftquestion leftquestionmark totalmark toppermarks totaltime toppertime";
        // One set of values serves all three kinds, and each model is expected to render it the
        // same way.
        String[] v = {"Physics", "9", "8", "2", "12.0", "2.5", "1", "0", "20", "18", "00:30", "00:20"};
        Object[][] kinds = {{TypeOfData.TimeTakenInSubject, make(TimeTakenInSubjectDetail.class, f, v)},
                {TypeOfData.TimeTakenInTopic, make(TimeTakenInTopicDetail.class, f, v)},
                {TypeOfData.DifficultyLevel, make(DifficultyLevelDetail.class, f, v)}};
        for (Object[] kind : kinds) {
            View row = list((TypeOfData) kind[0], kind[1]).getChildAt(0);
            // 9.5 is rightmark 12.0 less wrongmark 2.5; attempted and wrong, the marks, and left
            // questions and their marks are each shown as a pair split by a slash.
            assertEquals("Physics|8/2|12.0/2.5|1/0|66.67 %|9.5/20|18", text(row, R.id.tvname) + "|" + text(row, R.id.tvwttemptedwrong) + "|"
                    + text(row, R.id.tvrightmarks) + "|" + text(row, R.id.tvleftquestion) + "|" + text(row, R.id.tvaccuracy) + "|"
                    + text(row, R.id.tvmymark) + "|" + text(row, R.id.tvtoppermarks));
        }
    }

    @Test
    public void questionAnswerRowsAndAnswerLetters() throws Exception {
        String f = "sequenceno question essay subject lesson typeofquestionid givenanswer answer istrue yourscore option1 option2";
        // Rows cover a multi-answer question (type 2), a single-option one (type 1) with an essay,
        // and a type 3 question with no question text.
        ListView list = list(TypeOfData.QuestionAnswerReport,
                make(ReportQuestionAnswersDetail.class, f, "1", "<p>Primes?</p>", "", "Maths", "Numbers", "2", "2,3", "2,3", "1", "4", "1", "2"),
                make(ReportQuestionAnswersDetail.class, f, "2", "<p>Capital?</p>", "<p>Read</p>", "GK", "Cities", "1", "2,", "3", "0", "-1", "Rome", ""),
                make(ReportQuestionAnswersDetail.class, f, "3", "", "", "GK", "Cities", "3", "", "1", "0", "0", "", ""));
        // Your answer and correct answer per row: option numbers become letters, so 2,3 reads B,C;
        // the trailing comma in 2, is dropped; an empty given answer stays empty, and type 3 shows
        // 1 as true.
        String[] answers = {"B,C|B,C", "B|C", "|true"};
        // Expected result icon per row, compared by source resource id; null means the row has no
        // drawable.
        Integer[] icons = {R.drawable.ic_right_questionanswer, R.mipmap.ic_wrong, null};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(answers[i], text(row, R.id.tvYourAnswer) + "|" + text(row, R.id.tvCorrectAnswer));
            ImageView icon = row.findViewById(R.id.ivresult);
            assertEquals(icons[i], icon.getDrawable() == null ? null : shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals("2|GK|Cities|-1", text(list.getChildAt(1), R.id.tvSrNo) + "|" + text(list.getChildAt(1), R.id.tvsection) + "|"
                + text(list.getChildAt(1), R.id.tvtopic) + "|" + text(list.getChildAt(1), R.id.tvYourScore));

        // Clicking the question text opens a detail dialog that shows the essay and only the
        // non-empty options.
        list.getChildAt(1).findViewById(R.id.tvquestion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textVieweassy).getVisibility());
        assertTrue(shadowOf((android.webkit.WebView) dialog.findViewById(R.id.tvoptions1)).getLastLoadDataWithBaseURL().data.contains("option1:Rome"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvoptions1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvoptions2).getVisibility());
        // A row with no question text shows a toast instead of a dialog.
        list.getChildAt(2).findViewById(R.id.tvquestion).performClick();
        assertTrue(ShadowToast.showedToast("Question details not available"));

        // getAnswer turns a raw answer for a question type into its display text and is called
        // directly here.
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Types 1 and 2 turn numbers into letters and skip empty parts.
        assertEquals("C", adapter.getAnswer(1, "3,"));
        assertEquals("A,C", adapter.getAnswer(2, "1,,3"));
        // Type 3 maps 1 and 2 to true and false and passes other text through trimmed.
        assertEquals("true|false|maybe", adapter.getAnswer(3, "1") + "|" + adapter.getAnswer(3, "2") + "|" + adapter.getAnswer(3, " maybe"));
        assertEquals("a,b", adapter.getAnswer(4, "a,,,b"));
        // Types 5 and 6 take pairs joined by a dash; a pair with an empty right side is dropped,
        // as 1- is.
        assertEquals("A-P,B-R", adapter.getAnswer(5, "1-1,2-3"));
        assertEquals("B-AA", adapter.getAnswer(6, "1-,2-12"));
        // Empty input and type 7 both give empty text.
        assertEquals("", adapter.getAnswer(1, "") + adapter.getAnswer(7, "1"));
    }

    @Test
    public void testDetailRows() throws Exception {
        // Fields used by the TestDetail kind; testtype picks the label.
        String f = "testname description totalquestions startdate enddate testtype";
        ListView list = list(TypeOfData.TestDetail,
                make(PackageDetail.class, f, "Drill", "<i>Daily</i>", "20", "", "", "1"),
                make(PackageDetail.class, f, "Finals", "", "100", "2024-06-01", "2024-06-02", "2"));
        // testtype 1 reads Practice and hides both date rows.
        assertEquals("Practice|Daily|20", text(list.getChildAt(0), R.id.tvpdtestType) + "|" + text(list.getChildAt(0), R.id.subjectname) + "|" + text(list.getChildAt(0), R.id.numberofquestion));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tablerowStartDate).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tablerowEndDate).getVisibility());
        // testtype 2 reads Examination and shows its dates.
        assertEquals("Examination|2024-06-01|2024-06-02", text(list.getChildAt(1), R.id.tvpdtestType) + "|" + text(list.getChildAt(1), R.id.startDate) + "|" + text(list.getChildAt(1), R.id.endDate));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tablerowEndDate).getVisibility());
    }

    /** A ListView in MainActivity's frame_container showing the items through ListAdapter, laid out. */
    private ListView list(TypeOfData kind, Object... items) {
        // Created lazily, so a test that already stored a signed-in activity keeps it.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // Every call adds a fresh ListView to frame_container; earlier lists stay, and rows are
        // read from the returned one.
        ListView list = new ListView(activity);
        ((ViewGroup) activity.findViewById(R.id.frame_container)).addView(list);
        // The adapter gets the activity's fragment manager, which the report and compose screens
        // are opened through.
        list.setAdapter(new ListAdapter(activity, Arrays.asList(items), kind, activity.getSupportFragmentManager()));
        // Robolectric does not lay out ListView children on its own; populateItems creates the
        // rows so that getChildAt returns them.
        shadowOf(list).populateItems();
        return list;
    }

    /** A model object whose public fields, named in order in names, take the values. */
    private static <T> T make(Class<T> type, String names, String... values) throws Exception {
        // Needs a no-argument constructor.
        T object = type.getDeclaredConstructor().newInstance();
        // Names must be separated by single spaces, and there must be at least as many values as
        // names, or indexing fails.
        String[] fields = names.split(" ");
        for (int i = 0; i < fields.length; i++) {
            // getField finds only public fields, inherited ones included; every value is set as a
            // String.
            type.getField(fields[i]).set(object, values[i]);
        }
        return object;
    }

    private static String text(View parent, int id) {
        // Fails with a ClassCastException when the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child's text gets a trailing bar, so expected strings end with one.
            all.append(((TextView) group.getChildAt(i)).getText()).append('|');
        }
        return all.toString();
    }
}
