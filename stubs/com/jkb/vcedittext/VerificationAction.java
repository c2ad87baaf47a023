// Replacement of vcedittext's VerificationAction (small working replacement written from the app's callers).
package com.jkb.vcedittext;

public interface VerificationAction {

    interface OnVerificationCodeChangedListener {
        /** The same arguments as TextWatcher.onTextChanged. */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** The code has all its figures. */
        void onInputCompleted(CharSequence s);
    }
}
