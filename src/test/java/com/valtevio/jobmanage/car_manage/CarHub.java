/*
 * Provides shared navigation steps for the car tests. open signs a user in, starts the hub and
 * taps a row by its title, then hands over to next, which builds whatever screen an activity
 * started last. photo plays out the camera round trip with a real JPEG on disk. Each helper
 * asserts that the expected screen was started, so a wrong navigation fails at the step that
 * caused it.
 */
package com.valtevio.jobmanage.car_manage;

import static com.valtevio.jobmanage.testing.BackendTest.tap;
import static com.valtevio.jobmanage.testing.BackendTest.tapRow;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The vehicle hub (车辆管理, CarActivity, as the dashboard opens it) and the screens the jobs reach from it. */
public final class CarHub {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CarHub() {
    }

    /** Signed in as 1001 (named 张三), the hub's row titled title is tapped; gives the screen it opens. */
    public static <T extends Activity> T open(String title, Class<T> screen) {
        UserBean user = new UserBean();
        user.account = "1001";
        user.name = "张三";
        // Saved before the hub is built, so the account is already in place while the hub and the
        // screens after it start.
        Utils.saveOAuth(user, RuntimeEnvironment.getApplication());
        CarActivity hub = Robolectric.buildActivity(CarActivity.class).setup().get();
        ListView rows = hub.findViewById(R.id.gv);
        int row = 0;
        // Rows are matched by equality of the adapter item with title, with no upper bound, so the
        // title must be listed.
        while (!title.equals(rows.getAdapter().getItem(row))) {
            row++;
        }
        tapRow(rows, row);
        return next(hub, screen);
    }

    /** The screen that from started last, opened with the Intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the started Intent off the shadow's queue, so each start can be read only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup drives the new screen through its start-up lifecycle, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The photo button of screen opens TakePictureActivity, which answers with the path of a grey JPEG, file. */
    public static void photo(Activity screen, int button, File file) throws IOException {
        tap(screen.findViewById(button));
        // The camera screen must be started for a result; its Intent is kept so the answer can be
        // delivered against the same request.
        Intent take = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        // A 64 x 48 grey bitmap compressed at quality 90 gives a small, valid JPEG the screen can
        // read from the path.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The screen gets RESULT_OK with the file's absolute path in the "path" extra.
        shadowOf(screen).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
    }
}
