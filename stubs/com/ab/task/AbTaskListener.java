// Replacement of AndBase's AbTaskListener (small working replacement written from the app's callers): get() runs in the background, update() after it on the main thread.
package com.ab.task;

public class AbTaskListener {

    public void get() {
    }

    public void update() {
    }

    public void onProgressUpdate(Integer... values) {
    }
}
