// Replacement of AndBase's AbImageLoader (small working replacement written from the app's callers): the callers only obtain an instance.
package com.ab.image;

import android.content.Context;

public class AbImageLoader {

    private AbImageLoader() {
    }

    public static AbImageLoader getInstance(Context context) {
        return new AbImageLoader();
    }
}
