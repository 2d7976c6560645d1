/*
 * Shows a student's documents, filtered by subject, in a pull-to-refresh list. Each refresh posts
 * the student id to fetch subjects, puts an "all subjects" entry with id "0" in front of them and
 * fills the spinner. Picking a spinner entry posts that subject id to fetch documents. One
 * download URL is built per document, either an S3 presigned URL or the app's document base URL
 * plus the escaped path. These go, in row order, into the shared fileUrl list that is handed to
 * the list adapter. A row's description opens a full-width dialog that renders its HTML in a web
 * view, and openfile starts a viewer activity for a downloaded local file, picking the PDF viewer
 * by MIME type.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.PDFViewer;
import sylarix.master.PDFViwerActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.Subjects;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;
import sylarix.master.utils.URLImageParser;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private TextView documentscontent;
    private DocumentDetail[] documentDetails;
    private ProgressDialog pDialog;
    private Global mGlobal;
    String file,Storagepath;
    private SpinAdapter spadapter;
    Spinner spsubject;
    private ListView listView;
    private Context mContext;
    /**
     * Never set in the shown code; openfile passes it unchanged to the viewer activities as the
     * "filepath" extra.
     */
    private String filedownload;
    private SwipeRefreshLayout mSwipeLayout;
    MainActivity mainActivity;
    private String file_url = "https://portal.example/uploaded/document/";
    private ListAdapter adapter;
    TextView  tvdatanotavailable;
    Subjects[] subjectlist;
    /**
     * Set, trimmed, by the spinner listener and read by getDocumentList's getParams when Volley
     * builds the request body.
     */
    String subjectid = null;
    /**
     * Download URLs kept in step with the document rows: getDocumentList appends exactly one per
     * document in list order, so index i belongs to row i. It is cleared on refresh and before
     * each document fetch.
     */
    List<String> fileUrl = new ArrayList<>();
    List<DocumentDetail> list = new ArrayList<>();
    /**
     * Sent as the "filedownload" extra by openfile; it stays empty unless other code assigns it.
     */
    String downloaddocument = "";
    boolean servercall;
    /**
     * Inflates the layout, wires the swipe, spinner and scroll listeners, and starts the first
     * subject load at once. The subject callback later clears the refresh indicator.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_document, container, false);
        mGlobal = new Global();
        spsubject = (Spinner) rootView.findViewById(R.id.spsubject);
        listView = (ListView) rootView.findViewById(R.id.list);
        tvdatanotavailable = (TextView) rootView.findViewById(R.id.datanotavailable);
        documentscontent = (TextView) rootView.findViewById(R.id.documentscontent);
        servercall=false;
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        // The offset is 24dp converted to pixels with the display density, for example 48 px at
        // density 2.0.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // The indicator is turned on by hand because calling onRefresh directly does not show it;
        // only a user swipe does.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
        spsubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Entry 0 is the prepended "Subject - All" item with id "0". It passes the check
                // below and fetches the documents too; only an empty id skips the fetch.
                subjectid = ((Subjects) spadapter.getItem(position)).id.trim();
                if (subjectid != null && !subjectid.equals("")) {
                    mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                    .getDisplayMetrics()));

                        mSwipeLayout.setRefreshing(true);
                        getDocumentList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only allow pull-to-refresh when the list is scrolled to the top
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ?
                                0 : listView.getChildAt(0).getTop();
                // A first row scrolled partly off screen has a negative top, for example -12 px,
                // which disables the swipe. An empty list gives 0 and keeps the swipe enabled.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        Log.d("vvvvfvfv", "onCreateView: " +documentscontent);
        return rootView;
    }

    /**
     * Builds a dialog from the question_explanation layout, hides its second web view, renders the
     * document's HTML description into the first, then widens the window. It relies on
     * mainActivity set in onAttach. A null document only shows a toast.
     */
    public void openDescription(final DocumentDetail question) {
        String strpossibledescription = "";
        if (question != null && !question.equals("")) {
            final Dialog dDialog = new Dialog(getActivity());
            dDialog.setContentView(R.layout.question_explanation);
            dDialog.setTitle(question.name);
            TouchyWebView tvExplanation = (TouchyWebView) dDialog.findViewById(R.id.tvexplanation);
            TouchyWebView essay = (TouchyWebView) dDialog.findViewById(R.id.textVieweassy);
            strpossibledescription = question.description;
            essay.setVisibility(View.GONE);
            loadSolutionWebData(tvExplanation, strpossibledescription);
            dDialog.show();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The window's current attributes are copied and only the width is overridden, so the
            // other window settings stay as the dialog had them once shown.
            layoutParams.copyFrom(dDialog.getWindow().getAttributes());
            layoutParams.width = width;
            dDialog.getWindow().setAttributes(layoutParams);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Document details not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns HTML into a Spanned whose images load through URLImageParser and whose links respond
     * to taps. Empty href values are first pointed at Constant.WebsiteUrl, so <a href="">x</a>
     * links to the site. The caller must still set the returned text on the view.
     */
    public Spanned DisplayhtmlContent(TextView subjecttext, String question) {
        subjecttext.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser p = new URLImageParser(subjecttext, getActivity().getApplicationContext());
        String newstring = question.replace("href=\"\"", "href=\"" + Constant.WebsiteUrl + "\"");
        Spanned htmlSpan = Html.fromHtml(newstring, p, null);
        return htmlSpan;
    }

    /**
     * Clears the document rows and their URLs, then reloads subjects. The document list itself is
     * fetched again only through a spinner selection.
     */
    @Override
    public void onRefresh() {
        list.clear();
        fileUrl.clear();
        getsubject();

    }

    /**
     * The activity is kept as MainActivity; a host of any other type makes this cast throw
     * ClassCastException. mContext is the context used by the network toasts and by openfile.
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        mContext = activity;
        super.onAttach(activity);
    }

    /**
     * Posts the student id as a form, parses the subjects and rebuilds the spinner. Whether the
     * call succeeds or fails, it turns off the refresh indicator.
     */
    public void getsubject() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.GET_SUBJECT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return; // the fragment has left its activity
                Subjects[] subjectlist1 = JSONUtils.getSubjects(response);
                if (subjectlist1 != null && subjectlist1.length > 0) {
                    // Prepend an "all subjects" entry to the received list
                    subjectlist = new Subjects[subjectlist1.length + 1];
                    Subjects temp = new Subjects();
                    temp.id = "0";
                    temp.name = "Subject - All";
                    subjectlist[0] = temp;
                    // The received subjects shift up by one behind the "all" entry. With 3
                    // subjects the array holds 4: index 0 is "Subject - All" and indexes 1 to 3
                    // are the received items.
                    for (int cnt = 1; cnt < subjectlist1.length + 1; cnt++) {

                        subjectlist[cnt] = subjectlist1[cnt - 1];
                    }
                }
                if (subjectlist != null && subjectlist.length > 0) {
                    spadapter = new SpinAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, subjectlist, TypeOfData.docsubject);
                    spsubject.setAdapter(spadapter);
                }
                // Visibility follows the received list, not the combined array, so an empty
                // response shows the "not available" text even though an older spinner list may
                // remain.
                if (subjectlist1 != null && subjectlist1.length != 0)
                {

                    tvdatanotavailable.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {

                    tvdatanotavailable.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                mSwipeLayout.setRefreshing(false);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                mSwipeLayout.setRefreshing(false);

            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Global.profileDetail must already be loaded; it is read when Volley builds the
                // body, not when the request is created.
                params.put("studentid", Global.profileDetail.id);
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Declares a form-encoded body, matching the key/value pairs that getParams
                // supplies.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Posts the student and subject ids and rebuilds the document rows and their download URLs. It
     * then installs a new adapter with a description-click handler and stops the refresh indicator
     * on both success and error.
     */
    public void getDocumentList() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.GET_DOCUMENT_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return; // the fragment has left its activity

                Log.e("document", response);
                DocumentDetail[] documentDetails = JSONUtils.getDocumentDashboard(response);

                list.clear();
                fileUrl.clear();
                list.addAll(Arrays.asList(documentDetails));
                    // When ALLOW_S3 is "1" each URL is presigned; otherwise spaces are escaped and
                    // the base URL is prefixed. For example "unit 1/notes a.pdf" becomes
                    // "unit%201/notes%20a.pdf" appended to getDocumentUrl().
                    for (int i = 0; i < list.size(); i++) {
                        if (Global.ALLOW_S3 != null && Global.ALLOW_S3.equals("1")) {
                            generates3ShareUrl(list.get(i).filelocation);
                        } else {
                            String location = list.get(i).filelocation.replace(" ", "%20");
                            String fileurl = AppController.getInstance().getDocumentUrl() + location;
                            fileUrl.add(fileurl);
                        }
                    }

                        // The adapter gets a fresh list made from the parsed array, not the list
                        // field, together with fileUrl, which by now holds one URL per row.
                        adapter = new ListAdapter(getActivity(), Arrays.asList(documentDetails), TypeOfData.DocumentDetail, fileUrl);
                        listView.setAdapter(adapter);
                        adapter.setOnDescriptionClickListner(new ListAdapter.onDescriptionClickListner() {
                            @Override
                            public void onClick(int position) {
                                // The item is read back from the list view's current adapter at
                                // the tapped position.
                                DocumentDetail question = (DocumentDetail) listView.getAdapter().getItem(position);
                                openDescription(question);
                            }
                        });

                mSwipeLayout.setRefreshing(false);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                mSwipeLayout.setRefreshing(false);

            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                params.put("subjectid", subjectid);
                // A real subject id, or a null one, sends id "0"; the prepended "all" entry, whose
                // id is "0", sends id "-2".
                if (!"0".equals(subjectid)) {
                    params.put("id", "0");
                } else {
                    params.put("id", "-2");
                }
                Log.d("documentrequest", "getDocumentList:" +  params);
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Builds a GET presigned URL for the object key Global.aws_clientname + "/" +
     * Global.documentpath + name in Global.aws_bucketname. It signs with the IAM key pair from the
     * profile and appends the result to fileUrl, which keeps that list in row order.
     */
    public void generates3ShareUrl(String documetname) {

        // "%20" goes back to a space because the SDK encodes the object key itself while building
        // the URL.
        String spacename = documetname.replace("%20", " ");
        String iamkey = Global.profileDetail.iamkey;
        String iamsecret = Global.profileDetail.iamsecret;
        BasicAWSCredentials awsCredentials = new BasicAWSCredentials(iamkey, iamsecret);
        AmazonS3Client commonS3Client = new AmazonS3Client(awsCredentials);
        commonS3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        Date expiration;
        // Turns on version 4 signing through a process-wide system property, set before the URL is
        // generated.
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");
        expiration = new Date();
        // The expiry is now plus 1000*60*60*12 = 43,200,000 ms.
        long msec = expiration.getTime();
        // Presigned URL stays valid for 12 hours
        msec += 1000 * 60 * 60 * 12;

        expiration.setTime(msec);
        // Path-style access puts the bucket name in the URL path instead of the host name.
        commonS3Client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname + "/" + Global.documentpath + spacename);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);

        URL url = commonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
        fileUrl.add(String.valueOf(url));

    }


    /**
     * Sets up the web view for zoomable, wide-viewport display and wraps the description in a page
     * with a 0.6 initial-scale viewport. The page's CSS caps image width at the screen and forces
     * black text. Long presses are swallowed.
     */
    public void loadSolutionWebData(final TouchyWebView tvExplanationdata, String possibledescription){

        tvExplanationdata.getSettings().setJavaScriptEnabled(true);
        tvExplanationdata.getSettings().setBuiltInZoomControls(true);
        tvExplanationdata.getSettings().setDisplayZoomControls(true);
        tvExplanationdata.getSettings().setLoadWithOverviewMode(false);
        // The later call wins, so overview mode ends up enabled.
        tvExplanationdata.getSettings().setLoadWithOverviewMode(true);
        tvExplanationdata.getSettings().setUseWideViewPort(true);
        tvExplanationdata.setInitialScale(1);
        String html = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=0.6\">" +
                "<style type=\"text/css\">" +
                "span{top:0 !important;}" +
                "img{max-width: 100%; width:auto; height: auto; vertical-align:middle !important}" +
                "body{color: #000}" +
                "</style></head><body>" + possibledescription + "</body></html>";

        // With a null base URL, relative links and image paths in the description have no site to
        // resolve against; only absolute URLs load.
        tvExplanationdata.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Returning true consumes the long press, and together with setLongClickable(false) it
        // keeps text selection and the context menu from appearing.
        tvExplanationdata.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tvExplanationdata.setLongClickable(false);
    }

    /**
     * Acts only on paths containing "Download"; any other path does nothing. PDFs go to PDFViewer,
     * and every other type, including an unknown MIME type, goes to PDFViwerActivity with the type
     * as an extra. For example ".../Download/notes.PDF" gives ".pdf", then "application/pdf", then
     * PDFViewer.
     */
    public void openfile(String pathname) {
        Log.e("file", pathname);
        File file = new File(pathname);
        if (pathname.contains("Download")) {
            System.out.println("ffff " + pathname);
            String extension = fileExt(file.toString()); // null without a dot
        // substring(1) drops the leading dot that fileExt keeps, because MimeTypeMap expects a
        // bare extension.
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
        Intent intent = new Intent(mContext, PDFViwerActivity.class);
        if (mimeType != null && mimeType.contains("pdf")) {
            Intent t = new Intent(mContext, PDFViewer.class);
            t.putExtra("filepath", filedownload);
            t.putExtra("filepathlocal", pathname);
            t.putExtra("filedownload", downloaddocument);
            // A new-task flag is set because the launch goes through the stored context rather
            // than through the fragment.
            t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(t);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
            }

        } else {

            intent.putExtra("filepath", filedownload);
            intent.putExtra("filepathlocal", pathname);
            intent.putExtra("filedownload", downloaddocument);
            intent.putExtra("mimeType", mimeType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    }
    /**
     * Returns the lowercased suffix from the last dot, with the dot kept, after dropping any
     * query. It then cuts the suffix at a "%" or a "/". Examples: "doc.PDF?x=1" gives ".pdf",
     * "a/b.v2/file" gives ".v2", and a path with no dot gives null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
