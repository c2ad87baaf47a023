/*
 * Adds nothing to RecorderAdapter; it only forwards the context and recordings, so rows are drawn
 * and sized identically.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.Recorder;

import java.util.List;

/**
 * 录音列表（代维线路、隐患详情用）：与 RecorderAdapter 相同
 */
public class RecorderAdapter3 extends RecorderAdapter {

    public RecorderAdapter3(Context context, List<Recorder> dataList) {
        super(context, dataList);
    }
}
