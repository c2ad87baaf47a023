/*
 * Shows NameValueBean entries as a mixed list in which each item's getItemType picks the layout:
 * type 0 rows bind a label and a value, and type 1 rows use a load-more layout with nothing bound.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;

import java.util.List;

public class NameValueAdapter extends BaseMultiItemQuickAdapter<NameValueBean, BaseViewHolder> {


    public NameValueAdapter(List<NameValueBean> data) {
        super(data);
        addItemType(0, R.layout.newworkloaddetailitem);
        addItemType(1, R.layout.newworkloaddetailloadmore);
    }


    @Override
    protected void convert(BaseViewHolder helper, NameValueBean item) {
        switch (item.getItemType()) {
            case 0:
                TextView label = helper.getView(R.id.label);
                TextView value = helper.getView(R.id.value);
                label.setText(item.getLabel());
                value.setText(item.getValue());
                break;
            // The type 1 layout is shown as inflated; other type values match no case here and get
            // no binding.
            case 1:

                break;
        }
    }
}
