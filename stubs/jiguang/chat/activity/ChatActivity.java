// Small working replacement of the JChat module's ChatActivity, written from the app's callers: shows a conversation's messages and sends typed text.
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import jiguang.chat.utils.ToastUtil;

/**
 * Extras: single chat "targetId" (user name), "targetAppKey"; group chat "fromGroup" (true), "groupId";
 * both "conv_title". A missing conversation is created.
 */
public class ChatActivity extends BaseActivity {
    private Conversation mConv;
    private long mGroupId;
    private ListView mMsgList;
    private EditText mInput;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("fromGroup", false)) {
            mGroupId = intent.getLongExtra("groupId", 0);
            mConv = JMessageClient.getGroupConversation(mGroupId);
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(mGroupId);
            }
        } else {
            String targetId = intent.getStringExtra("targetId");
            mConv = JMessageClient.getSingleConversation(targetId, intent.getStringExtra("targetAppKey"));
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(targetId, intent.getStringExtra("targetAppKey"));
            }
        }
        if (mConv == null) {
            ToastUtil.shortToast(this, "无法打开会话");
            finish();
            return;
        }
        String title = intent.getStringExtra("conv_title");
        LinearLayout page = setPageContent(TextUtils.isEmpty(title) ? mConv.getTitle() : title);

        if (mGroupId != 0) {
            Button detail = new Button(this);
            detail.setText("群组信息");
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailIntent = new Intent(ChatActivity.this, ChatDetailActivity.class);
                    detailIntent.putExtra("groupId", mGroupId);
                    startActivity(detailIntent);
                }
            });
            page.addView(detail);
        }

        mMsgList = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mMsgList.setAdapter(mAdapter);
        page.addView(mMsgList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(this);
        mInput.setHint("输入消息");
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        page.addView(inputBar);
        refreshMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            refreshMessages();
        }
    }

    private void sendText() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message msg = mConv.createSendTextMessage(text);
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    refreshMessages();
                } else {
                    ToastUtil.shortToast(ChatActivity.this, "发送失败: " + desc);
                }
            }
        });
        JMessageClient.sendMessage(msg);
        mInput.setText("");
    }

    private void refreshMessages() {
        List<String> lines = new ArrayList<String>();
        // Each message becomes a single line of the sender's display name and its text, and
        // nothing else is drawn; JChat's own chat screen also renders images, voice and other
        // non-text messages, which this stub does not.
        for (Message msg : mConv.getAllMessage()) {
            lines.add(msg.getFromUser().getDisplayName() + ": " + msg.getText());
        }
        mAdapter.clear();
        mAdapter.addAll(lines);
        mAdapter.notifyDataSetChanged();
        mMsgList.setSelection(lines.size() - 1);
    }

    public Conversation getConversation() {
        return mConv;
    }
}
