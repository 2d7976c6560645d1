/*
 * Gathers the app's shared configuration in static string fields: the remote JSON endpoints it
 * calls, base locations for uploaded files and banners, payment endpoints, font file names, a
 * network-error message, and string keys and tags. There are no methods, so other classes read
 * these fields directly. No call order is needed beyond Java class loading, except that four
 * fields copy their values from EndPoint when this class is first initialized. Most fields are not
 * final, so any assignment to one is seen by every later reader.
 */
package sylarix.master.utils;

import sylarix.mlbclasses.EndPoint;

/**
 * Has only static fields and no declared constructor, so the compiler supplies a public
 * no-argument one, and an instance would carry no state of its own.
 */
public class Constant {
    /**
     * Because this is a final String set from a literal, it is a compile-time constant that javac
     * copies into every class using it. Changing the value means recompiling those callers, not
     * just this class.
     */
    public static final String FILE_BASE_URL = "http://192.168.131.2/conduct/assets/uploaded/";

    /**
     * This field and most below are not final, so they are read when used, and a reassignment
     * anywhere in the program changes the value for all later readers. Each endpoint is a separate
     * full literal rather than being built from a shared base, so moving the server means editing
     * every one.
     */
    public static String BANNER = "https://portal.example/admin/json/getbanner.php";

    /**
     * Starts with the same value as FILE_BASE_URL with a banner folder added, but it is its own
     * literal. Changing FILE_BASE_URL does not update it, so the two must be kept in step by hand.
     */
    public static String BANNER_LOCATION = "http://192.168.131.2/conduct/assets/uploaded/banner/";

    /**
     * Holds exactly the same string as DOC_DASH_URL further down. They are independent fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String GET_DOCUMENT_LIST = "https://portal.example/admin/json/getdocument.php";

    public static String GET_MAIL_LIST = "https://portal.example/admin/json/getmail.php";
    public static String GET_NEWS_LIST = "https://portal.example/admin/json/getnews.php";
    public static String GET_VIDEO_LIST = "https://portal.example/admin/json/getvideo.php";
    public static String ADD_TO_BOOKMARK = "https://portal.example/admin/json/insertbookmarkquestion.php";
    public static String REMOVE_BOOKMARK = "https://portal.example/admin/json/unbookmarkquestion.php";
    public static String UPDATE_PASSWORD = "https://portal.example/admin/json/updatepassword.php";

    /**
     * Each of these short tags holds its field name in lower case, for example COMP holds comp.
     * Being String objects, they should be compared with equals, since == tests reference
     * identity.
     */
    public static String TTT = "ttt";
    public static String TTS = "tts";
    public static String COMP = "comp";
    public static String CERTIFICATE = "certificate";
    public static String TESTANALYSIS = "testanalysis";
    public static String QUESTIONANSWER = "questionanswer";
    public static String SOLUTION = "solution";
    public static String DL = "dl";
    /**
     * Only TrueType font file names are stored here, with no folder, so whatever loads them must
     * supply the location.
     */
    public static String GujFont = "Shruti.ttf";
    public static String AppFont = "Ubuntu-L.ttf";
    /**
     * User-facing text shown as plain English, not a key into a resource table.
     */
    public static String Neterror = "Please check your internet connection settings.";

    /**
     * Like the endpoints above, these share one host and an admin json path and differ only in the
     * script name at the end.
     */
    public static String COURSE_URL = "https://portal.example/admin/json/GetCourse.php";
    public static String BATCH_URL = "https://portal.example/admin/json/getbatch.php";
    public static String COUNTRY_URL = "https://portal.example/admin/json/getcountry.php";
    public static String STATE_URL = "https://portal.example/admin/json/getstate.php";
    public static String CITY_URL = "https://portal.example/admin/json/getcity.php";
    public static String INSTITUTE_URL = "https://portal.example/admin/json/getinstitute.php";
    /**
     * Has the same value as GET_SUBJECT_LIST. Both fields exist independently, so a change to one
     * must be repeated in the other if callers expect them to match.
     */
    public static String SUBJECT_URL = "https://portal.example/admin/json/getsubjects.php";
    public static String TEST_URL = "https://portal.example/admin/json/gettestusingtestcategory.php";
    public static String TEST_COMPLETE_REPORT_URL = "https://portal.example/admin/json/gettestreportbypaging.php";

    /**
     * The name contains a double underscore, and code that refers to it must spell it exactly that
     * way.
     */
    public static String TEST__ANSWER_MATRIX_URL = "https://portal.example/admin/json/getmatrixanswerformatrixquestion.php";
    public static String TEST_SCHEDULE_URL = "https://portal.example/admin/json/gettestschedule.php";
    public static String TEST_STATUS_URL = "https://portal.example/admin/json/getteststatus.php";
    public static String TEST_LANG_URL = "https://portal.example/admin/json/gettestlanguage.php";
    public static String TEST_INSTRUCTION = "https://portal.example/admin/json/getinstruction.php";
    public static String TEST_ALL_QUESTION = "https://portal.example/admin/json/gettestallquestion.php";
    public static String TEST_MISS_REPORT_URL = "https://portal.example/admin/json/getmidtestlistpaging.php";
    public static String TEST_CERTIFICATE = "https://portal.example/admin/json/gettestcertificate.php";

    public static String TEST_ANALYSES_URL = "https://portal.example/admin/json/gettestanalyses.php";
    public static String TEST_FEEDBACK = "https://portal.example/admin/json/gettestfeedback.php";
    public static String TIME_TAKEN_IN_TOPIC_URL = "https://portal.example/admin/json/gettimetakenintopic.php";
    public static String TEST_GET_MATRIX_OPTION = "https://portal.example/admin/json/getmatrixoption.php";
    public static String QUESTION_MATRIX_DATA_URL = "https://portal.example/admin/json/getmatrixdata.php";
    /**
     * This endpoint and the next differ only in the script they call; this one names a paging
     * report script and the next does not.
     */
    public static String TEST_ANALYSES_QUESTION_ANSWER_URL = "https://portal.example/admin/json/getquestionanswerreportpaging.php";
    public static String TEST_ANALYSES_QUESTION_ANSWER_URL_OLD = "https://portal.example/admin/json/getquestionanswerreport.php";
    public static String QUESTION_EXPLANATION_URL = "https://portal.example/admin/json/getquestionexplanation.php";
    public static String TEST_ANALYSES_PERCENTILE_URL = "https://portal.example/admin/json/getpercentile.php";
    public static String REPORT_SOLUTION_MISS_TEST_URL = "https://portal.example/admin/json/getmissedtestsolution.php";
    public static String REPORT_QUESTIONSOLTION_URL = "https://portal.example/admin/json/insertreportedquestion.php";

    public static String REPORT_SOLUTION_URL = "https://portal.example/admin/json/getquestionsolutionreport.php";
    public static String REPORT_SOLUTION_QUESTION_URL = "https://portal.example/admin/json/getquestiondata.php";
    public static String REPORT_SOLUTIONQUSETIONID_URL = "https://portal.example/admin/json/getquestionsfortest.php";
    public static String REPORT_DIFFICULTY_LEVEL_URL = "https://portal.example/admin/json/getdifficultylevelreport.php";
    public static String REPORT_COMPARE_URL = "https://portal.example/admin/json/getstudentcomparereport.php";

    /**
     * Settings and configuration scripts: this one and CONFIGURATION on the following lines point
     * to different scripts even though their names are close.
     */
    public static String CONFIGURATION_REGISTER = "https://portal.example/admin/json/getsetting.php";

    public static String COMPARE_TOPPER_URL = "https://portal.example/admin/json/getstudentbytopper.php";
    public static String CONFIGURATION = "https://portal.example/admin/json/getconfiguration.php";
    public static String REGISTATIONSETTING = "https://portal.example/admin/json/registrationsetting.php";
    public static String REGISTRATION_URL = "https://portal.example/admin/json/InsertAppUser.php";
    public static String LOGIN_URL = "https://portal.example/admin/json/Login.php";
    public static String FORGOT_PASSWORD_URL = "https://portal.example/admin/json/sendrequesttoforgotpassword.php";
    public static String PROFILE_URL = "https://portal.example/admin/json/getprofile.php";
    public static String GCM_UPDATE_URL = "https://portal.example/admin/json/UpdateGCM.php";
    public static String LOGOUT_URL = "https://portal.example/admin/json/logout.php";
    /**
     * Same string as SUBJECT_URL above; reassigning either one leaves the other unchanged.
     */
    public static String GET_SUBJECT_LIST = "https://portal.example/admin/json/getsubjects.php";
    public static String GET_Subject_VIDEO_LIST = "https://portal.example/admin/json/getsubjectforvideo.php";
    public static String LANGUEGE_BOOKMARK_URL = "https://portal.example/admin/json/getlanguegeforbookmark.php";
    public static String GET_TEST_CATEGOTY = "https://portal.example/admin/json/gettestsubjects.php";
    public static String BOOKMARK_QUESTION_LIST = "https://portal.example/admin/json/getbookmark.php";
    /**
     * Same string as GET_DOCUMENT_LIST near the top, kept as a separate field.
     */
    public static String DOC_DASH_URL = "https://portal.example/admin/json/getdocument.php";
    public static String PKG_DETAILS_URL = "https://portal.example/admin/json/getpackagedetails.php";
    public static String SUBMIT_PRACTISE_TEST = "https://portal.example/admin/json/getsubmitpractisetestreport.php";
    public static String TEST_PKG_DASH_URL = "https://portal.example/admin/json/getpackageofdashboard.php";
    public static String PKG_URL = "https://portal.example/admin/json/getpackages.php";
    public static String PKG_URL_COURSE = "https://portal.example/admin/json/getpackagesusingcourse.php";
    public static String TEST_SUBMIT = "https://portal.example/admin/json/calculatetestresult.php";
    public static String MENU = "https://portal.example/admin/json/getStudentMenu.php";
    public static String CHART_DASH_URL = "https://portal.example/admin/json/performanceanalysis.php";
    public static String COUPON_VERIFICATION_URL = "https://portal.example/admin/json/couponverification.php";
    public static String COMPOSE_MAIL = "https://portal.example/admin/json/insertmail.php";
    public static String COMPOSE_ADMIN = "https://portal.example/admin/json/getadmin.php";
    public static String SOCIAL_LOGIN = "https://portal.example/admin/json/sociallogin.php";
    public static String SEND_PAYMENT_MAIL = "https://portal.example/admin/json/sendpaymentmail.php";
    public static String TEST_PROGRASS_URL = "https://portal.example/admin/json/getprogresstest.php";
    public static String INSERT_PROGRESS_TEST = "https://portal.example/admin/json/insertprogresstest.php";
    public static String DELETE_PROGRESS_TEST = "https://portal.example/admin/json/deleteprogresstest.php";
    public static String TEST_COMPLETION_STATUS = "https://portal.example/admin/json/getcompletetest.php";
    public static String TIME_TAKEN_IN_SUBJECT_URL = "https://portal.example/admin/json/gettimetakeninsubject.php";
    public static String GET_PAUSE_TEST = "https://portal.example/admin/json/getpausetest.php";
    public static String SUBMIT_PAUSE_TEST = "https://portal.example/admin/json/pausetest.php";
    public static String GET_PRACTICE_PERCENTAGE = "https://portal.example/admin/json/getpracticepercentage.php";
    public static String INSERT_TEST_FEEDBACK = "https://portal.example/admin/json/inserttestfeedback.php";
    public static String INSERT_FEEDBACK = "https://portal.example/admin/json/insertfeedback.php";
    public static String TEST_CAPTURE = "https://portal.example/admin/json/inserttestcapture.php";
    public static String PACKAGE_COURSE_TEST = "https://portal.example/admin/json/getpackageandcourse.php";
    public static String ERASE_TESTDATA = "https://portal.example/admin/json/deletetestdata.php";
    public static String VERIFYMAIL_URL = "https://portal.example/admin/json/getemailverification.php";
    public static String PACKAGE_COURSE_BUY = "https://portal.example/admin/json/GetPackageCourse.php";
    public static String GET_PAYMENT_DATA = "https://portal.example/admin/json/getpaymentgateway.php";
    public static String EMAIL_EXIST = "https://portal.example/admin/json/studentemailexist.php";
    public static String UPDATE_COURSE = "https://portal.example/admin/json/updatecourse.php";

    /**
     * These payment endpoints sit under a paymentgateway path on the host instead of the admin
     * json path used by the fields above.
     */
    public static String CHECKSUM_VERIFY = "https://portal.example//paymentgateway/PaytmKit/pgResponse.php";
    public static String CHECKSUM_GENERATER = "https://portal.example//paymentgateway/PaytmKit/generateChecksum.php";
    /**
     * Unlike its neighbours, this holds only a relative path with no scheme or host, so it is not
     * a complete address on its own.
     */
    public static String CHECK_PAYMENT_STATUS = "paymentgateway/instamojo/CheckPaymentStatus.php";
    public static String CREATE_ORDER_TOKENS = "https://portal.example//paymentgateway/instamojo/CreateOrderTokens.php";
    public static String STRIPE_CHARGE = "https://portal.example/paymentgateway/stripe/charge.php";

    public static String TOKEN_GENERATER = "https://portal.example//paymentgateway/paytm_new/generatetoken.php";

    public static String AWS_LINK = "https://portal.example/admin/json/getawslink.php";
    public static String AWS_SETTING = "https://portal.example/admin/json/awssetting.php";

    /**
     * Further payment endpoints. Their field names are written in lower and mixed case, unlike the
     * upper-case endpoint fields, and callers must use these exact spellings.
     */
    public static String acessToken = "https://portal.example/paymentgateway/instamojo/access_token.php";
    public static String create_order = "https://portal.example/paymentgateway/instamojo/create_order.php";
    public static String payment_request = "https://portal.example/paymentgateway/instamojo/payment_request.php";

    /**
     * Copies the reference held by EndPoint once, when this class is initialized. From then on the
     * two fields are independent, so later assignments to either one are not reflected in the
     * other.
     */
    public static String WebsiteUrl = EndPoint.WebsiteUrl;
    public static String WebsiteLink = EndPoint.WebsiteLink;

    /**
     * Same one-time copy from EndPoint as the website fields above.
     */
    public static String facebook = EndPoint.facebook;
    public static String facebook1 = EndPoint.facebook1;

    /**
     * String keys are case-sensitive: StudentID holds a value that begins with a lower-case
     * letter, so code matching it must use the stored value, not the field name.
     */
    public static String ID = "ID";
    public static String StudentID = "studentID";
    public static String TestID = "testID";
    /**
     * These two are final compile-time constants, so their text is inlined into the classes that
     * use them, just like FILE_BASE_URL.
     */
    public static final String RegisterId = "RegisterId";
    public static final String TAG = "GCM Massage";

    /**
     * From here to the end, each field holds its own name as its value; GetSubjects is the only
     * one that is final. Renaming a field in an IDE leaves the stored string alone, and the string
     * is what gets compared or sent.
     */
    public static String GetBatch = "GetBatch";
    public static String GetCourse = "GetCourse";
    public static String GetPackage = "GetPackage";
    public static final String GetSubjects = "GetSubjects";

    /**
     * Report tags follow the same pattern: the value is an exact copy of the field name, including
     * its capitalisation.
     */
    public static String getSolutionReport = "getSolutionReport";
    public static String getTestMissedSolutionReport = "getTestMissedSolutionReport";

    public static String getPercentiles = "getPercentiles";
    public static String getPracticeTest = "getPracticeTest";
    public static String getPractiseReportDetail = "getPractiseReportDetail";
    public static String getMissedTestReportDetail = "getMissedTestReportDetail";
    public static String getCustomMessage = "getCustomMessage";
    public static String getReportDetail = "getReportDetail";
    public static String getTestStatus = "getTestStatus";
    public static String getTestLanguage = "getTestLanguage";
    public static String getTestSchedule = "getTestSchedule";
    public static String getTest = "getTest";
    public static String getProfile = "getProfile";
    public static String getPerformanceanalysis = "getPerformanceanalysis";
    public static String getTestSubjectCategory = "getTestSubjectCategory";
    public static String getVideo = "getVideo";
    public static String getDocument = "getDocument";
    public static String getPackages = "getPackages";
    public static String getPackageDetails = "getPackageDetails";
    public static String getQuestions = "getQuestions";
    public static String getQuestionData = "getQuestionData";
    public static String getInbox = "getInbox";
    public static String getBookmarkLanguage = "getBookmarkLanguage";
    public static String getMatrixData = "getMatrixData";
    /**
     * The value keeps the all-lower-case spelling of the field name; it does not follow the camel
     * case used by the surrounding tags.
     */
    public static String getmatrixanswers = "getmatrixanswers";
    public static String getDocumentDashboard = "getDocumentDashboard";
    public static String getDashboardPackages = "getDashboardPackages";
    public static String getNews = "getNews";
    public static String getAdmin = "getAdmin";
    public static String sendMail = "sendMail";
    public static String getQuestionAnswerReport = "getQuestionAnswerReport";
    public static String getStudentCompareReport = "getStudentCompareReport";
    /**
     * Also all lower case, unlike getStudentCompareReport just above, so the two tags cannot be
     * built from one another by a simple case rule.
     */
    public static String getstudentbytopper = "getstudentbytopper";
    public static String getDifficultyLevelReport = "getDifficultyLevelReport";
    public static String getExaminationTest = "getExaminationTest";
    public static String getExaminationReportDetail = "getExaminationReportDetail";
    public static String getTimeTakenInSubject = "getTimeTakenInSubject";
    /**
     * This is the last tag. Any new key added to the class follows the same name-equals-value
     * convention only if it is written that way by hand.
     */
    public static String getTimeTakenInTopic = "getTimeTakenInTopic";
}
