// Small working replacement of the JChat module's BaseActivity, written from the app's callers: base of the chat screens, with a plain page built in code.
package jiguang.chat.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity {

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Sets a vertical page with a title bar as the content and returns the page. */
    protected LinearLayout setPageContent(String title) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0xFF2196F3);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(12), dp(12), dp(12), dp(12));
        page.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(page);
        return page;
    }
}
