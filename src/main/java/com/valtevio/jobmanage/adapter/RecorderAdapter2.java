/*
 * Adds nothing to RecorderAdapter; it only passes the context and recordings to its constructor,
 * so rows look and size the same.
 */
package com.valtevio.jobmanage.adapter;

import android.content.Context;

import com.valtevio.jobmanage.data.Recorder;

import java.util.List;

/**
 * 录音列表（任务详情用）：与 RecorderAdapter 相同
 */
public class RecorderAdapter2 extends RecorderAdapter {

    public RecorderAdapter2(Context context, List<Recorder> dataList) {
        super(context, dataList);
    }
}
