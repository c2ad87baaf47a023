// Replacement of fingerprintcompat's SimpleFingerCheckCallback, written from the app's callers: the outcome of one fingerprint check.
package com.codersun.fingerprintcompat;

public abstract class SimpleFingerCheckCallback {

    /** The finger matched. */
    public abstract void onSucceed();

    /** A finger did not match, or the sensor gave up (msg says why). */
    public abstract void onError(String msg);

    /** The user closed the dialog. */
    public abstract void onCancel();
}
