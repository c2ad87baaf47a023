/*
 * Polls a condition up to 500 times, idling the main looper and sleeping 20 ms between checks,
 * then fails the test if it still does not hold; the final check also catches a condition that
 * turned true during the last sleep.
 */
package com.valtevio.jobmanage.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a screen shows what a worker thread's callback brought (up to 10 s). */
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
}
