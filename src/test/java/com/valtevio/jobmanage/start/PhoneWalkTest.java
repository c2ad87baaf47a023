/*
 * Walks one sign-in through every screen a user reaches by touch on a fixed-size phone and checks
 * each one with usable. usable settles the main looper, then check walks the view tree, tracking
 * whether any ancestor scrolls; for each control it uses shown to clip the control by its parents
 * and hit to find which view a touch at its centre would reach, and requires that view to be the
 * control or inside it. opened idles long enough for a delayed list click and builds the screen
 * that was started, so it can be checked in turn.
 */
package com.valtevio.jobmanage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.valtevio.jobmanage.LoginActivity;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.WelcomeActivity;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The way in from the start, by touch, on a phone of 360 x 740 dp drawn with native graphics: sign-in, the splash,
 * Main's four tabs, the logout dialog, the contacts' group list and each module tile of the dashboard with the screen it opens.
 * On each, every control that shows has a size, lies on the screen (or in something that scrolls) and takes a
 * touch at its centre.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends BackendTest {

    @Test
    public void eachControlOnTheWayInHasASizeLiesOnTheScreenAndTakesATouch() throws Exception {
        Start.device();
        Start.synced();
        RuntimeEnvironment.getApplication().getSharedPreferences("jobManage", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLookGuide", false).commit();
        answer("/WTMW/clientSys/login", Start.loginAnswer("hash-of-secret", 1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen is checked before anything is typed, as first drawn.
        usable(login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.login_username)).setText("u1");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        touch(login.findViewById(R.id.sign_in_button));
        awaitRequest("/WTMW/clientSys/login");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, Start.next(login)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Main main = Robolectric.buildActivity(Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Tabs are touched from last to first, so the first tab is the one left selected when the
        // module grid is walked.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            touch(tabs.getChildTabViewAt(i));
            usable(main.getWindow().getDecorView());
            // Tab 2 holds the contacts; its group entry opens a screen that is checked too.
            if (i == 2) {
                touch(main.findViewById(R.id.ll_constact_group));
                usable(opened(main).getWindow().getDecorView());
            }
        }

        touch(main.findViewById(R.id.btn_out));
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        usable(logout.getWindow().getDecorView());
        // Dismissed so the dialog does not cover the grid touched next.
        logout.dismiss();

        GridView modules = main.findViewById(R.id.gd_moudle2);
        assertEquals(10, modules.getAdapter().getCount());
        // Each tile is touched in turn and the screen it opens is checked.
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            touch(modules.getChildAt(i));
            usable(opened(main).getWindow().getDecorView());
        }
    }

    /** The screen that the touch opened (a list's tap clicks once the pressed state has shown), drawn. */
    private static Activity opened(Activity from) {
        // Idles 200 ms of simulated time rather than once, because the delayed click does not run
        // on a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the touch opened nothing", next);
        return Start.open(next);
    }

    /** Fails on a control of the window that has no size, lies off the screen or that a touch at its centre misses. */
    private static void usable(View window) {
        // Idles first so pending layout is done before sizes and positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        check(window, window, false, false);
    }

    /**
     * Hidden views and their subtrees are skipped. A control is a clickable view with a listener,
     * an edit field or a compound button. The scroll flags pass down, so anything inside a
     * scrolling ancestor may lie outside the window or be clipped.
     */
    private static void check(View window, View v, boolean scrollsDown, boolean scrollsAcross) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.isClickable() && v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton) {
            String control = v.getContext().getClass().getSimpleName() + "'s " + name(v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(control + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            // At 360 dp xhdpi the window is 720 px wide: a 100 px control at x=300 passes, while
            // at x=650 it ends at 750 and fails unless an ancestor scrolls across.
            assertTrue(control + " is off the screen at " + at[0] + "," + at[1],
                    (scrollsAcross || at[0] >= 0 && at[0] + v.getWidth() <= window.getWidth())
                            && (scrollsDown || at[1] >= 0 && at[1] + v.getHeight() <= window.getHeight()));
            float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
            // A hit test only means something when the centre is still shown; if a parent clips it
            // away, only a scrolling ancestor excuses it.
            if (shown(v).contains((int) x, (int) y)) {
                View taker = hit(window, x, y);
                // The taker may be a child of the control, such as a label inside it, so isWithin
                // walks up from the taker.
                assertTrue(control + " is covered by " + (taker == null ? "nothing that takes a touch" : name(taker)),
                        taker != null && isWithin(taker, v));
            } else {
                assertTrue(control + " is cut off by its parent", scrollsDown || scrollsAcross); // scrolled out of view
            }
        }
        // The children of lists are not walked.
        if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            // Either direction counts, since a view scrolled to one end can still scroll back.
            boolean down = scrollsDown || v.canScrollVertically(1) || v.canScrollVertically(-1);
            boolean across = scrollsAcross || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(window, ((ViewGroup) v).getChildAt(i), down, across);
            }
        }
    }

    /** The part of v in the window that its parents leave shown. */
    private static Rect shown(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect shown = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        // Intersects with each ancestor's box up to the root, stopping early once nothing is left.
        for (Object p = v.getParent(); p instanceof View && !shown.isEmpty(); p = ((View) p).getParent()) {
            ((View) p).getLocationInWindow(at);
            // When there is no overlap, intersect returns false and leaves the rectangle
            // unchanged, so it has to be emptied explicitly.
            if (!shown.intersect(at[0], at[1], at[0] + ((View) p).getWidth(), at[1] + ((View) p).getHeight())) {
                shown.setEmpty();
            }
        }
        return shown;
    }

    /** The view that takes a touch at x, y of the window, as a ViewGroup hands it down: the topmost child first. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The right and bottom edges are excluded, as in Rect.contains.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        // Later children draw on top, so they are tried first; for a plain view i starts at -1 and
        // the loop is skipped.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = hit(((ViewGroup) v).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        // A view that takes neither kind of click returns null, so the parent's loop moves on to
        // the views beneath it.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (Object v = inner; v instanceof View; v = ((View) v).getParent()) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        // Views without an id are shown as (no id); for text views the text is added to help
        // identify the control.
        return (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "(no id)")
                + " " + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
