package sylarix.master.model;

/**
 * Kind of rows an adapter shows: ListAdapter picks its row layout and binding by it, SpinAdapter and
 * SpinAdapter1 their spinner text.
 */
public enum TypeOfData {
    /**
     * Each constant selects one row kind. A new kind needs its own handling in every adapter that
     * reads it.
     */
    DocumentDetail, VideoDetail, TestSchedule, TestStatus, News, Inbox, Packages, PracticeTest, ExamTest, Test,
    Questionmutioption, QuestionSigleoption, ReportExam, ReportPractise, Report, missedtest, TimeTakenInSubject,
    TimeTakenInTopic, DifficultyLevel, QuestionAnswerReport, TestDetail,
    Course, TestSubject, Languages, BookmarkLanguages, docsubject, ReportList
}
