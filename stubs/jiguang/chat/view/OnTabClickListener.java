// Small working replacement of the JChat module's OnTabClickListener, written from the app's callers.
package jiguang.chat.view;

public interface OnTabClickListener {

    /** index: the tab the user selected. */
    void tabSelectedListener(int index);
}
