/*
 * Custom ViewGroup that places children left to right and wraps to a new row when the next child
 * would pass the available width. onMeasure measures every child, works out each child's rectangle
 * with its margins, and stores it in a view-to-position map; onLayout then applies those
 * rectangles. That map is the only state shared between the two passes, so layout relies on
 * measure having run first. The group's own size is the spec size under EXACTLY, otherwise the
 * widest row and the sum of the row heights.
 */
package com.valtevio.jobmanage.define_flow;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FixGridLayout extends ViewGroup
{

    public FixGridLayout(Context context)
    {
        this(context, null);
    }

    public FixGridLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局中 ViewGroup LayoutParams 为 Margin 的子项进行单独的处理
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        // With MarginLayoutParams as the default, children added without explicit params still
        // have margins that onMeasure can read.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Children inflated from XML get their margin attributes parsed into their params.
        return new MarginLayoutParams(getContext(), attrs);
    }

    //viewGroup 中视图集合，得知，这里 view 是一个无序的列表
    private Map<View, ChildViewPosition> map;

    //所在区域的坐标
    private class ChildViewPosition{
        int left;
        int right;
        int top;
        int bottom;
        /**
         * The argument order is left, top, right, bottom, which is the order View.layout expects;
         * the fields are assigned by name, so their declaration order does not matter.
         */
        public ChildViewPosition(int left,int top,int right,int bottom){
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The map is created on the first measure and cleared on later ones, so removed children
        // keep no old positions; ArrayMap is used from KITKAT onward and HashMap before that.
        if (null == map) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                map = new ArrayMap<View, ChildViewPosition>();
            } else {
                map = new HashMap<View, ChildViewPosition>();
            }
        } else {
            map.clear();
        }

        // Children must be measured first, because getMeasuredWidth and getMeasuredHeight are read
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        //布局定位使用的临时变量
        int width = 0;      //自己测量的宽度
        int height = 0;     //自己测量的高度
        int lineWidth = 0;  //一行子项的宽度
        int lineHeight = 0; //一行子项的高度

        int cCount = getChildCount(); //子 View 总数量
        for (int i=0;i<cCount;i++){
            View child = getChildAt(i); //子 View
            MarginLayoutParams lp;      //子 View 定位参数
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                lp = (MarginLayoutParams) child.getLayoutParams();
            } else {
                // Wrapping params that carry no margins gives zero margins, so such children take
                // up only their measured size.
                lp = new MarginLayoutParams(child.getLayoutParams());
            }

            //子 View 宽高，包含 Margin 的距离
            int childWidth = child.getMeasuredWidth()+lp.leftMargin+lp.rightMargin;
            int childHeight = child.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;

            //是否换行的标志
            boolean newLine = lineWidth+childWidth>w;
            // Example: with w = 300, a row already 200 wide and a child 120 wide including
            // margins, 320 > 300, so the child starts a new row at x equal to its left margin and
            // height grows by the previous row's height. A first child wider than w also enters
            // this branch but lands at the top left, because lineWidth and lineHeight are still
            // zero.
            if (newLine){ //如果需要换新行，重新计算自己的宽高
                width = Math.max(width,lineWidth);
                height += lineHeight;

                //为 view 设置位置
                map.put(child,new ChildViewPosition(lp.leftMargin, height + lp.topMargin, childWidth-lp.rightMargin, height + childHeight - lp.bottomMargin));

                //重置下一个换行的高度和宽度
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else { //如果不用换行
                //为 view 设置位置
                map.put(child,new ChildViewPosition(lineWidth+lp.leftMargin, height + lp.topMargin, lineWidth+childWidth-lp.rightMargin, height + childHeight - lp.bottomMargin));
                // A row is as tall as its tallest child; shorter children stay aligned to the
                // row's top.
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //如果是最后一行高度需要加上
            if (i==cCount-1){
                // The last row is added here, so an empty group keeps a computed width and height
                // of zero.
                width = Math.max(width,lineWidth);
                height += lineHeight;
            }
        }
        //确定最终的宽度与高度
        setMeasuredDimension(widthSpecMode==MeasureSpec.EXACTLY?w:width,heightSpecMode==MeasureSpec.EXACTLY?h:height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rectangles were computed relative to this group's own origin, so l, t, r and b are not
        // needed; each child gets its own rectangle, so the map's iteration order has no effect.
        for (View v:map.keySet()){
            ChildViewPosition cvp = map.get(v);
            v.layout(cvp.left,cvp.top,cvp.right,cvp.bottom);
        }
    }
}
