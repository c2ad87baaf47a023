/*
 * Builds each category row in code as a vertical LinearLayout with a CheckBox at child 0 and a
 * five-column RecyclerView at child 1, and reads reused rows back by those indexes. The grid is
 * visible only while the category is checked. Photo adapters are matched to categories by list
 * index and rewired on every getView. Check, photo click and delete events are forwarded to three
 * optional callbacks, each skipped when unset.
 */
package com.valtevio.jobmanage.dw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.ZhanZhiAddActivity;
import com.valtevio.jobmanage.dw.bean.SiteRestype;

import java.util.List;

/**
 * 站址资源分类列表：每个分类一行，复选框（分类名）下面是该分类的照片宫格（photoAdapters 按下标对应）。
 * 勾选、点照片、删照片都交给回调处理。
 */
public class ZhanzhiListAdapter extends BaseAdapter {

    private Context context;
    private List<SiteRestype> list;
    /**
     * Index i must hold the photo adapter for category i; categories beyond its size get no
     * adapter set by getView.
     */
    private List<ZhanZhiAddActivity.PhotoAdapter> photoAdapters;
    private itemDeleteCallBack deleteCallBack;
    private itemCheckCallBack checkCallBack;
    private itemCallBack callBack;

    public ZhanzhiListAdapter(Context context, List<SiteRestype> list, List<ZhanZhiAddActivity.PhotoAdapter> photoAdapters) {
        this.context = context;
        this.list = list;
        this.photoAdapters = photoAdapters;
    }

    /** 删除某分类（position）中的一张照片（deletePosition） */
    public interface itemDeleteCallBack {
        void delete(int position, int deletePosition);
    }

    /** 分类复选框被点击，isCheck 为点击前的状态 */
    public interface itemCheckCallBack {
        void itemCheck(int position, boolean isCheck);
    }

    /** 点击某分类中的一张照片（或拍照占位） */
    public interface itemCallBack {
        void sure(SiteRestype siteRestype, int position, int childPosition);
    }

    public void setItemDeleteCallBack(itemDeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public void setitemCheckCallBack(itemCheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }

    public void setItemCallBack(itemCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new CheckBox(context));
            RecyclerView recycler = new RecyclerView(context);
            recycler.setLayoutManager(new GridLayoutManager(context, 5));
            row.addView(recycler, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final SiteRestype siteRestype = list.get(position);
        CheckBox cb = (CheckBox) row.getChildAt(0);
        final RecyclerView recycler = (RecyclerView) row.getChildAt(1);
        cb.setText(siteRestype.getTypename());
        cb.setChecked(siteRestype.isCheck());
        // Visibility follows the model on every bind, so a reused row never keeps the previous
        // category's grid state.
        recycler.setVisibility(siteRestype.isCheck() ? View.VISIBLE : View.GONE);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled, so the callback gets the state before the click:
                // ticking an unchecked box calls itemCheck(position, false).
                boolean now = ((CheckBox) v).isChecked();
                // The grid reacts at once, but this adapter never writes SiteRestype.check, so
                // after the next getView the row follows whatever isCheck then returns.
                recycler.setVisibility(now ? View.VISIBLE : View.GONE);
                if (checkCallBack != null) {
                    checkCallBack.itemCheck(position, !now);
                }
            }
        });
        if (position < photoAdapters.size()) {
            ZhanZhiAddActivity.PhotoAdapter photoAdapter = photoAdapters.get(position);
            // The same adapter stays attached to the grid, so replacing its listeners each time
            // keeps position pointing at the row now shown.
            photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition) {
                    if (callBack != null) {
                        callBack.sure(siteRestype, position, childPosition);
                    }
                }
            });
            photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int childPosition) {
                    // Only clicks on the child with id delete are forwarded; other child clicks
                    // inside a photo item are ignored.
                    if (view.getId() == R.id.delete && deleteCallBack != null) {
                        deleteCallBack.delete(position, childPosition);
                    }
                }
            });
            recycler.setAdapter(photoAdapter);
        }
        return row;
    }
}
