/*
 * Displays a PDF in a window flagged FLAG_SECURE, which blocks screenshots. onCreate reads the
 * intent extras and shows the file at "filepathlocal" if it exists. Otherwise, on API 29 or 23, it
 * streams the PDF either from a presigned S3 URL built by generates3ShareUrl or from the
 * AppController document URL followed by the path. loadRemote reads off the main thread and hands
 * the stream to pdfView on the UI thread. onBackPressed and onStop delete the local file when
 * "filedownload" is "0", so they rely on onCreate having set file and download.
 */
package sylarix.master;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.github.barteksc.pdfviewer.PDFView;

import sylarix.master.utils.AppController;
import sylarix.master.utils.Global;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

public class PDFViewer extends AppCompatActivity {

    PDFView pdfView;

    TextView actionBarTitle;
    String download;

    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_remote_pdfviewer);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // setStatusBarColor only shows when the window draws its own bar backgrounds and the
            // status bar is not translucent, hence the add and clear before it.
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.PackageBg));
        }

        // The default title is hidden and the loginactionbar layout shown instead, its title set
        // to "PDF Preview" in the app font.
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(PDFViewer.this);
        View mCustomView = mInflater.inflate(R.layout.loginactionbar, null);

        actionBarTitle= (TextView) mCustomView.findViewById(R.id.title);

        actionBarTitle.setTypeface(Global.AppsFont);

        actionBarTitle.setText("PDF Preview");

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        getSupportActionBar().setLogo(getResources().getDrawable(R.mipmap.action_bar));

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.action));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        Intent i=getIntent();
        i.getStringExtra("filepath");
        // This one path serves three ends: the local file to open, the suffix after the document
        // base URL, and, through its last segment, the S3 object name.
        String localpath = i.getStringExtra("filepathlocal");
         // Only "0" makes back or stop delete the local file; any other value keeps it.
         download = i.getStringExtra("filedownload");

        pdfView = (PDFView) findViewById(R.id.pdfview);

        file = new File(localpath);

        // A missing file is fetched remotely only on API 29 and API 23. Every other level only
        // shows the toast.
        if (!file.exists()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                String[] segments = localpath.split("/");
                String fileName= segments[segments.length-1];
                // S3 is used only when Global.ALLOW_S3 is exactly "1"; null or any other value
                // joins the document base URL and localpath with no separator added.
                if (Global.ALLOW_S3!=null && Global.ALLOW_S3.equals("1")) {
                      generates3ShareUrl(fileName);
                }
                else {
                    loadRemote(AppController.getInstance().getDocumentUrl() + localpath);
                }

            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    String[] segments = localpath.split("/");
                    String fileName= segments[segments.length-1];
                    if (Global.ALLOW_S3!=null && Global.ALLOW_S3.equals("1")) {
                        generates3ShareUrl(fileName);
                    }
                    else {
                        loadRemote(AppController.getInstance().getDocumentUrl() + localpath);
                    }

                } else
                    Toast.makeText(this, "file not available", Toast.LENGTH_SHORT).show();
            }



        } else {
            pdfView.fromFile(file).load();
        }


    }

    /**
     * Signs a twelve-hour GET URL in region AP_SOUTH_1 with the key pair from
     * Global.profileDetail, then hands it to loadRemote.
     */
    public void generates3ShareUrl(String fileName) {

        String bucketName = Global.aws_bucketname;
        // The name may still be URL-encoded, so "%20" becomes a space to match the object key:
        // "unit%201.pdf" becomes "unit 1.pdf". Other escapes are left as they are.
        fileName = fileName.replace("%20", " ");
        String accessKey=Global.profileDetail.iamkey;
        String accessSecret=Global.profileDetail.iamsecret;

        AWSCredentials credentials = new BasicAWSCredentials(accessKey, accessSecret);
        AmazonS3Client s3client = new AmazonS3Client(credentials);
        s3client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");

        Date expiration = new Date();
        long msec = expiration.getTime();
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, twelve hours past now, which fits in an int before
        // being added to the long.
        msec += 1000 * 60 * 60 * 12;
        expiration.setTime(msec);
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(bucketName, Global.aws_clientname + "/"+Global.documentpath+ fileName);
        s3client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
        generatePresignedUrlRequest.setMethod(HttpMethod.GET); // Default.
        generatePresignedUrlRequest.setExpiration(expiration);


        URL url = s3client.generatePresignedUrl(generatePresignedUrlRequest);

        // The whole presigned URL is requested: its query string carries the signature.
        loadRemote(url.toString());
    }

    /**
     * Reads the PDF at address on a new thread, as the main thread may not use the network, and
     * shows it in pdfView.
     */
    private void loadRemote(String address) {
        new Thread(() -> {
            try {
                // A failure to open the stream is only printed: pdfView stays empty and no message
                // is shown.
                InputStream is = new URL(address).openStream();
                runOnUiThread(() -> pdfView.fromStream(is).load());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Only an existing file with download "0" is deleted; the exists check turns the later
        // onStop call into a no-op once the file is gone.
        if(file.exists()) {
            if (download.equals("0")){
                file.delete();
            }

        }

        super.onBackPressed();
    }

    /**
     * onStop also runs when the app goes to the background, so a file marked "0" is removed even
     * if back is never pressed.
     */
    @Override
    protected void onStop() {
        if(file.exists()) {
            if (download.equals("0")){
                file.delete();
            }

        }
        super.onStop();
    }
}
