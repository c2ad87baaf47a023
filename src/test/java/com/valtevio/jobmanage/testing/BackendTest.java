package com.valtevio.jobmanage.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.util.Comparator;
import java.util.List;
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

    /** The server address the app starts with; screens set Constants.URL_SERVER from the stored "test_server". */
    private static final String APP_SERVER = Constants.URL_SERVER;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendStandIn.start(0, Files.createTempDirectory("backend"));
        System.setProperty(BackendRoute.SETTING, backend.address());
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        System.clearProperty(BackendRoute.SETTING);
        backend.stop();
        emptyDataFolder();
        Files.delete(backend.dataDir());
    }

    @Before
    public void freshBackend() throws IOException {
        Constants.URL_SERVER = APP_SERVER;
        emptyDataFolder();
        backend.clear();
    }

    /** Runs what the test left posted to the main looper (e.g. ButterKnife re-enabling clicks after a click). */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void emptyDataFolder() throws IOException {
        try (Stream<Path> files = Files.walk(backend.dataDir())) {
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
            r = backend.await(path, 20);
        }
        assertNotNull("no request to " + path + "; received " + backend.requests(), r);
        return r;
    }
}
