// Replacement of fingerprintcompat's AonFingerChangeCallback, written from the app's callers: told when the enrolled fingerprints changed since FingerManager.updateFingerData.
package com.codersun.fingerprintcompat;

public abstract class AonFingerChangeCallback {

    protected abstract void onFingerDataChange();

    void fingerDataChanged() {
        onFingerDataChange();
    }
}
