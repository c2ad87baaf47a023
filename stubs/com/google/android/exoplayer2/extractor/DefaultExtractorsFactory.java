// Stand-in for ExoPlayer 2.8's DefaultExtractorsFactory (renderer): all container formats (none is read by the stand-in).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
