// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (renderer): the user agent and context media would be read with.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final Context mContext;
    private final String mUserAgent;

    /**
     * Ignores listener; ExoPlayer passes it to each created source.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
