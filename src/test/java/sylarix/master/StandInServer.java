package sylarix.master;

import android.preference.PreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sylarix.master.fragments.DocumentFragment;
import sylarix.master.json.ProfileDetail;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the stand-in server (stubs.server.StandInServer) in its own JVM on port 443,
 * where the app's https addresses reach it through stubs/hosts and the trust store that
 * surefire's argLine names. Use it as a @ClassRule. Payments and mails the server records are in
 * target/standin-records.log, one JSON object a line.
 */
public class StandInServer extends ExternalResource {
    /**
     * Set by before() and used by after(); JUnit runs after() only when before() has returned.
     */
    private Process process;

    @Override
    protected void before() throws Exception {
        File log = new File("target/standin-server.log");
        // Redirecting to the file truncates it on start, so a "listening" line from an earlier run
        // cannot end the wait below.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "stubs.server.StandInServer", "443", "target/standin.p12")
                .redirectErrorStream(true).redirectOutput(log).start();
        // The server prints its "listening" line once it accepts connections.
        long deadline = System.currentTimeMillis() + 20000;
        // Rereads the whole log every 50 ms until the line shows, the process exits, or 20 s have
        // passed.
        while (!new String(Files.readAllBytes(log.toPath())).contains("listening")) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                // ExternalResource does not call after() when before() throws, so the process is
                // stopped here, and the log goes into the message.
                after();
                throw new IllegalStateException("The stand-in server did not start: " + new String(Files.readAllBytes(log.toPath())));
            }
            Thread.sleep(50);
        }
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            // Waits for the exit so that port 443 is free before another class's rule starts its
            // own server.
            process.waitFor();
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Signs the student in as the app's start does (the id in the preferences, then MainActivity) and
     * returns MainActivity once the profile and storage setting have loaded and the documents show.
     */
    public static MainActivity signIn(String student) throws InterruptedException {
        // Global is static and outlives each activity, so the sign-in starts from an empty
        // profile.
        Global.profileDetail = new ProfileDetail();
        // commit() writes synchronously, so the id is stored before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(Constant.StudentID, student).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The DocumentFragment replaces the frame only after the profile and storage setting have
        // loaded.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DocumentFragment);
        return activity;
    }

    /**
     * Runs the main looper, to which Volley and the stand-ins post their answers from other threads,
     * until the condition holds; fails after 20 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Advances the looper clock by 50 ms and runs what is due. The sleep gives the network
            // threads real time to post.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
