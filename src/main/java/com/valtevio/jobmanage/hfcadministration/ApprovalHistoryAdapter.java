/*
 * Binds each approval history entry to a timeline row: step heading, connecting lines, approver
 * name, state, remark, date and the approver's avatar. The number string drives the timeline
 * shape: a value containing the step marker shows a heading and hides the line above, and one
 * containing "last" hides the line below. The avatar loads through JMessageClient in two
 * asynchronous steps, user info then bitmap, and each result is applied only if the avatar view
 * still carries this entry as its tag.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CircleImageView;

import java.util.List;

public class  ApprovalHistoryAdapter extends BaseQuickAdapter<AdminHistoryBean.ListEntity, BaseViewHolder> {
    public ApprovalHistoryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdminHistoryBean.ListEntity item) {
        TextView number = (TextView) holder.getView(R.id.first);
        View underLine=holder.getView(R.id.underline);
        View upLine=holder.getView(R.id.upline);
        CircleImageView avatar = (CircleImageView) holder.getView(R.id.tv_index);
        TextView applyer_name = (TextView) holder.getView(R.id.tv_item_applyer2);
        TextView state = (TextView) holder.getView(R.id.tv_item_applyer4);
        TextView content = (TextView) holder.getView(R.id.tv_item_applyer6);
        TextView applyer_time = (TextView) holder.getView(R.id.tv_item_time);
        // An entry whose number holds the marker starts a step, so its heading shows and upLine is
        // hidden; an empty number takes the else branch and the line above stays visible.
        if (!item.number.isEmpty() && item.number.contains("第")) {
            number.setText(item.number);
            number.setVisibility(View.VISIBLE);
            upLine.setVisibility(View.INVISIBLE);

        } else {
            number.setVisibility(View.GONE);
            upLine.setVisibility(View.VISIBLE);
        }
        // Checked apart from the test above, so one entry can both start a step and end the
        // timeline, hiding both lines.
        if (!item.number.isEmpty() && item.number.contains("last")) {
            underLine.setVisibility(View.GONE);
        } else {
            underLine.setVisibility(View.VISIBLE);
        }
        applyer_name.setText(item.getAdName());

        state.setText(item.getAdState());
        // State text containing the first marker character is coloured yitongguo, text containing
        // the second weitongguo; other states keep their current colour.
        if (item.getAdState().contains("已")){
            state.setTextColor(mContext.getResources().getColor(R.color.yitongguo));
        }else if (item.getAdState().contains("不")){
            state.setTextColor(mContext.getResources().getColor(R.color.weitongguo));
        }
        content.setText(item.getAdContent());
        applyer_time.setText(item.getAdDate());
        // The result arrives later through the callback and is applied to the avatar view captured
        // here, provided the view is still bound to this entry.
        avatar.setTag(item);
        JMessageClient.getUserInfo(item.getAdAccount(), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                // Reference comparison, so any other entry now bound to the view stops this
                // result, even one with equal fields.
                if (avatar.getTag() != item) {
                    return;
                }
                // Without user info the image is cleared and the logo set as background, so the
                // fallback shows behind an empty image.
                if (userInfo == null){
                    avatar.setImageDrawable(null);
                    avatar.setBackgroundResource(R.drawable.logo_3);
                }else {
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                            // Checked again because the bitmap arrives in a second callback, after
                            // which the row may have been rebound.
                            if (avatar.getTag() != item) {
                                return;
                            }
                            // Response code 0 means the bitmap loaded; any other code sets the
                            // logo as the image instead.
                            if (responseCode == 0) {
                                avatar.setImageBitmap(avatarBitmap);
                            } else {
                                avatar.setImageResource(R.drawable.logo_3);
                            }
                        }
                    });
                }

            }
        });
    }

}
