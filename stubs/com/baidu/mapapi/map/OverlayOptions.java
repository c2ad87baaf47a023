// Plain stand-in of the Baidu map renderer, written from the app's callers: what an overlay is made from.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    abstract Overlay newOverlay();

    Overlay makeOverlay() {
        Overlay o = newOverlay();
        o.zIndex = zIndex;
        o.visible = visible;
        o.extraInfo = extraInfo;
        return o;
    }
}
