// Small working replacement of the JChat module's GroupActivity, written from the app's callers: lists the signed-in user's groups and opens their chats.
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import jiguang.chat.utils.ToastUtil;

public class GroupActivity extends BaseActivity {
    private final List<GroupInfo> mGroups = new ArrayList<GroupInfo>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = setPageContent("群组");
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupInfo group = mGroups.get(position);
                Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                intent.putExtra("fromGroup", true);
                intent.putExtra("groupId", group.getGroupID());
                intent.putExtra("conv_title", titleOf(group));
                intent.putExtra("membersCount", group.getGroupMembers().size());
                startActivity(intent);
            }
        });
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private void loadGroups() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int status, String desc, List<Long> ids) {
                mGroups.clear();
                mAdapter.clear();
                if (status != 0) {
                    ToastUtil.shortToast(GroupActivity.this, desc);
                    return;
                }
                for (Long id : ids) {
                    JMessageClient.getGroupInfo(id, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int status, String desc, GroupInfo groupInfo) {
                            if (status == 0) {
                                mGroups.add(groupInfo);
                                mAdapter.add(titleOf(groupInfo));
                            }
                        }
                    });
                }
            }
        });
    }

    /** The group name, or its members' names when it has none. */
    static String titleOf(GroupInfo group) {
        if (!group.getGroupName().isEmpty()) {
            return group.getGroupName();
        }
        StringBuilder sb = new StringBuilder();
        for (UserInfo member : group.getGroupMembers()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(member.getDisplayName());
        }
        return sb.toString();
    }
}
