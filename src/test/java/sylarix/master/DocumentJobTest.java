/*
 * Robolectric tests of the documents screen. Each test signs a student in through
 * StandInServer.signIn, which runs MainActivity's startup chain, then drives DocumentFragment by
 * clicking views in list rows and reading the dialogs, toasts and started intents. Answers arrive
 * in the background, so each step waits on a condition with await before it checks anything.
 * Downloaded copies are compared byte for byte with the files served under stubs. Student "1" has
 * four documents in two subjects, "2" has three on S3, and "3" has no subjects. Tests that change
 * Build.VERSION.SDK_INT set it back to 35.
 */
package sylarix.master;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sylarix.master.adapter.ListAdapter;
import sylarix.master.fragments.DocumentFragment;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.Subjects;
import sylarix.master.utils.Global;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.StandInServer.await;

/** The documents job from the app's start, against the stand-in portal and S3, and PDFViewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DocumentJobTest {
    /**
     * One server serves every test in the class.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();
    /**
     * Folder of the files the portal serves; downloaded copies are compared with these.
     */
    private static final String PORTAL = "stubs/data/files/document/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn before any row or view lookup.
     */
    private DocumentFragment fragment;

    @Test
    public void studentListsReadsViewsAndDownloadsDocuments() throws Exception {
        ListView list = signIn("1");
        assertEquals("Asha Rao", Global.profileDetail.name);
        Spinner subjects = fragment.getView().findViewById(R.id.spsubject);
        // The list fills only after the subject and document answers arrive, so the count is
        // awaited.
        await(() -> list.getCount() == 4);
        assertEquals("Subject - All", ((TextView) subjects.getSelectedView().findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Subject - All", "Physics", "Chemistry"), names(subjects));
        // Position 1 is Physics, and its two documents replace the four.
        subjects.setSelection(1);
        await(() -> list.getCount() == 2);
        assertEquals(Arrays.asList("Laws of Motion", "Units and Dimensions"), names(list));
        subjects.setSelection(0);
        await(() -> list.getCount() == 4);
        assertEquals(Arrays.asList("Laws of Motion", "Units and Dimensions", "Periodic Table", "Organic Chemistry Notes"), names(list));
        // Row 1's download icon is hidden; the same row's viewer intent later carries filedownload
        // "0".
        assertEquals(View.GONE, row(list, 1, R.id.documentsimage).getVisibility());

        // Tapping the content opens a dialog whose web view gets the description HTML.
        row(list, 0, R.id.documentscontent).performClick();
        assertTrue(dialogHtml().contains("<p>Newton's three laws of motion with worked examples.</p>"));
        // The dialog is widened to the full screen width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
        row(list, 0, R.id.documentstitle).performClick();
        assertTrue(dialogHtml().contains("<body>Laws of Motion</body>"));

        // On Android 6 to 9 the storage permission is asked for first, and nothing is fetched.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        row(list, 0, R.id.lavyoutopendocs).performClick();
        // Restored before the checks so every later step runs as a newer Android.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions);
        // The permission request goes out as an activity start with this action, which Robolectric
        // records.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("Please allow storage permission from phone settings", ShadowToast.getTextOfLatestToast());
        // Cleared so the assertNull after the PDF step only sees toasts made after this point.
        ShadowToast.reset();

        // View: a PDF not yet downloaded is fetched into the documents folder, then opened in PDFViewer,
        // which hands it to pdfium (whose native library is Android's: the load fails there, past the file).
        String folder = Global.SDCARD_DOCUMENT_LOCATION;
        row(list, 0, R.id.lavyoutopendocs).performClick();
        // Waits for the download to finish and the viewer intent to be started.
        Intent pdf = started();
        assertEquals(PDFViewer.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://portal.example/uploaded/document/laws-of-motion.pdf", pdf.getStringExtra("filepath"));
        assertEquals(folder + "laws-of-motion.pdf", pdf.getStringExtra("filepathlocal"));
        assertArrayEquals(bytes(PORTAL + "laws-of-motion.pdf"), bytes(folder + "laws-of-motion.pdf"));
        Robolectric.buildActivity(PDFViewer.class, pdf).setup();
        // Success here means PDFViewer got as far as loading pdfium and logged the link error
        // under "PDFView".
        await(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(log -> log.throwable instanceof UnsatisfiedLinkError));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Another type opens in PDFViwerActivity, with its own row's download flag.
        row(list, 1, R.id.lavyoutopendocs).performClick();
        Intent text = started();
        assertEquals(PDFViwerActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("text/plain", text.getStringExtra("mimeType"));
        // "0" is the flag that makes the viewer delete its copy on exit, as the last test checks.
        assertEquals("0", text.getStringExtra("filedownload"));
        // The portal's name has spaces and the saved copy has hyphens, so "units and
        // dimensions.txt" is stored as "units-and-dimensions.txt".
        assertArrayEquals(bytes(PORTAL + "units and dimensions.txt"), bytes(folder + "units-and-dimensions.txt"));

        // Download: fetched once, then reported as there; View then opens the copy without fetching.
        row(list, 2, R.id.documentsimage).performClick();
        // The download runs in the background, so its toast is awaited.
        await(() -> "File downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes(PORTAL + "periodic-table.html"), bytes(folder + "periodic-table.html"));
        // The copy is already in the folder, so the second click fetches nothing and only reports
        // it.
        row(list, 2, R.id.documentsimage).performClick();
        assertEquals("File already downloaded", ShadowToast.getTextOfLatestToast());
        row(list, 2, R.id.lavyoutopendocs).performClick();
        // The mime type comes from the ".html" extension of the existing copy.
        assertEquals("text/html", shadowOf(app).getNextStartedActivity().getStringExtra("mimeType"));

        // A file the portal lacks is reported, and no viewer opens.
        row(list, 3, R.id.lavyoutopendocs).performClick();
        // The HTTP status line becomes the toast text.
        await(() -> "Server returned HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A file with no extension opens in PDFViwerActivity.
        fragment.openfile(folder + "syllabus");
        // Both openfile paths, the fragment's and the adapter's, send a file without an extension
        // to PDFViwerActivity.
        assertEquals(PDFViwerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((ListAdapter) list.getAdapter()).openfile(folder + "syllabus");
        assertEquals(PDFViwerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Object before = list.getAdapter();
        // A refresh puts in a new adapter, so the wait checks for a different object as well as
        // the count.
        fragment.onRefresh();
        await(() -> list.getAdapter() != before && list.getCount() == 4);
    }

    @Test
    public void studentWithoutSubjectsSeesDataNotAvailable() throws Exception {
        ListView list = signIn("3");
        View none = fragment.getView().findViewById(R.id.datanotavailable);
        // Student "3" gets no subjects, so the empty-state view appears and the list is hidden.
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void s3StudentGetsPresignedLinksToS3Files() throws Exception {
        ListView list = signIn("2");
        // Student "2" gets the S3 setting and three documents.
        await(() -> list.getCount() == 3);
        row(list, 0, R.id.lavyoutopendocs).performClick();
        Intent pdf = started();
        Uri link = Uri.parse(pdf.getStringExtra("filepath"));
        assertEquals("s3.ap-south-1.amazonaws.com", link.getHost());
        assertEquals("/sylarix-docs/stclass/documents/laws-of-motion.pdf", link.getPath());
        // A signature parameter shows the link is presigned and not a public object address.
        assertNotNull(link.getQueryParameter("X-Amz-Signature"));
        assertArrayEquals(bytes("stubs/data/files/s3/sylarix-docs/stclass/documents/laws-of-motion.pdf"), bytes(pdf.getStringExtra("filepathlocal")));

        // On Android 10 the viewer reads a copy that is not there from S3, by a link of its own.
        new File(pdf.getStringExtra("filepathlocal")).delete();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            Robolectric.buildActivity(PDFViewer.class, pdf).setup();
            await(() -> ShadowLog.getLogsForTag("PDFView").stream().anyMatch(log -> log.throwable instanceof UnsatisfiedLinkError));
        } finally {
            // Restored even if the wait fails, so later steps are not run as Android 10.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void leavingWhileTheListLoadsIsQuiet() throws Exception {
        MainActivity activity = StandInServer.signIn("1");
        // The fragment is removed at once, before the portal's answers for it come back.
        activity.getSupportFragmentManager().beginTransaction().remove(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)).commitNow();
        long end = System.currentTimeMillis() + 3000;
        // The test passes if nothing throws while those late answers arrive.
        await(() -> System.currentTimeMillis() > end); // the portal's answers come after the fragment has gone
    }

    @Test
    public void viewerDeletesItsCopyOnExitOnlyWhenDownloadIsZero() throws Exception {
        // Four runs: each download flag with each way of leaving, back press or stop.
        for (String download : new String[]{"0", "1"}) {
            for (boolean back : new boolean[]{true, false}) {
                // Each run has its own file, for example "0true.pdf" for flag "0" left by back
                // press.
                File copy = new File(app.getCacheDir(), download + back + ".pdf");
                Files.write(copy.toPath(), bytes(PORTAL + "laws-of-motion.pdf"));
                ActivityController<PDFViewer> viewer = Robolectric.buildActivity(PDFViewer.class, new Intent(app, PDFViewer.class)
                        .putExtra("filepathlocal", copy.getPath()).putExtra("filedownload", download)).setup();
                if (back) viewer.get().onBackPressed(); else viewer.pause().stop();
                // The copy should survive only when the flag is not "0": "0" deletes it both ways,
                // "1" keeps it both ways.
                assertEquals(download + (back ? " back" : " stop"), !download.equals("0"), copy.exists());
            }
        }
    }

    /** Signs the student in as the app's start does and returns the documents list once it is shown. */
    private ListView signIn(String student) throws InterruptedException {
        Global.SDCard = true; // external storage mounted, as on the phones the app is for
        // signIn returns the MainActivity once DocumentFragment is in frame_container.
        fragment = (DocumentFragment) StandInServer.signIn(student).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return fragment.getView().findViewById(R.id.list);
    }

    private static List<String> names(AdapterView<?> view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            Object item = view.getItemAtPosition(i);
            // Only Subjects and DocumentDetail items are expected; any other item type would fail
            // the cast.
            names.add(item instanceof Subjects ? ((Subjects) item).name : ((DocumentDetail) item).name);
        }
        return names;
    }

    private static View row(ListView list, int position, int id) throws InterruptedException {
        // Waits for the list to lay out so its child views exist. The position minus the first
        // visible one gives the child index, for example 2 − 0 = 2.
        await(() -> !list.isLayoutRequested());
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static String dialogHtml() {
        WebView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tvexplanation);
        // The description dialog shows its HTML through loadDataWithBaseURL, and this reads the
        // latest such load.
        return shadowOf(shown).getLastLoadDataWithBaseURL().data;
    }

    private Intent started() throws InterruptedException {
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static byte[] bytes(String path) throws Exception {
        // Reads the whole file, so a missing path fails the test with an exception.
        return Files.readAllBytes(Paths.get(path));
    }
}
