/*
 * Binds RemindBean1 items into alert rows and picks each heading the same way CarRemind does.
 * Messages containing 超速 get the speeding heading, all others the fatigue heading, and the body is
 * the message text.
 */
package com.valtevio.jobmanage.car;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;

import java.util.List;

public class CarRemindAdapter extends BaseQuickAdapter {

    public CarRemindAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public CarRemindAdapter(List data) {
        super(data);
    }

    public CarRemindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView warningtitle = (TextView) helper.getView(R.id.warningtitle);
        TextView content = (TextView) helper.getView(R.id.content);
        // The raw item is cast to RemindBean1, so the adapter's list must hold only RemindBean1
        // entries with non-null messages, or binding throws.
        if (((RemindBean1) item).getRemindmessages().contains("超速")) {
            warningtitle.setText("超速提醒");
            RemindBean1 remindBean1 = (RemindBean1) item;
            content.setText(remindBean1.getRemindmessages());
        } else {
            // This branch sets the same body text; only the heading differs.
            warningtitle.setText("疲劳驾驶提醒");
            content.setText(((RemindBean1) item).getRemindmessages());
        }
    }
}
