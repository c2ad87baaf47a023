// Replacement of AndBase's AbTaskItem (small working replacement written from the app's callers): one queued task.
package com.ab.task;

public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskItem() {
    }

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
