package sylarix.master;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import sylarix.master.utils.Constant;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server, then one activity under Robolectric for a signed-in student
 * of the stand-in's data (stubs/data/students.json), prints the texts on the screen and saves a
 * screenshot to target/start-<Activity>.png.
 * <pre>
 * mvn -q test -Dtest=Start [-Dstart.activity=sylarix.master.MainActivity] [-Dstart.student=1]
 *     [-Dstart.extras=key=value,key=value] [-Dstart.globals=NAME=value,NAME=value] [-Dstart.seconds=8]
 * </pre>
 * Another activity opens after MainActivity has signed the student in, with the extras as strings.
 * Its name matches none of surefire's default includes, so a plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void start() throws Exception {
        // asSubclass fails at once with a ClassCastException for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("start.activity", MainActivity.class.getName())).asSubclass(Activity.class);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.StudentID, System.getProperty("start.student", "1")).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // An empty property splits to one empty entry, which the eq > 0 test skips, as it does
        // entries with no '=' or with an empty key. The value is everything after the first '=',
        // so "a=b=c" gives a the value "b=c". Values cannot hold commas.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        if (type != MainActivity.class) {
            // The app's start signs the student in (profile, storage setting) before any other screen.
            Robolectric.buildActivity(MainActivity.class).setup();
            idle();
        }
        // The state earlier screens leave in Global (e.g. the package chosen on the buying screen), as strings.
        for (String global : System.getProperty("start.globals", "").split(",")) {
            int eq = global.indexOf('=');
            // The field must be public and static, and since the value is a String, only String
            // fields take it. Any other type throws IllegalArgumentException.
            if (eq > 0) sylarix.master.utils.Global.class.getField(global.substring(0, eq)).set(null, global.substring(eq + 1));
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + " ==");
        print(decor);
        System.out.println("Latest toast: " + ShadowToast.getTextOfLatestToast());
        // The decor must already be laid out: createBitmap throws on a zero width or height. The
        // qualifiers above fix the size at 360x720 dp.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String png = "target/start-" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** Runs the main looper while network answers, which arrive on other threads, are posted to it. */
    private static void idle() throws InterruptedException {
        // Always idles for the full time, 8 s by default. With -Dstart.seconds=3 it stops 3000 ms
        // after the start.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // isShown() is false when the view or any ancestor is hidden, so a hidden subtree prints
        // nothing.
        if (!view.isShown()) return;
        String name = view.getClass().getSimpleName();
        try {
            // Views with ids made at run time have no resource entry and throw NotFoundException.
            if (view.getId() != View.NO_ID) name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException generatedId) {
            // such a view goes by its class
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name + ": " + ((TextView) view).getText());
        }
        // getCount() is asked only when an adapter is set.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            System.out.println(name + ": " + ((AdapterView<?>) view).getCount() + " items");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
