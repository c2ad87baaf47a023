// Replacement of android-numberpicker's Scroller, written from the app's callers: hands on to android.widget.Scroller.
package net.simonvt.numberpicker;

import android.content.Context;
import android.view.animation.Interpolator;

public class Scroller extends android.widget.Scroller {

    public Scroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
