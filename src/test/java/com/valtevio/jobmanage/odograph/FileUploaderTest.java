/*
 * Checks FileUploader.upload against scripted backend answers. When an answer is registered,
 * onFinish receives status 200 and the body, and the recorded request is a POST carrying the file
 * under the "fileContent" part. When nothing is registered, the listener receives 404. The asserts
 * run right after upload returns, so the listener has already been called by that point.
 */
package com.valtevio.jobmanage.odograph;

import static org.junit.Assert.assertEquals;

import com.valtevio.jobmanage.testing.BackendTest;
import com.valtevio.jobmanage.util.Constants;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.BackendStandIn;

/** An upload to a server the code names reaches the backend stand-in, which answers it. */
public class FileUploaderTest extends BackendTest {

    @Test
    public void uploadPostsTheFileAndHandsOnTheServersAnswer() throws Exception {
        answer("/PedometerController/uploadAvatar", "{\"code\":0}");
        File photo = folder.newFile("avatar.jpg");
        Files.write(photo.toPath(), new byte[2048]);
        // The array lets the anonymous listener hand results back to the test: slot 0 holds the
        // status and slot 1 the body.
        final Object[] finish = new Object[2];

        FileUploader.upload(Constants.URL_SERVER3 + Constants.URL_PHOTO, photo, null,
                new FileUploader.FileUploadListener() {
                    @Override
                    public void onFinish(int statusCode, String result, Map<String, List<String>> headers) {
                        finish[0] = statusCode;
                        finish[1] = result;
                    }

                    @Override
                    public void onProgress(long progress, double fraction) {
                    }
                });

        assertEquals(200, finish[0]);
        assertEquals("{\"code\":0}", finish[1]);
        BackendStandIn.Request sent = awaitRequest("/PedometerController/uploadAvatar");
        // Method and host are joined into one string so that a single assert checks both.
        assertEquals("POST fol.service.example", sent.method + " " + sent.host);
        assertEquals("avatar.jpg", sent.files.get("fileContent"));
    }

    /** A server that refuses the upload: the listener still hears of it, with the status. */
    @Test
    public void anErrorStatusReachesTheListener() throws Exception {
        File photo = folder.newFile("avatar.jpg");
        Files.write(photo.toPath(), new byte[2048]);
        // The listener records only the status; the body is not checked when the server refuses.
        final Object[] status = new Object[1];

        FileUploader.upload(Constants.URL_SERVER3 + Constants.URL_PHOTO, photo, null, // no answer set: 404
                new FileUploader.FileUploadListener() {
                    @Override
                    public void onFinish(int statusCode, String result, Map<String, List<String>> headers) {
                        status[0] = statusCode;
                    }

                    @Override
                    public void onProgress(long progress, double fraction) {
                    }
                });

        assertEquals(404, status[0]);
    }
}
