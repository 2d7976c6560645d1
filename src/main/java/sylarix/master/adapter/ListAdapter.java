/*
 * Binds a list of items to ListView rows, with the layout, holder and click behaviour chosen by
 * the TypeOfData given at construction: documents, videos, schedules, news, inbox, packages,
 * tests, reports, analytics and answer options. getView builds a ViewHolder once per position and
 * binds that position's item on each call. Clicks open dialogs, run fragment transactions or
 * launch activities. Document and video rows read a fileurl list that runs parallel to the items;
 * their clicks check local storage, download through AsyncTasks, then call openfile to choose a
 * viewer. Video lengths come from the YouTube Data API via Volley or from a muted ExoPlayer, and
 * fields such as file and Storagepath carry state from a click to the download task.
 */
package sylarix.master.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.squareup.picasso.Picasso;

import sylarix.master.PDFViewer;
import sylarix.master.PDFViwerActivity;
import sylarix.master.R;
import sylarix.master.VideoViewActivity;
import sylarix.master.VimeoActivity;
import sylarix.master.YouTubeActivity;
import sylarix.master.fragments.FragmentReportDetails;
import sylarix.master.fragments.InboxComposeFragment;
import sylarix.master.json.DifficultyLevelDetail;
import sylarix.master.json.DocumentDetail;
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
import sylarix.master.json.VideoDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every position gets its own view type (see getItemViewType). A recycled view handed back to
 * getView was therefore built for the same position, and listeners attached when a row is first
 * built keep pointing at the right item. The dialog builders and dialogs below are static, so
 * every instance of the adapter shares them.
 */
public class ListAdapter extends BaseAdapter {

    public static final int progress_bar_type = 0;
    private String file_url = "https://lms.example/uploaded/document/";
    private ArrayList<Object> arrayList;
    private LayoutInflater inflater;
    private List<Object> list = null;
    private TypeOfData typeOfData;
    private onItemClickListner onItemClickListner;
    /**
     * The Activity the adapter was built with. Dialogs, the progress dialog and permission
     * requests use it, because they need an activity rather than the application context.
     */
    Activity activity;

    /**
     * Application context taken from the activity. Activities started through it get
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
     * non-activity context. The layout inflater and resources also come from it.
     */
    private Context mContext;
    /**
     * Set only by the constructors that take it. Inbox reply and report clicks begin transactions
     * on it, so those row types need one of those constructors.
     */
    FragmentManager fm;
    private onDescriptionClickListner onDescriptionClickListner;
    private ListView listView;
    /**
     * Static, so shared across all adapters. The description dialog of exam and test rows opens
     * only when alertDialog is null or not showing, which keeps repeated taps from stacking
     * dialogs.
     */
    static AlertDialog.Builder alertbox;
    static AlertDialog.Builder alertbox1;
    static AlertDialog alertDialog;
    static AlertDialog alertDialog1;
    private Global mGlobal;
    /**
     * Storagepath and file are set by a click and read later by the download task, in
     * doInBackground to open the output and in onPostExecute to build the path it opens.
     * Storagepath + file is the full local path, so Storagepath must end with a separator.
     */
    String Storagepath;
    String file;
    /**
     * Remote location of the current document or video, set by clicks; openfile passes it to the
     * viewer as the filepath extra.
     */
    private String filedownload;
    private Context mContext1;
    /**
     * description and duration are written by the Volley callbacks of jsondescriptionparser and
     * jsonParser. When several rows are loading, each holds the value from the most recent
     * response.
     */
    String description;
    String duration;
    /**
     * Download flag of the document last bound or clicked; openfile passes it as the filedownload
     * extra. Every row shares it, so each click sets it again before openfile reads it.
     */
    String downloaddocument = "";
    /**
     * Remote file addresses, where fileurl.get(i) belongs to the item at position i. It is null
     * from the constructors without it. Document and video rows index into it, so those types need
     * a constructor that sets it, with at least as many entries as the list.
     */
    List<String> fileurl;
    /**
     * Progress dialog of the running download task. Each onPreExecute replaces it and
     * onPostExecute dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * Player used by localtimeduration, replaced on each call. The listener keeps its own final
     * reference, so a later call does not change which player that listener releases.
     */
    private SimpleExoPlayer simpleExoPlayer;

    /**
     * All four constructors take the application context from the activity and build the inflater
     * from it before SetData. This one leaves fm and fileurl null.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeofdata) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeofdata;
        this.activity = activity;
        SetData(list);
    }

    /**
     * Adds the FragmentManager that Inbox and report rows use; fileurl stays null.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeofdata, FragmentManager fm) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeofdata;
        this.activity = activity;
        this.fm = fm;
        SetData(list);
    }

    /**
     * Sets both fm and fileurl, so it serves every row type that needs either one.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeofdata, FragmentManager fm, List<String> fileurl) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeofdata;
        this.fileurl = fileurl;
        this.activity = activity;
        this.fm = fm;
        SetData(list);
    }

    /**
     * Sets fileurl but leaves fm null. That is enough for document and video rows, but not for
     * clicks that open fragments.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeofdata, List<String> fileurl) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeofdata;
        this.fileurl = fileurl;
        Log.d("fileurl", "insidefileurl: "+fileurl);
        this.activity = activity;
        SetData(list);
    }

    public void setOnItemClickListner(onItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public interface onItemClickListner {
        public void onClick(int position);

    }

    /**
     * Must be set before a document or video description is tapped, because those click handlers
     * call it without a null check.
     */
    public void setOnDescriptionClickListner(onDescriptionClickListner onDescriptionClickListner) {
        this.onDescriptionClickListner = onDescriptionClickListner;
    }

    /**
     * Receives the position of the row whose Description text was tapped.
     */
    public interface onDescriptionClickListner {
        public void onClick(int position);

    }

    /**
     * list is kept as given and read by getCount and getItem. arrayList is a separate snapshot
     * copy of it.
     */
    public void SetData(List list) {
        this.list = list;
        this.arrayList = new ArrayList<Object>();
        arrayList.addAll(this.list);
    }

    @Override
    public int getCount() {
        // Reads the list passed to SetData by reference, so changes made to that same list show
        // after notifyDataSetChanged without another SetData call.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position itself, which makes each row its own view type. Because
     * getViewTypeCount returns the count, every type stays below the type count, as ListView
     * requires.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Matches getItemViewType with one type per row. An empty list gives 1, because a ListView
     * needs at least one view type.
     */
    @Override
    public int getViewTypeCount() {
        if (this.list.size() != 0) {
            return getCount();
        }
        return 1;
    }

    /**
     * Works in two phases. When view is null, it inflates the layout for typeOfData, builds the
     * matching ViewHolder and stores it as the tag; otherwise it takes the holder from the tag. It
     * then binds the item at position into that holder. The multi-option question type leaves the
     * holder null and has no bind branch.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            if (typeOfData == TypeOfData.DocumentDetail) {
                // Inflating with a null parent returns the layout root unattached, and the root's
                // layout parameters from a parent are not applied.
                view = inflater.inflate(R.layout.document_item, null);

                // Uses the twelve-argument constructor shared with video rows. The document
                // layout's views fill the title, content, view-text and image slots that the bind
                // reads.
                holder = new ViewHolder((TextView) view.findViewById(R.id.documentstitle),
                        (TextView) view.findViewById(R.id.documentscontent),
                     (TextView) view.findViewById(R.id.tvViewDoc),
                        (ImageView) view.findViewById(R.id.documentsimage),
                        (ImageView) view.findViewById(R.id.thumbimg),
                        (ImageView) view.findViewById(R.id.ivViewDoc),
                        (TextView) view.findViewById(R.id.videosdesc),
                        (TextView) view.findViewById(R.id.videotime),
                        (TextView) view.findViewById(R.id.videostitle),
                        (LinearLayout) view.findViewById(R.id.videolayout),
                        (LinearLayout) view.findViewById(R.id.lavyoutopendocs),
                        (ImageView) view.findViewById(R.id.play_button));

                final DocumentDetail document = (DocumentDetail) list.get(position);
                // Set only when the row is created. Per-position view types keep the captured
                // position valid for the life of this view.
                holder.content.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDescriptionClickListner.onClick(position);
                            }
                        }
                );
                holder.title.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Shows the document name as HTML in the question_explanation
                                // dialog; a null or empty name opens nothing.
                                if (document.name != null && !document.name.equals("")) {
                                    final Dialog dialog = new Dialog(activity);
                                    mGlobal = new Global();
                                    dialog.setContentView(R.layout.question_explanation);
                                    dialog.setTitle("Question Details");

                                    TouchyWebView tvexplanation = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
                                    String documentsname = document.name;
                                    mGlobal.loadWebData(tvexplanation, documentsname);
                                    dialog.show();
                                }
                            }
                        });
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.VideoDetail) {
                view = inflater.inflate(R.layout.video_item, null);
                // title and videostitle both receive the same view, so text set through either
                // field shows in one place.
                holder = new ViewHolder((TextView) view.findViewById(R.id.videostitle),
                        (TextView) view.findViewById(R.id.videoscontent),
                        (TextView) view.findViewById(R.id.tvView),
                        (ImageView) view.findViewById(R.id.videosimage),
                        (ImageView) view.findViewById(R.id.thumbimg),
                        (ImageView) view.findViewById(R.id.ivViewDoc),
                        (TextView) view.findViewById(R.id.videosdesc),
                        (TextView) view.findViewById(R.id.videotime),
                        (TextView) view.findViewById(R.id.videostitle),
                        (LinearLayout) view.findViewById(R.id.videolayout),
                        (LinearLayout) view.findViewById(R.id.lavyoutopendocs),
                        (ImageView) view.findViewById(R.id.play_button));

                final VideoDetail video = (VideoDetail) list.get(position);
                holder.videosdesc.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDescriptionClickListner.onClick(position);
                            }
                        }
                );
                // The title tap opens the same name dialog that document rows use.
                holder.videostitle.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (video.name != null && !video.name.equals("")) {
                                    final Dialog dialog = new Dialog(activity);
                                    mGlobal = new Global();
                                    dialog.setContentView(R.layout.question_explanation);
                                    dialog.setTitle("Question Details");

                                    TouchyWebView tvexplanation = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
                                    String videoname = video.name;
                                    mGlobal.loadWebData(tvexplanation, videoname);
                                    dialog.show();
                                }
                            }
                        });
                // Videos without a YouTube id get their duration from the file itself
                if (getVideoId(video.description) == null) {
                    Log.d("fileurldata", "fileurldata: " + fileurl);
                    // Here fileurl.get(position) is treated as a playable address, and a muted
                    // player reads its length.
                    localtimeduration(holder, fileurl.get(position));
                } else {
                    // For YouTube descriptions the length is fetched asynchronously and written
                    // into this holder's videotime when the response arrives.
                    jsonParser(getVideoId(video.description), holder);
                }
                // The thumbnail address is built from the YouTube id in the description, and
                // Picasso loads it into thumbimg asynchronously.
                Picasso.get().load("https://img.youtube.com/vi/" + getVideoId(video.description) + "/maxresdefault.jpg")
                        .into(holder.thumbimg);
                view.setTag(holder);
            } else if (typeOfData == TypeOfData.TestSchedule) {
                view = inflater.inflate(R.layout.item_schedule, null);

                // The four-TextView overload maps test name, valid-from, valid-till and status to
                // title, date, edate and test.
                holder = new ViewHolder((TextView) view.findViewById(R.id.txttestname),
                        (TextView) view.findViewById(R.id.txtvalidfrom),
                        (TextView) view.findViewById(R.id.txtvalidtill),
                        (TextView) view.findViewById(R.id.txtteststatus));
                view.setTag(holder);
            } else if (typeOfData == TypeOfData.TestStatus) {
                view = inflater.inflate(R.layout.item_teststatus, null);

                // The seven-TextView overload. Its parameter order puts the date before the name,
                // and the TestStatus bind follows that order.
                holder = new ViewHolder((TextView) view.findViewById(R.id.txtsnumber),
                        (TextView) view.findViewById(R.id.txttestdate),
                        (TextView) view.findViewById(R.id.txttestnamel),
                        (TextView) view.findViewById(R.id.txtmarks),
                        (TextView) view.findViewById(R.id.txtpercentage),
                        (TextView) view.findViewById(R.id.txtrank),
                        (TextView) view.findViewById(R.id.txtteststatus));
                view.setTag(holder);
            } else if (typeOfData == TypeOfData.News) {
                view = inflater.inflate(R.layout.news_item, null);

                // The three-TextView overload fills title, content and date.
                holder = new ViewHolder((TextView) view.findViewById(R.id.newstitle),
                        (TextView) view.findViewById(R.id.newscontent),
                        (TextView) view.findViewById(R.id.newsdate));
                view.setTag(holder);


            } else if (typeOfData == TypeOfData.Inbox) {
                view = inflater.inflate(R.layout.index_item, null);

                // The CheckBox-first overload. mailreply lands in image, which the bind uses as
                // the reply button.
                holder = new ViewHolder((CheckBox) view.findViewById(R.id.checkmassage),
                        (TextView) view.findViewById(R.id.inboxtitle),
                        (TextView) view.findViewById(R.id.inboxsender),
                        (TextView) view.findViewById(R.id.inboxcontent),
                        (TextView) view.findViewById(R.id.txtdate),
                        (ImageView) view.findViewById(R.id.mailreply));
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.Packages) {
                view = inflater.inflate(R.layout.package_item, null);

                // The currency view is stored in testType and tvView in viewbuy. The bind writes
                // the currency symbol and the view-more click through those names.
                holder = new ViewHolder((TextView) view.findViewById(R.id.packagetitle),
                        (TextView) view.findViewById(R.id.price),
                        (TextView) view.findViewById(R.id.ntest),
                        (TextView) view.findViewById(R.id.sdate),
                        (TextView) view.findViewById(R.id.edate),
                        (TextView) view.findViewById(R.id.currency),
                        (TextView) view.findViewById(R.id.tvView),
                        (ImageView) view.findViewById(R.id.cart),
                        (TextView) view.findViewById(R.id.ndocument),
                        (TextView) view.findViewById(R.id.nvideo),
                        (TableRow) view.findViewById(R.id.tableRow17),
                        (TableRow) view.findViewById(R.id.tableRow18),
                        (TableRow) view.findViewById(R.id.tableRow1));
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.PracticeTest || typeOfData == TypeOfData.ExamTest) {
                view = inflater.inflate(R.layout.item_examination_test, null);

                // The nine-argument overload also keeps imageviewRetest in image1, which only the
                // Test bind shows or hides.
                holder = new ViewHolder((TextView) view.findViewById(R.id.testname),
                        (TextView) view.findViewById(R.id.subjectname),
                        (TextView) view.findViewById(R.id.numberofquestion),
                        (TextView) view.findViewById(R.id.startDate),
                        (TextView) view.findViewById(R.id.endDate),
                        (TextView) view.findViewById(R.id.tvviewmore),
                        (ImageView) view.findViewById(R.id.imageviewthumbnail),
                        (ImageView) view.findViewById(R.id.imageviewRetest),
                        (TextView) view.findViewById(R.id.teststatus));


                // Static labels that are not in the holder get the app font here, once when the
                // row is created.
                TextView numberOfTestLabel = (TextView) view.findViewById(R.id.txtnumberOfTest);
                TextView startDateLabel = (TextView) view.findViewById(R.id.txtStartDate);
                TextView endDateLabel = (TextView) view.findViewById(R.id.txtEndDate);

                numberOfTestLabel.setTypeface(Global.AppsFont);
                startDateLabel.setTypeface(Global.AppsFont);
                endDateLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.Test) {
                // Test rows share the exam layout and holder. Only the bind differs, because it
                // adds the retest icon logic.
                view = inflater.inflate(R.layout.item_examination_test, null);

                holder = new ViewHolder((TextView) view.findViewById(R.id.testname),
                        (TextView) view.findViewById(R.id.subjectname),
                        (TextView) view.findViewById(R.id.numberofquestion),
                        (TextView) view.findViewById(R.id.startDate),
                        (TextView) view.findViewById(R.id.endDate),
                        (TextView) view.findViewById(R.id.tvviewmore),
                        (ImageView) view.findViewById(R.id.imageviewthumbnail),
                        (ImageView) view.findViewById(R.id.imageviewRetest),
                        (TextView) view.findViewById(R.id.teststatus));


                TextView numberOfTestLabel = (TextView) view.findViewById(R.id.txtnumberOfTest);
                TextView startDateLabel = (TextView) view.findViewById(R.id.txtStartDate);
                TextView endDateLabel = (TextView) view.findViewById(R.id.txtEndDate);

                numberOfTestLabel.setTypeface(Global.AppsFont);
                startDateLabel.setTypeface(Global.AppsFont);
                endDateLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);
            } else if (typeOfData == TypeOfData.Questionmutioption) {
                // Gets no holder and a null tag, and no bind branch handles this type.
                view = inflater.inflate(R.layout.test_multiple_radio_item, null);
                view.setTag(null);
                holder = null;
            } else if (typeOfData == TypeOfData.QuestionSigleoption) {
                view = inflater.inflate(R.layout.test_single_choice_item, null);

                // Single-choice rows hold only the radio button, and the bind writes the item's
                // toString into it.
                holder = new ViewHolder(
                        (RadioButton) view.findViewById(R.id.radioOption));
                view.setTag(holder);
            } else if (typeOfData == TypeOfData.ReportExam || typeOfData == TypeOfData.ReportPractise || typeOfData == TypeOfData.Report) {
                view = inflater.inflate(R.layout.report_item, null);

                // Exam, practice and plain reports share this layout and the six-argument overload
                // that ends in a Button.
                holder = new ViewHolder((TextView) view.findViewById(R.id.testname),
                        (TextView) view.findViewById(R.id.tvdate),
                        (TextView) view.findViewById(R.id.tvtotalmark),
                        (TextView) view.findViewById(R.id.tv_mymark),
                        (TextView) view.findViewById(R.id.tv_rank),
                        (Button) view.findViewById(R.id.btn_viewReports));

                TextView totalMarkLabel = (TextView) view.findViewById(R.id.txtTotalmark);
                TextView myMarkLabel = (TextView) view.findViewById(R.id.txtMyMark);
                TextView rankLabel = (TextView) view.findViewById(R.id.txtrank);
                TextView dateLabel = (TextView) view.findViewById(R.id.txtdate);

                totalMarkLabel.setTypeface(Global.AppsFont);
                myMarkLabel.setTypeface(Global.AppsFont);
                rankLabel.setTypeface(Global.AppsFont);
                dateLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.missedtest) {
                view = inflater.inflate(R.layout.missed_report_item, null);

                // The three-argument overload with a Button, so missed-test rows hold only the
                // name, the date and the report button.
                holder = new ViewHolder((TextView) view.findViewById(R.id.testname),
                        (TextView) view.findViewById(R.id.tvdate),
                        (Button) view.findViewById(R.id.btn_viewReports));

                TextView dateLabel = (TextView) view.findViewById(R.id.txtdate);
                dateLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.TimeTakenInSubject || typeOfData == TypeOfData.TimeTakenInTopic || typeOfData == TypeOfData.DifficultyLevel) {
                view = inflater.inflate(R.layout.item_time_taken_insubject, null);

                // The ten-TextView overload serves subject, topic and difficulty analytics, which
                // have the same columns.
                holder = new ViewHolder((TextView) view.findViewById(R.id.tvname),
                        (TextView) view.findViewById(R.id.tvtotalquestion),
                        (TextView) view.findViewById(R.id.tvwttemptedwrong),
                        (TextView) view.findViewById(R.id.tvrightmarks),
                        (TextView) view.findViewById(R.id.tvleftquestion),
                        (TextView) view.findViewById(R.id.tvaccuracy),
                        (TextView) view.findViewById(R.id.tvmymark),
                        (TextView) view.findViewById(R.id.tvtoppermarks),
                        (TextView) view.findViewById(R.id.tvyourtime),
                        (TextView) view.findViewById(R.id.tvtopertime));

                TextView nameLabel = (TextView) view.findViewById(R.id.txtname);
                TextView totalQuestionLabel = (TextView) view.findViewById(R.id.txttotalquestion);
                TextView attemptedWrongLabel = (TextView) view.findViewById(R.id.txtattemptedwrong);
                TextView rightMarksLabel = (TextView) view.findViewById(R.id.txtrightmarks);
                TextView leftQuestionLabel = (TextView) view.findViewById(R.id.txtleftquestion);
                TextView accuracyLabel = (TextView) view.findViewById(R.id.txtaccuracy);
                TextView myMarkLabel = (TextView) view.findViewById(R.id.txtmymark);
                TextView topperMarksLabel = (TextView) view.findViewById(R.id.txttoppermarks);
                TextView yourTimeLabel = (TextView) view.findViewById(R.id.txtyourtime);
                TextView topperTimeLabel = (TextView) view.findViewById(R.id.txttopertime);

                attemptedWrongLabel.setTypeface(Global.AppsFont);
                accuracyLabel.setTypeface(Global.AppsFont);
                myMarkLabel.setTypeface(Global.AppsFont);
                topperTimeLabel.setTypeface(Global.AppsFont);
                nameLabel.setTypeface(Global.AppsFont);
                totalQuestionLabel.setTypeface(Global.AppsFont);
                rightMarksLabel.setTypeface(Global.AppsFont);
                leftQuestionLabel.setTypeface(Global.AppsFont);
                yourTimeLabel.setTypeface(Global.AppsFont);
                topperMarksLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.QuestionAnswerReport) {
                view = inflater.inflate(R.layout.item_questionanswer, null);

                // The trailing null fills the Object parameter, which the constructor does not
                // store. tvquestion becomes questionview, the tap target that opens the question
                // dialog.
                holder = new ViewHolder((TextView) view.findViewById(R.id.tvSrNo),
                        (TextView) view.findViewById(R.id.tvquestion),
                        (TextView) view.findViewById(R.id.tvsection),
                        (TextView) view.findViewById(R.id.tvtopic),
                        (TextView) view.findViewById(R.id.tvYourAnswer),
                        (TextView) view.findViewById(R.id.tvCorrectAnswer),
                        (ImageView) view.findViewById(R.id.ivresult),
                        (TextView) view.findViewById(R.id.tvYourScore),
                        (TextView) view.findViewById(R.id.tvtoperScore),
                        (TextView) view.findViewById(R.id.tvyourtimetaken),
                        (TextView) view.findViewById(R.id.tvtoppeertime),
                        (TextView) view.findViewById(R.id.tvlevel),null);

                TextView srNoLabel = (TextView) view.findViewById(R.id.txtSrNo);
                TextView questionLabel = (TextView) view.findViewById(R.id.txtquestion);
                TextView sectionLabel = (TextView) view.findViewById(R.id.txtsection);
                TextView topicLabel = (TextView) view.findViewById(R.id.txttopic);
                TextView yourAnswerLabel = (TextView) view.findViewById(R.id.txtYourAnswer);
                TextView correctAnswerLabel = (TextView) view.findViewById(R.id.txtCorrectAnswer);
                TextView resultLabel = (TextView) view.findViewById(R.id.txtresult);
                TextView yourScoreLabel = (TextView) view.findViewById(R.id.txtYourScore);
                TextView topperScoreLabel = (TextView) view.findViewById(R.id.txttoperScore);
                TextView yourTimeTakenLabel = (TextView) view.findViewById(R.id.txtyourtimetaken);
                TextView topperTimeLabel = (TextView) view.findViewById(R.id.txttoppeertime);
                TextView levelLabel = (TextView) view.findViewById(R.id.txtlevel);

                srNoLabel.setTypeface(Global.AppsFont);
                questionLabel.setTypeface(Global.AppsFont);
                sectionLabel.setTypeface(Global.AppsFont);
                topicLabel.setTypeface(Global.AppsFont);
                yourAnswerLabel.setTypeface(Global.AppsFont);
                correctAnswerLabel.setTypeface(Global.AppsFont);
                resultLabel.setTypeface(Global.AppsFont);
                yourScoreLabel.setTypeface(Global.AppsFont);
                topperScoreLabel.setTypeface(Global.AppsFont);
                yourTimeTakenLabel.setTypeface(Global.AppsFont);
                topperTimeLabel.setTypeface(Global.AppsFont);
                levelLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else if (typeOfData == TypeOfData.TestDetail) {
                view = inflater.inflate(R.layout.item_testdetailpractice, null);

                // The six-TextView overload keeps tvpdtestType in testType for the Practice or
                // Examination label.
                holder = new ViewHolder((TextView) view.findViewById(R.id.testname),
                        (TextView) view.findViewById(R.id.subjectname),
                        (TextView) view.findViewById(R.id.numberofquestion),
                        (TextView) view.findViewById(R.id.startDate),
                        (TextView) view.findViewById(R.id.endDate),
                        (TextView) view.findViewById(R.id.tvpdtestType));


                TextView numberOfQuestionLabel = (TextView) view.findViewById(R.id.textnumberOfQuestion);
                TextView startDateLabel = (TextView) view.findViewById(R.id.textstartdate);
                TextView endDateLabel = (TextView) view.findViewById(R.id.textenddate);
                TextView typeLabel = (TextView) view.findViewById(R.id.texttypetest);

                numberOfQuestionLabel.setTypeface(Global.AppsFont);
                startDateLabel.setTypeface(Global.AppsFont);
                endDateLabel.setTypeface(Global.AppsFont);
                typeLabel.setTypeface(Global.AppsFont);
                view.setTag(holder);

            } else {
                // Unknown types leave holder null.
                holder = null;
            }

        } else {
            // A recycled view already has a holder, and because each position is its own type,
            // that holder was built for this same row.
            holder = (ViewHolder) view.getTag();
        }


        // Bind phase. It runs on every call, for new and recycled views alike, so everything set
        // here reflects the current item.
        if (typeOfData == TypeOfData.DocumentDetail) {

            final DocumentDetail document = (DocumentDetail) list.get(position);
            holder.title.setText(document.name);

            // The description link is the word Description, underlined over its full length by a
            // span.
            String text = "Description";
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            holder.content.setTextAppearance(R.style.TextAppearance_MediaRouter_PrimaryText);
            holder.content.setText(content);

            holder.title.setTypeface(Global.AppsFont);
            holder.content.setTypeface(Global.AppsFont);


            // A file whose download flag is '0' hides both the download image and the view text.
            // With no file at all, ivViewDoc is hidden too. downloaddocument ends up holding the
            // flag of the last bound row until a click sets it again.
            if (document.filelocation.length() > 0 && !document.filelocation.equals("")) {
                if (!document.download.equals("0")) {
                    downloaddocument = document.download;
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    downloaddocument = document.download;
                    holder.image.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.GONE);

                }
            } else {
                holder.ivViewDoc.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.textView.setVisibility(View.GONE);

            }


            holder.textView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Below API 23 the permission is granted at install time. From API 29
                            // on, these paths do not need it. In between, the runtime permission
                            // is checked.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                                // The local name is filelocation with spaces turned into hyphens
                                // and ampersands dropped. For example, 'My Notes & Q.pdf' becomes
                                // 'My-Notes--Q.pdf'.
                                file = document.filelocation.replace(" ", "-").replace("&", "");
                                downloaddocument = document.download;
                                // filedownload is the remote address with spaces encoded as %20;
                                // it is later passed to the viewer.
                                filedownload = fileurl.get(position).replace(" ", "%20");

                                // Global.SDCard selects external storage. The folder is created
                                // first, so the existence check and the later FileOutputStream
                                // have a directory to work in.
                                if (Global.SDCard) {
                                    Storagepath = Global.SDCARD_DOCUMENT_LOCATION;
                                    File folder = new File(Storagepath);
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    // An existing local copy opens directly. Otherwise the file is
                                    // downloaded, but only when Global.ConnectionDetector reports
                                    // a connection.
                                    if (checkfileonsdcard(Storagepath + file)) {
                                        openfile(Storagepath + file);
                                    } else {

                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            // The task downloads fileurl.get(position) into
                                            // Storagepath + file, reading those fields when it
                                            // runs, and opens the result in onPostExecute.
                                            new DownloadFileFromURL().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    //Get File if SD card is not present
                                    File directory = new File(mContext.getFilesDir() + "");
                                    File folder = new File(directory + "/" + mContext.getResources().getString(R.string.app_name) + "/.document");
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    Storagepath = Global.SDCARD_DOCUMENT_LOCATION;

                                    Toast.makeText(mContext, Storagepath, Toast.LENGTH_LONG).show();
                                    if (checkfileonsdcard(Storagepath + file)) {
                                        Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                                        openfile(fileurl.get(position));
                                    } else {
                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            new DownloadFileFromURL().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            } else {
                                // Requests both storage permissions with request code 1000. The
                                // outcome is delivered to the activity's
                                // onRequestPermissionsResult, not to this adapter.
                                String[] PERMISSIONS = {
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                ActivityCompat.requestPermissions(activity, PERMISSIONS,
                                        1000);

                                Toast.makeText(mContext, "Please allow storage permission from phone settings", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // A tap anywhere on the open-document area follows the same path as a tap on the view
            // text.
            holder.lavyoutopendocs.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                                file = document.filelocation.replace(" ", "-").replace("&", "");
                                downloaddocument = document.download;
                                filedownload = fileurl.get(position).replace(" ", "%20");

                                if (Global.SDCard) {
                                    Storagepath = Global.SDCARD_DOCUMENT_LOCATION;
                                    File folder = new File(Storagepath);
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    if (checkfileonsdcard(Storagepath + file)) {
                                        openfile(Storagepath + file);
                                    } else {

                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            new DownloadFileFromURL().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    //Get File if SD card is not present
                                    File directory = new File(mContext.getFilesDir() + "");
                                    File folder = new File(directory + "/" + mContext.getResources().getString(R.string.app_name) + "/.document");
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    Storagepath = Global.SDCARD_DOCUMENT_LOCATION;

                                    Toast.makeText(mContext, Storagepath, Toast.LENGTH_LONG).show();
                                    if (checkfileonsdcard(Storagepath + file)) {
                                        Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                                        openfile(fileurl.get(position));
                                    } else {
                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            new DownloadFileFromURL().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            } else {
                                String[] PERMISSIONS = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE

                                };

                                ActivityCompat.requestPermissions(activity, PERMISSIONS,
                                        1000);

                                Toast.makeText(mContext, "Please allow storage permission from phone settings", Toast.LENGTH_SHORT).show();

                            }
                        }

                    });

            // The download icon differs from the view actions. On external storage, an existing
            // file only produces a toast, and a new download uses DownloadFileFromURL1, which does
            // not open files under a Download path.
            holder.image.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                                file = document.filelocation.replace(" ", "-").replace("&", "");
                                downloaddocument = document.download;
                                filedownload = fileurl.get(position).replace(" ", "%20");

                                if (Global.SDCard) {
                                    Storagepath = Global.SDCARD_DOCUMENT_LOCATION;
                                    File folder = new File(Storagepath);
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    if (checkfileonsdcard(Storagepath + file)) {

                                        Toast.makeText(mContext, "File already downloaded", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            new DownloadFileFromURL1().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    //Get File if SD card is not present
                                    File directory = new File(mContext.getFilesDir() + "");
                                    File folder = new File(directory + "/" + mContext.getResources().getString(R.string.app_name) + "/.document");
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    // Here Storagepath is the internal folder just created. It
                                    // ends in a separator, so Storagepath + file and
                                    // resolveInsideFolder both resolve inside it.
                                    Storagepath = directory + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/.document/";

                                    Toast.makeText(mContext, Storagepath, Toast.LENGTH_LONG).show();
                                    if (checkfileonsdcard(Storagepath + file)) {
                                        Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                                        openfile(fileurl.get(position));
                                    } else {
                                        if(Global.ConnectionDetector.isInternetAvailble()) {
                                            file_url = "https://lms.example/uploaded/document/";
                                            // In this internal-storage case the download uses
                                            // DownloadFileFromURL, so the file opens once it has
                                            // downloaded.
                                            new DownloadFileFromURL().execute(fileurl.get(position));
                                        } else {
                                            Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            } else {
                                String[] PERMISSIONS = {
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                ActivityCompat.requestPermissions(activity, PERMISSIONS,
                                        1000);

                                Toast.makeText(mContext, "Please allow storage permission for proceed", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
            );


        } else if (typeOfData == TypeOfData.TestSchedule) {

            // Schedule rows show a status in the test view: Completed, Incomplete, Missed or
            // Start.
            final TestSchedule TS = (TestSchedule) list.get(position);
            holder.title.setText(TS.testname);
            // Writes the blank back into the item itself. The placeholder date therefore never
            // shows, and later binds find an empty string.
            if (TS.startdate.equals("0000-00-00")) {
                TS.startdate = "";
            }
            if (TS.enddate.equals("0000-00-00")) {
                TS.enddate = "";
            }
            // Order matters. A completed match wins over an incomplete one, and Missed applies
            // only when neither id matches. Completed rows also clear both dates.
            if (TS.compeletetestid.equals(TS.id)) {
                holder.test.setText("Completed");
                holder.date.setText("");
                holder.edate.setText("");
            } else if (TS.incompeletetestid.equals(TS.id)) {
                holder.date.setText(TS.startdate);
                holder.edate.setText(TS.enddate);
                holder.test.setText("Incomplete");
            } else {
                holder.date.setText(TS.startdate);
                holder.edate.setText(TS.enddate);

                if (!TS.missedtest.equals("")) {
                    holder.test.setText("Missed");
                } else {
                    holder.test.setText("Start");
                }

            }
            // Tapping a row that is not completed only shows its status text as a toast.
            holder.test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TS.compeletetestid.equals(TS.id)) {
                        Toast.makeText(mContext, ((TextView) v).getText().toString(), Toast.LENGTH_LONG).show();
                    }

                }
            });

        } else if (typeOfData == TypeOfData.TestStatus) {

            //Bind TestStatus Data Here
            TestStatusDetail TSD = (TestStatusDetail) list.get(position);
            // Fields are copied as given; status is always the fixed text View.
            holder.tvSrNo.setText(TSD.id);
            holder.testDate.setText(TSD.date);
            holder.testName.setText(TSD.testname);
            holder.myMark.setText(TSD.totalmarks);
            holder.rank.setText(TSD.rank);
            holder.status.setText("View");
            holder.percentage.setText(TSD.percentage);

        } else if (typeOfData == TypeOfData.VideoDetail) {

            // Video rows branch on filelocation. An empty value means the video is hosted
            // elsewhere (a YouTube embed or another player). A non-empty value means a file at
            // fileurl.get(position).
            final VideoDetail video = (VideoDetail) list.get(position);
            holder.title.setText(video.name);


            String text = "Description";
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            holder.videosdesc.setTextAppearance(R.style.TextAppearance_MediaRouter_PrimaryText);
            holder.videosdesc.setText(content);
            // content is hidden for videos; videosdesc serves as the description link.
            holder.content.setVisibility(View.GONE);

            holder.title.setTypeface(Global.AppsFont);
            holder.videosdesc.setTypeface(Global.AppsFont);
            

             if(video.filelocation.equals("")){
                 // Only descriptions containing the YouTube embed prefix open YouTubeActivity. The
                 // description API call stores its result in the description field.
                 if(video.description.contains("https://www.youtube.com/embed/")){
                  jsondescriptionparser(getVideoId(video.description),holder);
                     // YouTubeActivity receives the whole description, not the extracted id.
                     holder.videolayout.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Intent intent = new Intent(mContext, YouTubeActivity.class);
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             intent.putExtra("videoName", video.name);
                             intent.putExtra("videoDesc", video.description);

                             mContext.startActivity(intent);
                             Log.d("videoinyoutubeornot", "videoinyoutubeornot: "+mContext);

                         }
                     });
                 } else {
                     // Replaces the description listener set when the row was created. For these
                     // rows, a tap shows the name dialog instead of calling
                     // onDescriptionClickListner.
                     holder.videosdesc.setOnClickListener(
                             new View.OnClickListener() {
                                 @Override
                                 public void onClick(View v) {

                                     final VideoDetail video = (VideoDetail) list.get(position);
                                     if (video.name != null && !video.name.equals("")) {
                                         final Dialog dialog = new Dialog(activity);
                                         mGlobal = new Global();
                                         dialog.setContentView(R.layout.question_explanation);
                                         dialog.setTitle("Question Details");

                                         TouchyWebView tvexplanation = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
                                         String videoname = video.name;
                                         mGlobal.loadWebData(tvexplanation, videoname);
                                         dialog.show();
                                     }


                                 }
                             });
                     // Hosted videos that are not YouTube embeds show the play icon and hide the
                     // length text.
                     holder.play_button.setVisibility(View.VISIBLE);
                     holder.videotime.setVisibility(View.GONE);
                     holder.videolayout.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Intent intent = new Intent(mContext, VimeoActivity.class);
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             intent.putExtra("videoDesc", video.description);
                             mContext.startActivity(intent);
                             Log.d("mContext", "mContextfcdcdcdc: "+mContext);
                         }
                     });
                } 
             }else {
                 // Local-file videos open VideoViewActivity with the address from fileurl at this
                 // position.
                 holder.play_button.setVisibility(View.VISIBLE);
                 holder.videolayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                             filedownload = video.filelocation;


                             String filepath = fileurl.get(position);
                             Intent intent = new Intent(mContext, VideoViewActivity.class);
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             intent.putExtra("filepath", filepath);
                             mContext.startActivity(intent);
                     }
                 });
            }

            // The download icon shows only when download is not '0'; the view text stays hidden in
            // both cases.
            if (!video.filelocation.equals("")) {
                if (video.download.equals("0")) {
                    holder.image.setVisibility(View.GONE);
                    holder.textView.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.GONE);
                }
            }


            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The local name adds a leading dot and encodes spaces, so 'my clip.mp4'
                    // becomes '.my%20clip.mp4'.
                    file = "." + video.filelocation.replace(" ", "%20");
                    filedownload = video.filelocation;
                    // On either storage, no branch downloads anything. Every outcome passes the
                    // remote address at this position to openfile, which opens VideoViewActivity
                    // unless that address contains Download.
                    if (Global.SDCard) {
                        Storagepath = Global.SDCARD_VIDEO_LOCATION;

                        File folder = new File(Storagepath);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        if (checkfileonsdcard(Storagepath + file)) {

                            Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                            openfile(fileurl.get(position));
                        } else {

                                if(Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://lms.example/uploaded/video/";
                                    openfile(fileurl.get(position));
                                }  else {
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                }



                        }
                    } else {

                        // Get Internal storage location
                        File directory = new File(mContext.getFilesDir() + "");
                        File folder = new File(directory + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/.video");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // Storagepath is the internal .video folder; in this handler only the
                        // existence check reads it.
                        Storagepath = directory + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/.video/";
                        if (checkfileonsdcard(Storagepath + file)) {
                            Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                            openfile(fileurl.get(position));
                        } else {

                                if(Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://lms.example/uploaded/video/";
                                    openfile(fileurl.get(position));

                                } else {
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                                }



                        }
                    }
                }
            });

        } else if (typeOfData == TypeOfData.News) {
            final News news = (News) list.get(position);

            // News name and description are HTML. The description is flattened to plain text and
            // trimmed.
            holder.title.setText(Html.fromHtml(news.name));
            holder.content.setText(Html.fromHtml(news.description + "").toString().trim());
            holder.date.setText(news.date);
        } else if (typeOfData == TypeOfData.Inbox) {
            final Inbox in = (Inbox) list.get(position);
            holder.title.setText(Html.fromHtml(in.subject));
            holder.content.setText(Html.fromHtml(in.description).toString().trim());

            final String sendername = in.name;
            final String id = in.id;
            // The date moves into the sender line, in parentheses after the name, and the separate
            // date view is cleared.
            holder.sender.setText(in.name + " (" + in.date.trim() + ")");
            holder.date.setText("");
            // The reply icon opens InboxComposeFragment over frame_container, passing the sender
            // name as 'to' and the message id. addToBackStack lets Back return to the list.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InboxComposeFragment fragment = new InboxComposeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("to", sendername);
                    bundle.putString("id", id);
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.show(fragment);
                    fragmentTransaction.commit();
                }
            });

        } else if (typeOfData == TypeOfData.Packages) {
            final Packages packages = (Packages) list.get(position);
            // The package test count is examinations plus practice; for example, '3' and '2' give
            // 5. A non-numeric count throws NumberFormatException from parseInt.
            int totaltest = Integer.parseInt(packages.totalexamination) + Integer.parseInt(packages.totalpractice);
            // The currency codes inr, usd and eur each pick a symbol string. Any other code leaves
            // the layout's text, and a null currency hides the view.
            if (Global.CURRENCY != null) {
                if (Global.CURRENCY.equals("inr")) {
                    holder.testType.setText(mContext.getResources().getString(R.string.inr));
                }
                if (Global.CURRENCY.equals("usd")) {
                    holder.testType.setText(mContext.getResources().getString(R.string.usd));
                }
                if (Global.CURRENCY.equals("eur")) {
                    holder.testType.setText(mContext.getResources().getString(R.string.eur));
                }
            } else {
                holder.testType.setVisibility(View.GONE);
            }


            String s = totaltest + "";

            holder.title.setText(packages.name);
            holder.content.setText(packages.packagecost);
            holder.test.setText(s);
            holder.date.setText(packages.startdate);
            holder.edate.setText(packages.enddate);

            // Video and document counts that are null or '0' hide their rows; otherwise the count
            // is shown.
            if (packages.totalvideo != null && !packages.totalvideo.equalsIgnoreCase("0")) {
                holder.numberOfVideo.setText(packages.totalvideo);
            } else {
                holder.videoRow.setVisibility(View.GONE);
            }
            // The test row uses the computed total as its text, so it hides when the total is
            // zero.
            if (s == null || s.equalsIgnoreCase("0")) {
                holder.testRow.setVisibility(View.GONE);
            }
            if (packages.totaldocument != null && !packages.totaldocument.equalsIgnoreCase("0")) {
                holder.numberOfDocument.setText(packages.totaldocument);
            } else {
                holder.documentRow.setVisibility(View.GONE);
            }
            // View more shows the package description in a TouchyWebView inside an AlertDialog, or
            // a toast when there is no description.
            holder.viewbuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packages.Description != null && !packages.Description.equals("")) {
                        final String description = packages.Description;
                        mGlobal = new Global();
                        LayoutInflater inflater = LayoutInflater.from(activity);
                       TouchyWebView view1 = (TouchyWebView) inflater.inflate(R.layout.alert_buy_viewmore, null);
                        mGlobal.loadbuyviewmoreData(view1, description);
                        new AlertDialog.Builder(activity).setView(view1).show();
                    } else {
                        Toast.makeText(mContext, "Description not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (typeOfData == TypeOfData.PracticeTest || typeOfData == TypeOfData.ExamTest) {

            // The start and end fields each join the date and time with a space.
            final ExamTestDetail ex = (ExamTestDetail) list.get(position);
            holder.title.setText(ex.testname);
            holder.content.setText(Html.fromHtml(ex.description));
            holder.test.setText(ex.totalquestions);
            holder.date.setText(ex.startdate + " " + ex.starttime);
            holder.edate.setText(ex.enddate + " " + ex.endtime);

            // Opens the description in a WebView dialog built on the tapped view's root context.
            // The static alertDialog check skips opening while one is already showing.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ex.description != null) {
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            alertbox = new AlertDialog.Builder(v.getRootView().getContext());
                            alertbox.setTitle("Description");

                            WebView web = new WebView(mContext);
                            web.loadData(ex.description, "text/html", null);
                            // Links tapped inside the description load in the same WebView, so the
                            // user stays in the dialog.
                            web.setWebViewClient(new WebViewClient() {
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                            alertbox.setView(web);
                            alertbox.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });


                            alertDialog = alertbox.create();
                            alertDialog.show();
                        }
                    }
                }
            });
            // Status order is completed, then incomplete, then missed, then start. Each sets an
            // icon and a label.
            if (ex.compeletetestid.equals(ex.id)) {
                Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_complete);
                if (drawble != null) {
                    holder.image.setImageDrawable(drawble);
                }
                holder.teststatus.setText("Completed Exam");
            } else if (ex.incompeletetestid.equals(ex.id)) {
                Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_incomplete);
                if (drawble != null) {
                    holder.image.setImageDrawable(drawble);
                }
                holder.teststatus.setText("Incomplete Exam");
            } else if (!ex.missedtest.equals("")) {
                Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_incorrect);
                if (drawble != null) {
                    holder.image.setImageDrawable(drawble);
                }
                holder.teststatus.setText("Missed Exam");
            } else {
                Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_play);
                if (drawble != null) {
                    holder.image.setImageDrawable(drawble);
                }
                holder.teststatus.setText("Start Exam");
            }
            // testtype 1 hides both date rows; any other value shows them. The rows are looked up
            // on the view because the holder does not keep them. A non-numeric testtype throws.
            int testtype = Integer.parseInt(ex.testtype.toString());
            TableRow tablerowStartDate = (TableRow) view.findViewById(R.id.tablerowStartDate);
            TableRow tablerowEndDate = (TableRow) view.findViewById(R.id.tablerowEndDate);

            if (testtype == 1) {
                tablerowStartDate.setVisibility(View.GONE);
                tablerowEndDate.setVisibility(View.GONE);
            } else {
                tablerowStartDate.setVisibility(View.VISIBLE);
                tablerowEndDate.setVisibility(View.VISIBLE);
            }


        } else if (typeOfData == TypeOfData.Test) {
            // Any exception in this bind, such as a number that fails to parse, is printed, and
            // the rest of the row is left as it was.
            try {
                final ExamTestDetail ex = (ExamTestDetail) list.get(position);
                holder.title.setText(ex.testname);
                holder.content.setText(Html.fromHtml(ex.description));
                holder.test.setText(ex.totalquestions);

                holder.date.setText(ex.startdate + " " + ex.starttime);
                holder.edate.setText(ex.enddate + " " + ex.endtime);

                if (ex.compeletetestid.equals(ex.id)) {
                    Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_complete);
                    if (drawble != null) {
                        holder.image.setImageDrawable(drawble);
                    }
                    holder.teststatus.setText("Completed Exam");
                } else if (ex.incompeletetestid.equals(ex.id)) {
                    Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_incomplete);
                    if (drawble != null) {
                        holder.image.setImageDrawable(drawble);
                    }
                    holder.teststatus.setText("Incomplete Exam");
                } else if (!ex.missedtest.equals("")) {
                    Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_incorrect);
                    if (drawble != null) {
                        holder.image.setImageDrawable(drawble);
                    }
                    holder.teststatus.setText("Missed Exam");
                } else {
                    Drawable drawble = mContext.getResources().getDrawable(R.mipmap.ic_play);
                    if (drawble != null) {
                        holder.image.setImageDrawable(drawble);
                    }
                    holder.teststatus.setText("Start Exam");
                }
                int testtype = Integer.parseInt(ex.testtype.toString());
                TableRow tablerowStartDate = (TableRow) view.findViewById(R.id.tablerowStartDate);
                TableRow tablerowEndDate = (TableRow) view.findViewById(R.id.tablerowEndDate);

                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ex.description != null) {
                            if (alertDialog == null || !alertDialog.isShowing()) {
                                alertbox = new AlertDialog.Builder(v.getRootView().getContext());
                                alertbox.setTitle("Description");

                                WebView web = new WebView(mContext);
                                web.loadData(ex.description, "text/html", null);
                                web.setWebViewClient(new WebViewClient() {
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });

                                alertbox.setView(web);
                                alertbox.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog = alertbox.create();
                                alertDialog.show();
                            }
                        }
                    }
                });


                if (testtype == 1) {
                    tablerowStartDate.setVisibility(View.GONE);
                    tablerowEndDate.setVisibility(View.GONE);
                } else {
                    tablerowStartDate.setVisibility(View.VISIBLE);
                    tablerowEndDate.setVisibility(View.VISIBLE);
                }

                // The retest icon shows when the attempts used are fewer than the allowed attempts
                // plus retests and the test is not incomplete. For example, testcount 2,
                // TotalAttempt 2 and studentretest 1 give 2 < 3, so it shows; with studentretest 0
                // it hides. Empty counts, or a TotalAttempt below 1, hide it.
                if (ex.testcount.equals("") || ex.TotalAttempt.equals("")) {
                    holder.image1.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(ex.testcount) >= 0 && Integer.parseInt(ex.TotalAttempt) >= 1) {

                        if (Integer.parseInt(ex.testcount) < Integer.parseInt(ex.TotalAttempt) + Integer.parseInt(ex.studentretest)) {
                            if (!ex.incompeletetestid.equals(ex.id)) {
                                holder.image1.setVisibility(View.VISIBLE);
                            } else {
                                holder.image1.setVisibility(View.GONE);
                            }
                        } else {
                            holder.image1.setVisibility(View.GONE);
                        }
                    } else {
                        holder.image1.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (typeOfData == TypeOfData.QuestionSigleoption) {
            // Single-choice items are shown through toString, so any item type works here.
            holder.option.setText(list.get(position).toString());

        } else if (typeOfData == TypeOfData.ReportExam || typeOfData == TypeOfData.ReportPractise || typeOfData == TypeOfData.Report) {

            final ReportDetail report = (ReportDetail) list.get(position);
            holder.testName.setText(report.testname);
            // Keeps the text before the first space, dropping any time part. A date with no space
            // is kept whole, and an empty date gives an empty string.
            String[] str = report.date.split(" ");
            String date = "";
            boolean flag = true;
            for (String s : str) {
                if (flag) {
                    date = s;
                    flag = false;
                }
            }

            holder.testDate.setText(date);
            holder.totalMark.setText(report.maximummarks);
            holder.myMark.setText(report.totalmarks);
            holder.rank.setText(report.rank);

            // Captured into finals so the click handler sends this row's values, including which
            // report sections are enabled.
            final String sendertTestID = report.testid;
            final String senderTestName = report.testname;

            final String TESTANALYSIS = report.ScoreCardReport;
            final String QUESTIONANSWER = report.QuestionWiseReport;
            final String TTS = report.TimeManagementReport;
            final String TTT = report.TopicReport;
            final String DL = report.DifficultyLevelReport;
            final String COMP = report.ComparisonReport;
            final String SOLUTION = report.SolutionReport;
            final String allowCerificate = report.allowcertificate;

            // Opens FragmentReportDetails for this test when it has an id, passing the test name
            // and each report flag under Constant keys.
            holder.viewReport.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (sendertTestID != null && !sendertTestID.equals("")) {
                                FragmentReportDetails fragment = new FragmentReportDetails();
                                Bundle bundle = new Bundle();
                                bundle.putString("toTestReportID", sendertTestID);
                                bundle.putString("toTestReportTestName", senderTestName);
                                bundle.putString(Constant.TESTANALYSIS, TESTANALYSIS);
                                bundle.putString(Constant.QUESTIONANSWER, QUESTIONANSWER);
                                bundle.putString(Constant.TTS, TTS);
                                bundle.putString(Constant.TTT, TTT);
                                bundle.putString(Constant.DL, DL);
                                bundle.putString(Constant.COMP, COMP);
                                bundle.putString(Constant.SOLUTION, SOLUTION);
                                bundle.putString(Constant.CERTIFICATE, allowCerificate);
                                fragment.setArguments(bundle);

                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                fragmentTransaction.add(R.id.frame_container, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.show(fragment);
                                fragmentTransaction.commit();
                            }
                        }
                    });

            // Global.viewAnalytics holds a report id to open automatically. The matching row
            // resets it to '-1' before clicking, so the report opens once rather than on every
            // rebind.
            if (!Global.viewAnalytics.equals("-1")) {
                if (Global.viewAnalytics.equals(report.id)) {
                    Global.viewAnalytics = "-1";
                    holder.viewReport.performClick();
                }
            }
        } else if (typeOfData == TypeOfData.missedtest) {
            // Bind Missed Test Data Here
            final MissTestReportDetail report = (MissTestReportDetail) list.get(position);
            holder.testName.setText(report.testname);
            String[] str = report.date.split(" ");
            String date = "";
            boolean flag = true;
            for (String s : str) {
                if (flag) {
                    date = s;
                    flag = false;
                }
            }
            holder.testDate.setText(date);

            holder.viewReport.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (report.id != null && !report.id.equals("")) {
                                FragmentReportDetails fragment = new FragmentReportDetails();
                                Bundle bundle = new Bundle();
                                bundle.putString("toTestReportID", report.id);
                                bundle.putString("toTestReportTestName", report.testname);
                                // Missed tests turn off every section except solutions, and add
                                // missed set to '1'.
                                bundle.putString(Constant.TESTANALYSIS, "0");
                                bundle.putString(Constant.QUESTIONANSWER, "0");
                                bundle.putString(Constant.TTS, "0");
                                bundle.putString(Constant.TTT, "0");
                                bundle.putString(Constant.DL, "0");
                                bundle.putString(Constant.COMP, "0");
                                bundle.putString(Constant.SOLUTION, "1");
                                bundle.putString("missed", "1");
                                fragment.setArguments(bundle);

                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                fragmentTransaction.add(R.id.frame_container, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.show(fragment);
                                fragmentTransaction.commit();
                            }


                        }
                    });

            if (!Global.viewAnalytics.equals("-1")) {
                if (Global.viewAnalytics.equals(report.id)) {
                    Global.viewAnalytics = "-1";
                    holder.viewReport.performClick();
                }
            }
        } else if (typeOfData == TypeOfData.TimeTakenInSubject) {


            final TimeTakenInSubjectDetail ts = (TimeTakenInSubjectDetail) list.get(position);
            holder.tvName.setText(ts.name);
            holder.tvtotalquestion.setText(ts.totalquestion);
            holder.attemptedwrong.setText(ts.attempt.trim() + "/" + ts.wrong.trim());
            holder.tvrightmarks.setText(ts.rightmark + "/" + ts.wrongmark);
            holder.tvleftquestion.setText(ts.leftquestion + "/" + ts.leftquestionmark);
            // Accuracy is correct answers over total questions as a percentage. Attempt 8, wrong 2
            // and total 12 give 600 / 12 = 50.0. The int difference times 100 is divided by a
            // float, so the result can be fractional.
            float corect = (Integer.parseInt(ts.attempt) - Integer.parseInt(ts.wrong)) * 100 / Float.parseFloat(ts.totalquestion);

            // Rounds to two decimals: 77.777 becomes 7778 / 100.0 = 77.78. A total of 0 with no
            // correct answers gives NaN, which Math.round turns into 0, shown as '0.0 %'.
            holder.accuracy.setText((Math.round(corect * 100) / 100.0) + " %");
            // Net marks are right marks minus wrong marks, as floats. For example, '10' and '2.5'
            // give 7.5, shown as '7.5/' followed by the total.
            float marks = Float.parseFloat(ts.rightmark) - Float.parseFloat(ts.wrongmark);
            holder.totalMarks.setText(marks + "/" + ts.totalmark);
            holder.tvtoppermarks.setText(ts.toppermarks);
            holder.tvyourtime.setText(ts.totaltime);
            holder.toperTime.setText(ts.toppertime);

        } else if (typeOfData == TypeOfData.TimeTakenInTopic) {

            final TimeTakenInTopicDetail tt = (TimeTakenInTopicDetail) list.get(position);
            holder.tvName.setText(tt.name);
            holder.tvtotalquestion.setText(tt.totalquestion);
            holder.tvrightmarks.setText(tt.rightmark + "/" + tt.wrongmark);
            holder.tvleftquestion.setText(tt.leftquestion + "/" + tt.leftquestionmark);

            holder.tvyourtime.setText(tt.totaltime);
            holder.tvtoppermarks.setText(tt.toppermarks);
            holder.attemptedwrong.setText(tt.attempt.trim() + "/" + tt.wrong.trim());
            // Uses the same accuracy formula and rounding as the subject analytics.
            float c = (Integer.parseInt(tt.attempt) - Integer.parseInt(tt.wrong)) * 100 / Float.parseFloat(tt.totalquestion);

            holder.accuracy.setText((Math.round(c * 100) / 100.0) + " %");
            float marks = Float.parseFloat(tt.rightmark) - Float.parseFloat(tt.wrongmark);
            holder.totalMarks.setText(marks + "/" + tt.totalmark);

            holder.toperTime.setText(tt.toppertime);

        } else if (typeOfData == TypeOfData.DifficultyLevel) {

            final DifficultyLevelDetail dl = (DifficultyLevelDetail) list.get(position);
            holder.tvName.setText(dl.name);
            holder.tvtotalquestion.setText(dl.totalquestion);
            holder.tvrightmarks.setText(dl.rightmark + "/" + dl.wrongmark);
            holder.tvleftquestion.setText(dl.leftquestion + "/" + dl.leftquestionmark);

            holder.tvyourtime.setText(dl.totaltime);
            holder.tvtoppermarks.setText(dl.toppermarks);
            holder.attemptedwrong.setText(dl.attempt.trim() + "/" + dl.wrong.trim());

            // Uses the same accuracy and net-marks formulas as subject and topic rows.
            float c = (Integer.parseInt(dl.attempt) - Integer.parseInt(dl.wrong)) * 100 / Float.parseFloat(dl.totalquestion);
            holder.accuracy.setText((Math.round(c * 100) / 100.0) + " %");

            float marks = Float.parseFloat(dl.rightmark) - Float.parseFloat(dl.wrongmark);
            holder.totalMarks.setText(marks + "/" + dl.totalmark);
            holder.toperTime.setText(dl.toppertime);

        } else if (typeOfData == TypeOfData.QuestionAnswerReport) {

            final ReportQuestionAnswersDetail report = (ReportQuestionAnswersDetail) list.get(position);
            holder.tvSrNo.setText(report.sequenceno);
            holder.questionview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuestionwithessay(report);
                }
            });
            holder.section.setText(report.subject);
            holder.topic.setText(report.lesson);


            // Both the given answer and the correct answer pass through getAnswer with the
            // question type, which turns stored option numbers into letters or true/false.
            holder.tvYourAnswer.setText(getAnswer(Integer.parseInt(report.typeofquestionid), report.givenanswer.trim()));
            holder.tvCorrectAnswer.setText(getAnswer(Integer.parseInt(report.typeofquestionid), report.answer.trim()));

            // A correct answer gets the right icon and a wrong, non-empty answer gets the wrong
            // icon. An unanswered question gets no icon.
            if (report.istrue.equals("1")) {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_right_questionanswer));
            } else if (report.givenanswer.length() > 0) {
                holder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_wrong));
            } else {
                holder.image.setImageDrawable(null);
            }

            holder.tvYourScore.setText(report.yourscore);
            holder.topermarks.setText(report.topperscore);

            holder.tvyourtimetaken.setText(report.takentime);
            holder.tvtoppeertime.setText(report.toppertime);
            holder.tvlevel.setText(report.difficultylevel);

        } else if (typeOfData == TypeOfData.TestDetail) {

            final PackageDetail pt = (PackageDetail) list.get(position);
            holder.title.setText(pt.testname);
            holder.content.setText(Html.fromHtml(pt.description));
            holder.test.setText(pt.totalquestions);

            holder.date.setText(pt.startdate);
            holder.edate.setText(pt.enddate);

            // testtype 1 labels the row Practice and hides the date rows; any other number labels
            // it Examination.
            int testtype = Integer.parseInt(pt.testtype.toString());
            TableRow tablerowStartDate = (TableRow) view.findViewById(R.id.tablerowStartDate);
            TableRow tablerowEndDate = (TableRow) view.findViewById(R.id.tablerowEndDate);
            if (testtype == 1) {
                holder.testType.setText("Practice");
                tablerowStartDate.setVisibility(View.GONE);
                tablerowEndDate.setVisibility(View.GONE);
            } else {
                holder.testType.setText("Examination");
                tablerowStartDate.setVisibility(View.VISIBLE);
                tablerowEndDate.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Turns on JavaScript and zoom controls, fits wide content to the screen starting from an
     * initial scale of 1, then shows the HTML with long clicks consumed.
     */
    public void loadSolutionWebData(TouchyWebView webview, String settings) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setInitialScale(1);
        String mimeType = "text/html";
        String encoding = "UTF-8";

        // Wraps the HTML in a page with a viewport meta tag and a style that keeps images within
        // the width and text black, loaded with a null base URL.
        webview.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=0.6\"><style type=\"text/css\">span{top:0 !important;}img{max-width: 100%; width:auto; height: auto; vertical-align:middle !important}body{color: #000}" +
                        "</style></head>" +
                        "<body>"
                        + settings + "</body></html>", mimeType, encoding, null
        );
        // Returning true consumes long presses, so no text selection starts.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webview.setLongClickable(false);

    }

    /**
     * Hands url to whatever activity handles ACTION_VIEW for it.
     */
    private void gotoUrl(String url) {
        Uri uri = Uri.parse(url);
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * Downloads one URL into Storagepath + file behind a blocking progress dialog, then opens the
     * saved file. It returns null on success and an error string on failure, and onPostExecute
     * uses that result to clean up.
     */
    public class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by Back or by an outside touch, so the download
            // finishes or fails before the user can continue.
            pDialog = new ProgressDialog(activity);
            pDialog.setTitle("Please Wait..");
            pDialog.setMessage("Loading Data...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        /**
         * Opens a connection to fileURL[0] and treats any status other than 200 as failure. It
         * then streams the body in 1 KB chunks to the file that resolveInsideFolder returns; that
         * call throws for names reaching outside Storagepath, and the IOException becomes the
         * returned error string.
         */
        @Override
        protected String doInBackground(String... fileURL) {
            HttpURLConnection urlConnection = null;

            InputStream input = null;
            OutputStream output = null;

            try {

                System.out.println(fileURL[0]);

                URL url = new URL(fileURL[0]);

                // Create an object for HttpURLConnection
                urlConnection = (HttpURLConnection) url.openConnection();
                /*
                 * Will open a connection to file URL which we want
                 * to download
                 */
                urlConnection.connect();
                // Check for the Ok Http response
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Gives an error result such as 'Server returned HTTP 404 Not Found'.
                    return "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                }

                // this will be useful to display download percentage
                int lenghtOfFile = urlConnection.getContentLength();

                // input stream to read file
                input = urlConnection.getInputStream();

                // Output stream to write file
                output = new FileOutputStream(resolveInsideFolder(Storagepath, file));

                byte data[] = new byte[1024];
                int length;
                long total = 0;

                // read returns -1 at the end of the stream. Each chunk is counted before it is
                // written.
                while ((length = input.read(data)) != -1) {
                    // A cancelled task returns null here, and AsyncTask then calls onCancelled
                    // instead of onPostExecute.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += length;

                    if (lenghtOfFile > 0) {
                        // Computes percent done from the bytes so far, using long math before the
                        // int cast: 524288 of 2097152 bytes gives 25. An unknown length, reported
                        // by getContentLength as -1, sends no progress.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, length);
                }


            } catch (Exception e) {
                // Every failure, including a malformed URL or the folder check, returns its
                // toString as the error.
                return e.toString();
            } finally {
                try {

                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }

                } catch (IOException ioe) {
                    // failures while closing are ignored
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Null signals success to onPostExecute.
            return null;
        }

        /**
         * Progress strings from publishProgress are parsed back to ints for the dialog.
         */
        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }


        /**
         * Opens Storagepath + file once it is downloaded. An error string removes what was written
         * and is shown instead.
         */
        protected void onPostExecute(String error) {
            pDialog.dismiss();
            String pathoffile = Storagepath + file;
            if (downloadFailed(error, pathoffile)) {
                return;
            }

            // openfile decides how to open the path from whether it contains Download.
            if (pathoffile.contains("Download")) {

                openfile(pathoffile);
            } else {
                openfile(pathoffile);

            }
        }

    }

    /**
     * Performs the same download as DownloadFileFromURL, but with a horizontal progress bar and a
     * different step on success.
     */
    class DownloadFileFromURL1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Downloading...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            // The horizontal style draws the 0 to 100 percent from onProgressUpdate as a bar.
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... fileURL) {
            HttpURLConnection urlConnection = null;

            InputStream input = null;
            OutputStream output = null;
            try {

                System.out.println(fileURL[0]);

                URL url = new URL(fileURL[0]);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage();
                }

                // this will be useful to display download percentage
                int lenghtOfFile = urlConnection.getContentLength();

                // input stream to read file
                input = urlConnection.getInputStream();

                // Output stream to write file
                output = new FileOutputStream(resolveInsideFolder(Storagepath, file));

                byte data[] = new byte[1024];
                int length;
                long total = 0;

                while ((length = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += length;

                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, length);
                }


            } catch (Exception e) {
                return e.toString();
            } finally {
                try {

                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }

                } catch (IOException ioe) {
                    // failures while closing are ignored
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }


        /**
         * Unlike DownloadFileFromURL, a path under a "Download" folder only reports success here
         * and is not opened. An error string removes what was written and is shown instead.
         */
        protected void onPostExecute(String error) {
            pDialog.dismiss();
            String pathoffile = Storagepath + file;
            if (downloadFailed(error, pathoffile)) {
                return;
            }

            if (pathoffile.contains("Download")) {

                Toast.makeText(mContext, "File downloaded Successfully", Toast.LENGTH_SHORT).show();
            } else {
                openfile(pathoffile);

            }
        }

    }

    /**
     * Both download tasks end here first: an error string removes what was written to path and is
     * shown, and true is returned. A null error returns false.
     */
    private boolean downloadFailed(String error, String path) {
        if (error == null) {
            return false;
        }
        // Deletes the partial or empty file, so the next tap downloads again instead of finding it
        // through checkfileonsdcard.
        new File(path).delete();
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Returns the canonical file for folder + name and throws IOException when it is not inside
     * the folder. folder is expected to end with a separator, since both paths are built by plain
     * concatenation.
     */
    private static File resolveInsideFolder(String folder, String name) throws IOException {
        // Appending x and taking the parent gives the canonical folder itself: '/a/b/' plus 'x'
        // has the parent '/a/b'.
        File base = new File(folder + "x").getCanonicalFile().getParentFile();
        File target = new File(folder + name).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // With base '/a/b', 'c.pdf' resolves to '/a/b/c.pdf' and passes, while '../c.pdf' resolves
        // to '/a/c.pdf' and throws. The trailing separator keeps '/a/bc' from matching '/a/b'.
        if (!target.getPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Returns true when anything exists at the path, whether a file or a directory.
     */
    public boolean checkfileonsdcard(String file) {
        File localFile = new File(file);

        if (localFile.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Paths containing Download open in a document viewer chosen by MIME type. All other paths,
     * including remote addresses, go to VideoViewActivity as the filepath extra.
     */
    public void openfile(String pathname) {
        Log.e("file", pathname);
        File file = new File(pathname);
        if (pathname.contains("Download")) {
            System.out.println("ffff " + pathname);
            // fileExt returns the extension with its dot, which substring(1) drops. A path with no
            // dot has no extension and no MIME type.
            String ext = fileExt(file + "");
            String mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));

            Intent intent = new Intent(mContext, PDFViwerActivity.class);

            // mimeType is null for extensions MimeTypeMap does not know: such files open in
            // PDFViwerActivity.
            if (mimeType != null && mimeType.contains("pdf")) {
                // PDFs go to PDFViewer with the remote address, the local path and the download
                // flag.
                intent = new Intent(mContext, PDFViewer.class);
                intent.putExtra("filepath", filedownload);
                intent.putExtra("filepathlocal", pathname);
                intent.putExtra("filedownload", downloaddocument);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);



                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
                }

            } else {

                // Other types go to PDFViwerActivity, which also receives the MIME type; that
                // value may be null.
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


        } else {
            System.out.println("ffff " + pathname);
            Intent intent = new Intent(mContext, VideoViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("filepath", pathname);
            mContext.startActivity(intent);

        }

    }

    /**
     * Returns the lower-cased extension, with its dot, from the last dot onward. It first drops
     * any query, then cuts at the first % or slash, and returns null when there is no dot. For
     * example, 'notes.PDF?v=2' gives '.pdf', 'a.pdf%20x' gives '.pdf', and 'dir.v2/file' gives
     * '.v2'.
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

    /**
     * Turns a stored answer into display text by question type: 1 single, 2 multiple, 3
     * true/false, 4 kept as text, and 5 and 6 pairs. Option numbers become letters by adding 64,
     * so 1 gives 'A' and 3 gives 'C'. An empty answer or an unknown type gives an empty string,
     * and a non-numeric option throws NumberFormatException.
     */
    public String getAnswer(int type, final String answer) {

        StringBuffer finalAnswer = null;
        if (!answer.equals("")) {
            switch (type) {
                case 5:
                case 6:
                    //Pair answers such as "1-1" become letter pairs such as "A-P"
                    String[] entireArr = answer.split(",");
                    for (int i = 0; i < entireArr.length; i++) {
                        if (!entireArr[i].equals("")) {
                            String[] subArr = entireArr[i].split("-");
                            if (subArr.length == 2 && subArr[0].trim().length() > 0 && subArr[1].trim().length() > 0) {
                                String to = "AA";
                                if (finalAnswer == null) {
                                    // Left sides become letters starting at A. Right sides become
                                    // letters starting at P by adding 79, except 12, whose code 91
                                    // is not a letter and becomes 'AA'. For example, '1-1,2-12'
                                    // gives 'A-P,B-AA'. Parts without exactly two non-blank sides
                                    // are skipped.
                                    finalAnswer = new StringBuffer(Character.toString((char) (Integer.parseInt(subArr[0]) + 64)) + "-" + ((Integer.parseInt(subArr[1]) + 79) != 91 ? Character.toString((char) (Integer.parseInt(subArr[1]) + 79)) : to));
                                } else {
                                    finalAnswer.append("," + Character.toString((char) (Integer.parseInt(subArr[0]) + 64)) + "-" + ((Integer.parseInt(subArr[1]) + 79) != 91 ? Character.toString((char) (Integer.parseInt(subArr[1]) + 79)) : to));
                                }
                            }
                        }
                    }

                    break;
                case 1:
                    //Single Type
                    String strans = answer.replace(",", "");
                    // Commas are removed first, so '3,' gives 'C'. Several digits join into one
                    // number, so '1,2' becomes 12 and then 'L'.
                    finalAnswer = new StringBuffer(Character.toString((char) (Integer.parseInt(strans) + 64)));
                    break;
                case 2:
                    //Multiple Type
                    String[] arr = answer.split(",");
                    // Empty entries from leading or doubled commas are skipped, so '1,,3,' gives
                    // 'A,C'.
                    for (int i = 0; i < arr.length; i++) {
                        if (!arr[i].equals("")) {
                            if (finalAnswer == null) {
                                finalAnswer = new StringBuffer(Character.toString((char) (Integer.parseInt(arr[i]) + 64)));
                            } else {
                                finalAnswer.append("," + Character.toString((char) (Integer.parseInt(arr[i]) + 64)));
                            }
                        }
                    }

                    break;
                // The checks are substring tests in order, so any answer containing 1 reads as
                // true before 2 is tested. Other answers are shown trimmed.
                case 3:
                    //True False Type
                    if (answer.contains("1"))
                        finalAnswer = new StringBuffer("true");
                    else if (answer.contains("2"))
                        finalAnswer = new StringBuffer("false");
                    else
                        finalAnswer = new StringBuffer(answer.trim());
                    break;
                case 4:
                    // Removes every ',,' after trimming and shows the rest unchanged.
                    String revertAnswer = answer.trim().replace(",,", "");
                    finalAnswer = new StringBuffer(revertAnswer);
                    break;
                default:
                    break;
            }
        }


        // finalAnswer stays null when nothing matched, so the fallback returns an empty string.
        return (finalAnswer == null ? new StringBuffer("") : finalAnswer).toString();
    }

    /**
     * Shows the question, an optional essay and up to twelve non-empty options in the
     * question_explanation dialog, each in its own TouchyWebView. A null or empty question gets a
     * toast instead.
     */
    public void openQuestionwithessay(final ReportQuestionAnswersDetail report) {
        if (report.question != null && !report.question.equals("")) {
            final Dialog dialog = new Dialog(activity);
            mGlobal = new Global();
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Details");

            TouchyWebView tvexplanation = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
            TouchyWebView tEssay = (TouchyWebView) dialog.findViewById(R.id.textVieweassy);
            TouchyWebView tvoption1 = (TouchyWebView) dialog.findViewById(R.id.tvoptions1);
            TouchyWebView tvoption2 = (TouchyWebView) dialog.findViewById(R.id.tvoptions2);
            TouchyWebView tvoption3 = (TouchyWebView) dialog.findViewById(R.id.tvoptions3);
            TouchyWebView tvoption4 = (TouchyWebView) dialog.findViewById(R.id.tvoptions4);
            TouchyWebView tvoption5 = (TouchyWebView) dialog.findViewById(R.id.tvoptions5);
            TouchyWebView tvoption6 = (TouchyWebView) dialog.findViewById(R.id.tvoptions6);
            TouchyWebView tvoption7 = (TouchyWebView) dialog.findViewById(R.id.tvoptions7);
            TouchyWebView tvoption8 = (TouchyWebView) dialog.findViewById(R.id.tvoptions8);
            TouchyWebView tvoption9 = (TouchyWebView) dialog.findViewById(R.id.tvoptions9);
            TouchyWebView tvoption10 = (TouchyWebView) dialog.findViewById(R.id.tvoptions10);
            TouchyWebView tvoption11 = (TouchyWebView) dialog.findViewById(R.id.tvoptions11);
            TouchyWebView tvoption12 = (TouchyWebView) dialog.findViewById(R.id.tvoptions12);

            String questionname = report.question;

            // The essay view starts hidden and is shown only when an essay exists.
            tEssay.setVisibility(View.GONE);
            if (report.essay != null && !report.essay.equals("")) {
                mGlobal.loadWebData(tEssay, report.essay.toString());
                tEssay.setVisibility(View.VISIBLE);
            }

            mGlobal.loadWebData(tvexplanation, questionname);

            // Each option is loaded with its label in front, such as 'option1:' followed by the
            // HTML, and then made visible. Empty options keep the layout's visibility.
            if (report.option1 != null && !report.option1.equals("")) {
                String options1 = "option1:" + report.option1.toString();
                mGlobal.loadWebData(tvoption1, options1);
                tvoption1.setVisibility(View.VISIBLE);
            }
            if (report.option2 != null && !report.option2.equals("")) {
                String options2 = "option2:" + report.option2.toString();
                mGlobal.loadWebData(tvoption2, options2);
                tvoption2.setVisibility(View.VISIBLE);
            }
            if (report.option3 != null && !report.option3.equals("")) {
                String options3 = "option3:" + report.option3.toString();
                mGlobal.loadWebData(tvoption3, options3);
                tvoption3.setVisibility(View.VISIBLE);
            }
            if (report.option4 != null && !report.option4.equals("")) {
                String options4 = "option4:" + report.option4.toString();
                mGlobal.loadWebData(tvoption4, options4);
                tvoption4.setVisibility(View.VISIBLE);
            }
            if (report.option5 != null && !report.option5.equals("")) {
                String options5 = "option5:" + report.option5.toString();
                mGlobal.loadWebData(tvoption5, options5);
                tvoption5.setVisibility(View.VISIBLE);
            }
            if (report.option6 != null && !report.option6.equals("")) {
                String options6 = "option6:" + report.option6.toString();
                mGlobal.loadWebData(tvoption6, options6);
                tvoption6.setVisibility(View.VISIBLE);
            }
            if (report.option7 != null && !report.option7.equals("")) {
                String options7 = "option7:" + report.option7.toString();
                mGlobal.loadWebData(tvoption7, options7);
                tvoption7.setVisibility(View.VISIBLE);
            }
            if (report.option8 != null && !report.option8.equals("")) {
                String options8 = "option8:" + report.option8.toString();
                mGlobal.loadWebData(tvoption8, options8);
                tvoption8.setVisibility(View.VISIBLE);
            }
            if (report.option9 != null && !report.option9.equals("")) {
                String options9 = "option9:" + report.option9.toString();
                mGlobal.loadWebData(tvoption9, options9);
                tvoption9.setVisibility(View.VISIBLE);
            }
            if (report.option10 != null && !report.option10.equals("")) {
                String options10 = "option10:" + report.option10.toString();
                mGlobal.loadWebData(tvoption10, options10);
                tvoption10.setVisibility(View.VISIBLE);
            }
            if (report.option11 != null && !report.option11.equals("")) {
                String options11 = "option11:" + report.option11.toString();
                mGlobal.loadWebData(tvoption11, options11);
                tvoption11.setVisibility(View.VISIBLE);
            }
            if (report.option12 != null && !report.option12.equals("")) {
                String options12 = "option12:" + report.option12.toString();
                mGlobal.loadWebData(tvoption12, options12);
                tvoption12.setVisibility(View.VISIBLE);
            }
            dialog.show();
        } else {
            Toast.makeText(activity, "Question details not available", Toast.LENGTH_LONG).show();
        }
    }

    //read Video ID
    final static String reg = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

    /**
     * Returns the 11-character id that reg captures after youtube.com or youtube-nocookie.com
     * paths such as /embed/, /v/ and /e/, after a v= query parameter, or after youtu.be/. Matching
     * is case-insensitive, and the result is null when nothing matches. The pattern is compiled on
     * each call.
     */
    public static String getVideoId(String videoUrl) {
        String video_id = null;
        Pattern pattern = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(videoUrl);
        if (matcher.find()) {
            video_id = matcher.group(1);
        }
        return video_id;
    }

    /**
     * Formats an ISO-8601 duration: 'PT1H2M3S' becomes '01:02:03' and 'PT4M13S' becomes '04:13'.
     * 'P0D' is returned unchanged.
     */
    public String timeConversion(String duration) {
        if (duration.equals("P0D")){
            return duration;
        }else {
            // Dropping the first two characters assumes a 'PT' prefix; day parts are not handled.
            String pattern = duration.substring(2);
            long durationInMillis = 0;
            Object[][] conversionFactors = {{"H", 3600}, {"M", 60}, {"S", 1}};

            for (int i = 0; i < 3; i++) {
                // Hours, minutes and seconds are taken in that order. Each unit that is found
                // parses the digits before it, then cuts those digits and the letter off. '1H2M3S'
                // adds 3600000, then 120000, then 3000, for 3723000 ms. A missing unit is skipped.
                int timeUnitIndex = pattern.indexOf((String) conversionFactors[i][0]);
                if (timeUnitIndex != -1) {
                    String valueString = pattern.substring(0, timeUnitIndex);
                    durationInMillis += Integer.parseInt(valueString) * (Integer) conversionFactors[i][1] * 1000;
                    pattern = pattern.substring(valueString.length() + 1);
                }
            }

            int milliseconds = (int) durationInMillis;

            // Splits the total back into hours, minutes and seconds using integer division and
            // remainders.
            int hours = milliseconds / (3600 * 1000);
            int millisecondsRemaining = milliseconds % (3600 * 1000);
            int minutes = millisecondsRemaining / (60 * 1000);
            int secondsRemaining = millisecondsRemaining % (60 * 1000);
            int seconds = secondsRemaining / 1000;

            Log.d("Mns", "timeConversion: " + minutes);
            Log.d("hrs", "timeConversion: " + hours);
            Log.d("sec", "timeConversion: " + seconds);

            // Hours appear only when non-zero, and each part is padded to two digits.
            String timeString = hours > 0 ?
                    String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                    String.format("%02d:%02d", minutes, seconds);

            Log.d("timeConversionccdc", "timeConversion: " + durationInMillis);
            return timeString;

        }

    }

    /**
     * Formats a millisecond count the same way as timeConversion: 253000 gives '04:13' and 3723000
     * gives '01:02:03'.
     */
    public String localtimeconversion(long duration) {

        // The int cast keeps durations intact only up to Integer.MAX_VALUE ms, about 24.8 days.
        int milliseconds = (int) duration;

        int hours = milliseconds / (3600 * 1000);
        int millisecondsRemaining = milliseconds % (3600 * 1000);
        int minutes = millisecondsRemaining / (60 * 1000);
        int secondsRemaining = millisecondsRemaining % (60 * 1000);
        int seconds = secondsRemaining / 1000;

        String timeString = hours > 0 ?
                String.format("%02d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);

        return timeString;
    }


    /**
     * Asks the YouTube Data API for the video's contentDetails and writes the formatted duration
     * into the holder's videotime when the response arrives. Volley delivers the response on the
     * main thread.
     */
    private void jsonParser(String videoId, final ViewHolder finalHolder) {
        Log.d("jsonparser", "jsonParser: ");
        // The API key comes from the Youtube_api_key string resource.
        String url = "https://www.googleapis.com/youtube/v3/videos?id=" + videoId + "&part=contentDetails&key=" + mContext.getString(R.string.Youtube_api_key);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,

                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                JSONObject contentDetails = item.getJSONObject("contentDetails");
                                duration = contentDetails.getString("duration");
                                // Set the values to the TextView
                                Log.d("TAG", "duration: " + duration);
                                // 'P0D' is shown as red Live text instead of a time.
                                if (duration.equals("P0D")){
                                    finalHolder.videotime.setText("Live");
                                    finalHolder.videotime.setTextColor(Color.parseColor("#FF0000"));

                                }else {

                                    finalHolder.videotime.setText(timeConversion(duration));
                                    Log.d("vcdcdscdcdcdcdc", "dcdscdsc: " + timeConversion(duration));
                                }


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse errors are only printed, leaving videotime unchanged.
                        error.printStackTrace();
                    }
                });

        // AppController's shared Volley queue sends the request asynchronously.
        AppController.getInstance().addToRequestQueue(request);
        Log.d("request", "request: " + request);
    }

    /**
     * Prepares a muted player that starts playing, only to learn the video length. The length is
     * in milliseconds once the state is STATE_READY, and the player is then released.
     * simpleExoPlayer is replaced on each call.
     */
    private void localtimeduration(final ViewHolder finalHolder, final String videofile) {
        // Prepares a muted player to read the video's duration
        try {

            // Builds the track selector the player needs; only the duration is used afterward.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

            Uri videoURI = Uri.parse(videofile);
            // An HTTP data source reads videofile, so videofile is expected to be a network
            // address.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            simpleExoPlayer.prepare(mediaSource);
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.setVolume(0);

            final SimpleExoPlayer finalSimpleExoPlayer = simpleExoPlayer;
            simpleExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Check if the player is ready
                    if (playbackState == Player.STATE_READY) {
                        Log.d("realDurationMillis", "onPlayerStateChanged: " + finalSimpleExoPlayer.getDuration());
                        finalHolder.videotime.setText(localtimeconversion(finalSimpleExoPlayer.getDuration()));
                        finalSimpleExoPlayer.release();
                    }

                }


            });
            Log.d("localtimeduration", "localtimeduration: " + finalSimpleExoPlayer.getDuration());

        } catch (Exception e) {

            // Failures while building the player are logged, and videotime is left unset.
            Log.e("TAG", "Error : " + e.toString());
        }

    }


        /**
         * Fetches only the snippet description of a YouTube video and stores it in the description
         * field; the holder is not written.
         */
        private void jsondescriptionparser (String videoId, final ViewHolder finalHolder){

                String url = "https://www.googleapis.com/youtube/v3/videos?id=" + videoId + "&key=" + mContext.getString(R.string.Youtube_api_key) + "&part=snippet&fields=items(snippet/description)";
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,

                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {


                                JSONArray items = response.getJSONArray("items");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject snippet = item.getJSONObject("snippet");
                                    // When there are several items, the last one's description is
                                    // kept.
                                    description = snippet.getString("description");
                                    Log.d("TAG", "description: " + description);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    });

            AppController.getInstance().addToRequestQueue(request);
            Log.d("request", "request: " + request);
        }

        /**
         * One holder class serves every row type. Each constructor fills the fields its layout
         * uses and sets the app font on them; the other fields stay null. Bind code must touch
         * only the fields set by the constructor its row type uses.
         */
        public class ViewHolder {

            TextView title, content, test, date, edate, view, testName, testDate, totalMark, myMark, rank, status, percentage, tvSrNo, section, topic,
                    tvYourAnswer, questionview, tvCorrectAnswer, tvYourScore, topermarks, tvyourtimetaken,
                    tvtoppeertime, tvlevel, accuracy, attemptedwrong, totalMarks, toperTime, tvName, tvtotalquestion, tvrightmarks, tvleftquestion, tvyourtime, tvtoppermarks,
                    testType, teststatus;

            TextView videosdesc, videotime, videostitle, viewbuy;
            ImageView image, image1, cart, thumbimg, ivViewDoc, play_button;
            Button viewReport;
            RadioButton option;
            TextView tvtotalmarks, textView, numberOfVideo, numberOfDocument;
            CheckBox selectmassage;
            TextView sender;
            TableRow videoRow, documentRow, testRow;
            LinearLayout videolayout, lavyoutopendocs;

            /**
             * Used by document and video rows. title, content and textView get the app font; the
             * other views keep the layout's font.
             */
            public ViewHolder(TextView title, TextView content, TextView textView, ImageView image, ImageView thumbimg, ImageView ivViewDoc, TextView videosdesc, TextView videotime, TextView videostitle, LinearLayout videolayout, LinearLayout lavyoutopendocs, ImageView play_button) {
                this.title = title;
                this.content = content;
                this.image = image;
                this.textView = textView;
                this.thumbimg = thumbimg;
                this.ivViewDoc = ivViewDoc;
                this.videosdesc = videosdesc;
                this.videotime = videotime;
                this.videostitle = videostitle;
                this.videolayout = videolayout;
                this.lavyoutopendocs = lavyoutopendocs;
                this.play_button = play_button;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.textView.setTypeface(Global.AppsFont);
            }

            /**
             * News rows: title, content and date.
             */
            public ViewHolder(TextView title, TextView content, TextView date) {

                this.title = title;
                this.content = content;
                this.date = date;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
            }

            /**
             * Missed-test rows. Overload resolution tells this constructor apart from the
             * three-TextView one by the Button parameter.
             */
            public ViewHolder(TextView testName, TextView testDate, Button viewReport) {

                this.testName = testName;
                this.testDate = testDate;
                this.viewReport = viewReport;
                testName.setTypeface(Global.AppsFont);
                this.testDate.setTypeface(Global.AppsFont);
                this.viewReport.setTypeface(Global.AppsFont);
            }

            /**
             * Inbox rows. image holds the reply icon.
             */
            public ViewHolder(CheckBox selectmassage, TextView title, TextView sender, TextView content, TextView date, ImageView image) {


                this.selectmassage = selectmassage;
                this.title = title;
                this.sender = sender;
                this.content = content;
                this.image = image;
                this.date = date;
                selectmassage.setTypeface(Global.AppsFont);
                this.sender.setTypeface(Global.AppsFont);
                this.title.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
            }

            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, ImageView image) {
                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                this.image = image;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
            }

            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView view, ImageView image, TextView results) {
                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                this.view = view;
                this.image = image;
                this.teststatus = results;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
                this.view.setTypeface(Global.AppsFont);

            }

            /**
             * Exam, practice and test rows. image holds the status icon, image1 the retest icon
             * and teststatus the status text.
             */
            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView view, ImageView image, ImageView image2,TextView status) {

                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                this.image = image;
                this.image1 = image2;
                this.view = view;
                this.teststatus = status;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.view.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
            }

            /**
             * Schedule rows. test holds the status text that the bind writes.
             */
            public ViewHolder(TextView title, TextView date, TextView edate, TextView test) {
                this.title = title;
                this.date = date;
                this.edate = edate;
                this.test = test;

                title.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
            }

            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate) {
                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
            }

            public ViewHolder(RadioButton option) {
                this.option = option;
                this.option.setTypeface(Global.AppsFont);
            }

            /**
             * Package rows. The currency view is kept as testType and the view-more text as
             * viewbuy.
             */
            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView currency,
                              TextView viewbuy, ImageView cart, TextView numberOfDocument, TextView numberOfVideo, TableRow documentRow, TableRow videoRow, TableRow testRow
            ) {
                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                this.testType = currency;
                this.viewbuy = viewbuy;
                this.cart = cart;
                this.numberOfDocument = numberOfDocument;
                this.numberOfVideo = numberOfVideo;
                this.documentRow = documentRow;
                this.videoRow = videoRow;
                this.testRow = testRow;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
                this.testType.setTypeface(Global.AppsFont);
                this.viewbuy.setTypeface(Global.AppsFont);
                this.numberOfDocument.setTypeface(Global.AppsFont);
                this.numberOfVideo.setTypeface(Global.AppsFont);

            }

            /**
             * Report rows with marks, rank and the report button.
             */
            public ViewHolder(TextView testName, TextView testDate, TextView totalMark, TextView myMark, TextView rank, Button viewReport) {
                this.testName = testName;
                this.testDate = testDate;
                this.totalMark = totalMark;
                this.myMark = myMark;
                this.rank = rank;
                this.viewReport = viewReport;
                testName.setTypeface(Global.AppsFont);
                this.testDate.setTypeface(Global.AppsFont);
                this.totalMark.setTypeface(Global.AppsFont);
                this.myMark.setTypeface(Global.AppsFont);
                this.rank.setTypeface(Global.AppsFont);
                this.viewReport.setTypeface(Global.AppsFont);
            }

            /**
             * Analytics rows. The parameter order follows the layout's columns.
             */
            public ViewHolder(TextView tvName, TextView tvtotalquestion, TextView attemptedwrong, TextView tvrightmarks,
                              TextView tvleftquestion, TextView accuracy, TextView totalMarks, TextView tvtoppermarks, TextView tvyourtime,
                              TextView toperTime) {
                this.tvName = tvName;
                this.tvtotalquestion = tvtotalquestion;
                this.tvrightmarks = tvrightmarks;
                this.tvleftquestion = tvleftquestion;
                this.tvyourtime = tvyourtime;
                this.tvtoppermarks = tvtoppermarks;
                this.accuracy = accuracy;
                this.attemptedwrong = attemptedwrong;
                this.totalMarks = totalMarks;
                this.toperTime = toperTime;
                tvName.setTypeface(Global.AppsFont);
                this.tvtotalquestion.setTypeface(Global.AppsFont);
                this.tvrightmarks.setTypeface(Global.AppsFont);
                this.tvleftquestion.setTypeface(Global.AppsFont);
                this.tvyourtime.setTypeface(Global.AppsFont);
                this.tvtoppermarks.setTypeface(Global.AppsFont);
                this.accuracy.setTypeface(Global.AppsFont);
                this.attemptedwrong.setTypeface(Global.AppsFont);
                this.totalMarks.setTypeface(Global.AppsFont);
                this.toperTime.setTypeface(Global.AppsFont);
            }

            /**
             * Question-answer rows. tvstatus is not stored.
             */
            public ViewHolder(TextView tvSrNo, TextView questionview, TextView section, TextView topic, TextView tvYourAnswer,
                              TextView tvCorrectAnswer, ImageView image, TextView tvYourScore, TextView topermarks, TextView tvyourtimetaken,
                              TextView tvtoppeertime, TextView tvlevel,Object tvstatus) {
                this.tvSrNo = tvSrNo;
                this.questionview = questionview;
                this.section = section;
                this.topic = topic;
                this.tvYourAnswer = tvYourAnswer;
                this.tvCorrectAnswer = tvCorrectAnswer;
                this.tvYourScore = tvYourScore;
                this.topermarks = topermarks;
                this.image = image;
                this.tvyourtimetaken = tvyourtimetaken;
                this.tvtoppeertime = tvtoppeertime;
                this.tvlevel = tvlevel;
                tvSrNo.setTypeface(Global.AppsFont);
                questionview.setTypeface(Global.AppsFont);
                this.tvYourAnswer.setTypeface(Global.AppsFont);
                section.setTypeface(Global.AppsFont);
                topic.setTypeface(Global.AppsFont);
                this.tvCorrectAnswer.setTypeface(Global.AppsFont);
                this.tvYourScore.setTypeface(Global.AppsFont);
                topermarks.setTypeface(Global.AppsFont);
                this.tvyourtimetaken.setTypeface(Global.AppsFont);
                this.tvtoppeertime.setTypeface(Global.AppsFont);
                this.tvlevel.setTypeface(Global.AppsFont);
            }

            /**
             * Test status rows. The parameter order puts testDate before testName.
             */
            public ViewHolder(TextView tvSrNo, TextView testDate, TextView testName, TextView myMark, TextView percentage, TextView rank, TextView status) {
                this.tvSrNo = tvSrNo;
                this.testDate = testDate;
                this.testName = testName;
                this.myMark = myMark;
                this.rank = rank;
                this.status = status;
                this.percentage = percentage;
                tvSrNo.setTypeface(Global.AppsFont);
                this.testDate.setTypeface(Global.AppsFont);
                this.testName.setTypeface(Global.AppsFont);
                this.myMark.setTypeface(Global.AppsFont);
                this.rank.setTypeface(Global.AppsFont);
                this.status.setTypeface(Global.AppsFont);
                this.percentage.setTypeface(Global.AppsFont);
            }

            /**
             * Test detail rows, with testType for the Practice or Examination label.
             */
            public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView testType) {
                this.title = title;
                this.content = content;
                this.test = test;
                this.date = date;
                this.edate = edate;
                this.testType = testType;
                title.setTypeface(Global.AppsFont);
                this.content.setTypeface(Global.AppsFont);
                this.test.setTypeface(Global.AppsFont);
                this.date.setTypeface(Global.AppsFont);
                this.edate.setTypeface(Global.AppsFont);
                this.testType.setTypeface(Global.AppsFont);
            }
        }
    }
