package com.valtevio.jobmanage.testing;

import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.List;

import server.BackendRoute;
import server.BackendStandIn;

/**
 * Base of tests whose code talks to the company's servers: each test gets a backend stand-in on a free loopback
 * port with an empty data folder of its own, and the setting jobmanage.backend pointing every server address at it.
 */
@RunWith(AppTestRunner.class)
public abstract class BackendTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendStandIn.start(0, folder.newFolder("backend").toPath());
        System.setProperty(BackendRoute.SETTING, backend.address());
    }

    @After
    public void stopBackend() {
        System.clearProperty(BackendRoute.SETTING);
        backend.stop();
    }

    /** The stand-in answers body to requests for path (host and query left off, e.g. "/WTMW/clientSys/login"). */
    protected void answer(String path, String body) throws IOException {
        backend.put(path, body);
    }

    /** What the stand-in received so far, in order. */
    protected List<BackendStandIn.Request> requests() {
        return backend.requests();
    }

    /** The latest request to path, waiting up to 5 s for it (the app sends from its own threads). */
    protected BackendStandIn.Request awaitRequest(String path) throws InterruptedException {
        BackendStandIn.Request r = backend.await(path, 5000);
        assertNotNull("no request to " + path + "; received " + backend.requests(), r);
        return r;
    }
}
