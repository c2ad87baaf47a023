package com.valtevio.jobmanage.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.valtevio.jobmanage.testing.BackendTest;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a screen shows what a worker thread's callback brought (up to 2 s); taps a list's
 * row as a user does.
 */
public final class Idle {
    private Idle() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * Taps the list's row at position, scrolled to first as a user would: the row is shown with a size, and the
     * list takes the tap as an item click.
     */
    public static void tapRow(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        BackendTest.tap(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
