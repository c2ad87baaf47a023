package com.valtevio.jobmanage.util.widget;

/**
 * The object implemented this interface can be rotated.
 */
public interface Rotatable {
    /**
     * Implementers receive the new orientation and whether to animate the change.
     */
    public void setOrientation(int orientation, boolean animation);
}
