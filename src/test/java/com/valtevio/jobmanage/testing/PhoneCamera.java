/*
 * Robolectric shadows that stand in for the phone's camera hardware, its preview surface and its
 * camera app. takePicture lets the parent shadow run the shutter and raw callbacks, then builds a
 * grey bitmap at the camera's current picture size. It JPEG-encodes that bitmap at quality 90 and
 * gives the bytes to the jpeg callback. createSurface fires surfaceCreated on every callback
 * registered on a SurfaceView's fake holder, so code that waits for a surface can go on. takePhoto
 * acts as the external capture app and writes a 200×200 JPEG to the file that the capture intent
 * names.
 */
package com.valtevio.jobmanage.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's camera: Robolectric's own ShadowCamera (open, parameters, preview, focus), except that a picture
 * hands the JPEG callback a real JPEG (a solid grey image at the picture size the code set) where Robolectric's
 * hands it no bytes. robolectric.properties names this shadow.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    /**
     * Robolectric fills this with the Camera that the shadow belongs to. Its parameters give the
     * picture size, and it is handed back to the jpeg callback.
     */
    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Passing null for jpeg keeps the parent shadow from calling it with no bytes. The jpeg
        // callback then only ever receives the image built below.
        super.takePicture(shutter, raw, null);
        // The size comes from whatever the code under test set on the parameters. For example,
        // 1280×720 gives a 1280×720 JPEG.
        Camera.Size size = camera.getParameters().getPictureSize();
        Bitmap image = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // With a null jpeg callback the image is still built and compressed, but nobody receives
        // it.
        if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
    }

    /** The window gives a shown SurfaceView its surface, as a phone does (Robolectric's never does). */
    public static void createSurface(SurfaceView view) {
        // Each callback gets the view's own holder, in the order the callbacks were registered.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(view.getHolder());
        }
    }

    /** The phone's camera app answering the app's capture request: it writes a JPEG where the request tells it to. */
    public static File takePhoto(Intent capture) throws IOException {
        // Any intent other than an image-capture request fails the test here.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The leading /external/ is stripped and the rest is taken as relative to external
        // storage. For example, /external/DCIM/a.jpg becomes DCIM/a.jpg under that directory, and
        // a path without the prefix is appended whole. A request without EXTRA_OUTPUT fails here
        // with a NullPointerException.
        File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("^/external/", ""));
        try (FileOutputStream file = new FileOutputStream(photo)) {
            // The parent directory must already exist, or FileOutputStream throws.
            // try-with-resources closes the stream before the file is returned.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        return photo;
    }
}
