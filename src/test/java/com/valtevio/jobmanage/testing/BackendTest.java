package com.valtevio.jobmanage.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.valtevio.jobmanage.util.Constants;

import server.BackendRoute;
import server.BackendStandIn;

/**
 * Base of tests whose code talks to the company's servers: a backend stand-in on a free loopback port for the
 * test class (started before the application is created) with the setting jobmanage.backend pointing every server
 * address at it; each test starts with an empty data folder and no recorded requests.
 */
@RunWith(AppTestRunner.class)
public abstract class BackendTest {
    /** For the test's own files. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected static BackendStandIn backend;

    private Set<Thread> threadsBefore;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the system choose a free port, which address() then reports.
        backend = BackendStandIn.start(0, Files.createTempDirectory("backend"));
        System.setProperty(BackendRoute.SETTING, backend.address());
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        System.clearProperty(BackendRoute.SETTING);
        backend.stop();
        // The folder is emptied first because Files.delete fails on a directory that still has
        // entries.
        emptyDataFolder();
        Files.delete(backend.dataDir());
    }

    @Before
    public void freshBackend() throws IOException {
        // Threads already runnable are recorded so that settle later waits only for threads that
        // appeared during the test.
        threadsBefore = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getState() == Thread.State.RUNNABLE) threadsBefore.add(t); // the test's own, servers' and readers'
        }
        // Set again before every test from the property startBackend wrote, so a value left by an
        // earlier test does not carry over.
        Constants.URL_SERVER = serverAddress();
        emptyDataFolder();
        backend.clear();
    }

    /**
     * The app's server address (login stores it as "test_server", the screens read it back) pointed at the stand-in,
     * for the callers that resolve the host themselves (Apache's DefaultHttpClient) and skip the route.
     */
    public static String serverAddress() {
        return "http://" + System.getProperty(BackendRoute.SETTING) + "/";
    }

    /** Taps view as a user can: only once it is shown with a size. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWithASize(view);
        // performClick skips touch dispatch, so the view gets the click even if another view lies
        // on top; touch is for cases where hit-testing matters.
        view.performClick();
    }

    /**
     * Touches view's centre as a finger does: a press and a release at that point of the window, taken by whichever
     * control lies there (not necessarily view).
     */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWithASize(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window position plus half the size gives the centre, e.g. a 200 by 50 view at (0,
        // 100) is touched at (100, 125).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the list's row at position as a user does: scrolled to, laid out and shown with a size, then taken by the
     * list as an item click.
     */
    public static void tapRow(AdapterView<?> list, int position) {
        // setSelection scrolls an off-screen row into view; rows already visible are left where
        // they are.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the rows are laid out
        // Children are indexed from the first visible row, e.g. position 5 with row 3 first
        // visible is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertShownWithASize(row);
        // performItemClick calls the list's item click listener with the row view, its position
        // and its adapter id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Whether the list holds a row besides its header and footer views (a pull-to-refresh list has both when empty). */
    public static boolean hasRows(ListView list) {
        // The header and footer are counted by the adapter, e.g. with one of each a count of 2
        // means no rows and 3 means one row.
        return list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    private static void assertShownWithASize(View view) {
        assertTrue(view + " is not shown with a size",
                view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * Runs what the test left posted to the main looper (e.g. ButterKnife re-enabling clicks after a click), once the
     * worker threads have finished or wait (up to 3 s), so that no late callback reaches the next test.
     */
    @After
    public void drainMainLooper() throws InterruptedException {
        settle(3000);
    }

    /** Runs the main looper until the worker threads (those not busy when the test began) finish or wait (up to millis). */
    protected void settle(long millis) throws InterruptedException {
        // Stops at the deadline or as soon as no new thread is RUNNABLE; threads that sleep, block
        // or wait are not RUNNABLE, so they count as done.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && workersRun(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs whatever the final worker posted before the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean workersRun() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(t) && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    private static void emptyDataFolder() throws IOException {
        try (Stream<Path> files = Files.walk(backend.dataDir())) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when its turn comes; the data directory itself is kept.
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(backend.dataDir()))
                    .map(Path::toFile).forEach(File::delete);
        }
    }

    /** The stand-in answers body to requests for path (host and query left off, e.g. "/WTMW/clientSys/login"). */
    protected static void answer(String path, String body) throws IOException {
        backend.put(path, body);
    }

    /** What the stand-in received so far in this test, in order. */
    protected static List<BackendStandIn.Request> requests() {
        return backend.requests();
    }

    /**
     * The latest request to path, waiting up to 5 s for it (the app sends from its own threads); meanwhile the main
     * looper runs what they post to it, as the app's callbacks that lead to the request may come that way.
     */
    protected static BackendStandIn.Request awaitRequest(String path) throws InterruptedException {
        BackendStandIn.Request r = null;
        for (long end = System.currentTimeMillis() + 5000; r == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round waits up to 20 ms for the request, then idles the looper again, so
            // callbacks that lead to the request can run within the 5 s limit.
            r = backend.await(path, 20);
        }
        // On failure the message lists every request received, to show which paths were sent
        // instead.
        assertNotNull("no request to " + path + "; received " + backend.requests(), r);
        return r;
    }
}
