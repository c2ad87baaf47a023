// Stand-in for ExoPlayer 2.8's ExtractorsFactory (renderer): the container formats a source may read.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
