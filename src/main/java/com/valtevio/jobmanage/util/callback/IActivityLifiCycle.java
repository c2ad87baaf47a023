/*
 * Callback pair that lets an object follow start and stop lifecycle events.
 */
package com.valtevio.jobmanage.util.callback;

public interface IActivityLifiCycle {
    void onStart();

    void onStop();
}
