/*
 * Fragment that shows a list of WorkRecordInfo entries. onCreateView inflates the queue layout,
 * then findView looks up the back button and list view and binds a WorkQuqeAdapter over the list
 * held since construction.
 */
package com.valtevio.jobmanage.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.WorkQuqeAdapter;
import com.valtevio.jobmanage.data.WorkRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示队列列表</br>
 */
public class WorkQueueActivity extends Fragment {
    private List<WorkRecordInfo> list;
    private ListView listView;
    private WorkQuqeAdapter adapter;

    private Button btn_back;

    /**
     * Keeps the caller's list reference, so the adapter later built in findView reads that same
     * list.
     */
    public WorkQueueActivity(List<WorkRecordInfo> list) {
        this.list = list;
    }

    /**
     * With this constructor list starts empty, so the adapter receives an empty list.
     */
    public WorkQueueActivity() {
        this.list = new ArrayList<WorkRecordInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_work_queue, null);
        findView(view);
        return view;
    }


    private void findView(View view) {
        btn_back = (Button) view.findViewById(R.id.btn_history_back);

        listView = (ListView) view.findViewById(R.id.list_queue);
        // getActivity() supplies the adapter's context, and it is available here because findView
        // runs from onCreateView.
        adapter = new WorkQuqeAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }
}
