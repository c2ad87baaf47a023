/*
 * Binds work-task items to one of three row layouts chosen by each item's type, and fills in the
 * name, deadline or state text for that layout. The flag given to the constructor decides which
 * state field is shown for finished-type rows and which colour rules apply. convert switches first
 * on the item's own type, then on that flag.
 */
package com.valtevio.jobmanage.gcgl.safe.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;

import java.util.List;

public class ListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Item type codes; each maps to its own layout in the constructors and to a case in convert.
     */
    public static final int DAISHIGONG = 0;
    public static final int SHIGONGZHONG=1;
    public static final int SHIGONGED = 2;
    /**
     * Picks the state field for SHIGONGED rows: 0 shows the before state, 1 and 2 the after state.
     */
    int type;

    public ListAdapter(List data, int flag) {
        super(data);
        this.type = flag;
        addItemType(DAISHIGONG, R.layout.itemlayout2);
        addItemType(SHIGONGZHONG, R.layout.itemlayout1);
        addItemType(SHIGONGED, R.layout.daishigonglayout);
    }

    /**
     * Leaves type at its default 0, so SHIGONGED rows here show and colour by the before state.
     */
    public ListAdapter(List list) {
        super(list);
        addItemType(DAISHIGONG, R.layout.itemlayout2);
        addItemType(SHIGONGZHONG, R.layout.itemlayout1);
        addItemType(SHIGONGED, R.layout.daishigonglayout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items must be SalfBean, and getType must return one of the three codes for any row to be
        // filled in.
        SalfBean item = (SalfBean) o;
        switch (item.getType()) {
            case DAISHIGONG:
                TextView workTime = baseViewHolder.getView(R.id.time);
                TextView taskName = baseViewHolder.getView(R.id.name);
                taskName.setText(item.getTaskname());
                // The worktime must be at least 10 characters long, since only its first 10 are
                // shown after the "deadline" label.
                workTime.setText("交底时限：" + item.getWorktime().substring(0,10));
                break;
            // Rows of this type show their layout as inflated, with no data bound.
            case SHIGONGZHONG:

                break;
            case SHIGONGED:
                TextView name = baseViewHolder.getView(R.id.tv1);
                TextView state = baseViewHolder.getView(R.id.tv2);
                name.setText(item.getTaskname());
                switch (type) {
                    case 0:
                        state.setText(item.getBeforestate());
                        break;
                    case 1:
                        state.setText(item.getAfterstate());
                        break;
                    case 2:
                        state.setText(item.getAfterstate());
                        break;
                }

                // State colours: "returned" is red, "under review" green, "new work order" and
                // "not applied" purple-ish, anything else black; with flag 0 the first three tests
                // read the before state and the last reads the after state.
                if(type==0){
                    if (item.getBeforestate().equals("退回")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorred));
                    }else if (item.getBeforestate().equals("审核中")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorlv));
                    }else if (item.getBeforestate().equals("新工单")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else if (item.getAfterstate().equals("未申请")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else {
                        state.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }  else if(type==2){
                    if (item.getAfterstate().equals("退回")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorred));
                    }else if (item.getAfterstate().equals("审核中")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorlv));
                    }else if (item.getAfterstate().equals("新工单")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else if (item.getAfterstate().equals("未申请")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else {
                        state.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }else if(type==1){
                    if (item.getAfterstate().equals("退回")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorred));
                    }else if (item.getAfterstate().equals("审核中")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorlv));
                    }else if (item.getAfterstate().equals("新工单")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else if (item.getAfterstate().equals("未申请")){
                        state.setTextColor(mContext.getResources().getColor(R.color.wordcolorzi));
                    }else {
                        state.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }

                break;
        }
    }

}
