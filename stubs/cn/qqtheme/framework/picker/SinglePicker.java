// Replacement of WheelPicker's (cn.qqtheme) SinglePicker (small working replacement written from the app's callers).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing the items; a tap reports the item and its index and closes the dialog.
 */
public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private CharSequence title;
    private Integer dividerColor;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = Arrays.asList(items);
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void show() {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items));
        if (dividerColor != null) {
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (onItemPickListener != null) {
                    onItemPickListener.onItemPicked(position, items.get(position));
                }
            }
        });
        dialog.show();
    }
}
