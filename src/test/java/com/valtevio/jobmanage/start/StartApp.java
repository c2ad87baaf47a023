/*
 * Runs the app end to end for a person to watch. startBackend serves answers from a data folder
 * and routes the app to it through BackendRoute's setting. start fills in the login form, taps
 * sign in and follows up to eight started screens until Main is open and not finishing; tiles then
 * prints the dashboard's grids. open, next and settle advance the main looper in timed steps with
 * short real sleeps, and texts walks each view tree to print what is shown.
 */
package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.GuideActivity;
import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.testing.AppTestRunner;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendRoute;
import server.BackendStandIn;

/**
 * Starts the app (not a test; `mvn test` leaves it out): the backend stand-in on stubs/server/data, then
 * LoginActivity as the launcher opens it, signing in with -Dstart.account / -Dstart.password and following each
 * screen it opens down to Main's dashboard, printing what each shows. README, "Start the app".
 */
@RunWith(AppTestRunner.class)
public class StartApp {
    /**
     * Kept in a field so all printing goes to the console stream present when the class loaded.
     */
    private static final PrintStream out = System.out;
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The data folder defaults to stubs/server/data and can be changed with the start.data
        // property.
        backend = BackendStandIn.start(0, Paths.get(System.getProperty("start.data", "stubs/server/data")));
        // The route is set as a system property, so the app's requests reach the address just
        // started.
        System.setProperty(BackendRoute.SETTING, backend.address());
        out.println("Backend stand-in on " + backend.address() + ", answering from " + backend.dataDir());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before stopping, so no later run in the same JVM keeps an address nobody
        // answers.
        System.clearProperty(BackendRoute.SETTING);
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.account", "demo");
        String password = System.getProperty("start.password", "demo1234");
        // Grants permissions and prepares the service bindings before the launcher screen is
        // built.
        Start.device();
        // Requests are printed to out while the screens are walked; once Main's tiles are printed,
        // printTo is handed null.
        backend.printTo(out);
        Application app = RuntimeEnvironment.getApplication();

        // The launcher intent names no component; open resolves it through the package manager.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Activity screen = open(launcher);
        ((TextView) screen.findViewById(R.id.login_username)).setText(account);
        ((TextView) screen.findViewById(R.id.login_password)).setText(password);
        out.println("-- signing in as " + account);
        BackendTest.tap(screen.findViewById(R.id.sign_in_button));

        boolean atMain = false;
        // The eight-hop bound ends the walk if screens keep starting one another. A screen that
        // starts nothing within next's bound also ends it.
        for (int hop = 0; hop < 8; hop++) {
            Intent next = next(screen);
            if (next == null) {
                break;
            }
            screen = open(next);
            // The guide's enter button is tapped three times to page through and leave it.
            if (screen instanceof GuideActivity) {
                for (int page = 0; page < 3; page++) {
                    BackendTest.tap(screen.findViewById(R.id.btn_guide_enter));
                }
            }
            atMain = screen instanceof Main && !screen.isFinishing(); // the first start leaves Main for the sync
            if (atMain) {
                break;
            }
        }
        // atMain is false when the hops ran out or a screen started nothing, and the assertion
        // then fails with this message.
        assertNotNull("the start did not reach Main", atMain ? screen : null);
        tiles((Main) screen);
        backend.printTo(null);
        out.println("-- the stand-in received " + backend.requests().size() + " requests");
    }

    /** Builds the screen the intent names (by class or by its action), as the system would, and prints it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        String name;
        // An explicit intent already names its class. An implicit one, such as the launcher
        // intent, is resolved and then given that class, so the built activity receives an
        // explicit intent.
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing answers " + intent, info);
            name = info.activityInfo.name;
            intent.setClassName(info.activityInfo.packageName, name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Half a second of looper time lets the screen post its first results before its texts are
        // printed.
        settle(Duration.ofMillis(500));
        out.println("== " + type.getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            out.println("   " + text);
        }
        return screen;
    }

    /** The activity the screen starts next, running its clock and the main looper for up to 10 s. */
    private static Intent next(Activity screen) {
        // 100 rounds of 100 ms of looper time give the 10 s bound. The check comes first, so an
        // activity that has already started is returned without waiting.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(Duration.ofMillis(100));
        }
        return null;
    }

    private static void settle(Duration time) {
        // idleFor advances the looper clock by time and runs the delayed posts that fall due. A
        // real sleep of half that time, 50 ms for 100 ms, lets background threads post, and the
        // final idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        try {
            Thread.sleep(time.toMillis() / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under view, in layout order. */
    private static void texts(View view, List<String> texts) {
        // A view that is not shown is skipped together with its children, because the return comes
        // before the recursion.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes precedence over the hint. Text is trimmed and newlines become spaces, so
            // each view prints on one line, and an empty field prints its hint in brackets.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }

    /** Main's module tiles (the rights in fname) with their to-do counts, and the shortcut tiles. */
    private static void tiles(Main main) {
        // A full second of settling gives the dashboard's to-do counts time to arrive before the
        // tiles are read.
        settle(Duration.ofSeconds(1));
        out.println("== Main's module tiles");
        GridView modules = main.findViewById(R.id.gd_moudle2);
        ListAdapter adapter = modules.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each tile is built fresh from the adapter rather than taken from the grid, so tiles
            // the grid has not laid out are printed too.
            View tile = adapter.getView(i, null, modules);
            TextView count = tile.findViewById(R.id.tv_moudle2_count);
            out.println("   " + adapter.getItem(i)
                    + (count.getVisibility() == View.VISIBLE ? " (" + count.getText() + " to do)" : ""));
        }
        out.println("== Main's shortcut tiles");
        GridView shortcuts = main.findViewById(R.id.gv_common);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            out.println("   " + shortcuts.getAdapter().getItem(i));
        }
    }
}
