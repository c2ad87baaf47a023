// Small working replacement of the JChat module's ChatDetailActivity, written from the app's callers: a group's members, and adding members picked in the app's AddMultiChatActivity.
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import jiguang.chat.utils.ToastUtil;

/** Extra "groupId". The member picker answers with request code 3 and the user names in "SelectedUser". */
public class ChatDetailActivity extends BaseActivity {
    private static final int ADD_FRIEND_REQUEST_CODE = 0x03;
    private static final String MEMBER_PICKER = "com.valtevio.jobmanage.chat.activity.AddMultiChatActivity";

    private long mGroupId;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getLongExtra("groupId", 0);
        LinearLayout page = setPageContent("群组信息");
        Button add = new Button(this);
        add.setText("添加成员");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(ChatDetailActivity.this, MEMBER_PICKER);
                intent.putExtra("add_friend_group_id", mGroupId);
                startActivityForResult(intent, ADD_FRIEND_REQUEST_CODE);
            }
        });
        page.addView(add);
        ListView members = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        members.setAdapter(mAdapter);
        page.addView(members, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        loadMembers();
    }

    private void loadMembers() {
        JMessageClient.getGroupInfo(mGroupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int status, String desc, GroupInfo groupInfo) {
                if (status != 0) {
                    ToastUtil.shortToast(ChatDetailActivity.this, desc);
                    return;
                }
                List<String> names = new ArrayList<String>();
                // Members are listed only by display name. JChat's own group detail screen also
                // offers renaming the group and leaving it, and this stub has neither.
                for (UserInfo member : groupInfo.getGroupMembers()) {
                    names.add(member.getDisplayName());
                }
                mAdapter.clear();
                mAdapter.addAll(names);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != ADD_FRIEND_REQUEST_CODE || data == null) {
            return;
        }
        ArrayList<String> selected = data.getStringArrayListExtra("SelectedUser");
        if (selected == null || selected.isEmpty()) {
            return;
        }
        JMessageClient.addGroupMembers(mGroupId, selected, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    loadMembers();
                } else if (status == 810007) {
                    ToastUtil.shortToast(ChatDetailActivity.this, "不能添加自己");
                } else {
                    ToastUtil.shortToast(ChatDetailActivity.this, "添加失败");
                }
            }
        });
    }
}
