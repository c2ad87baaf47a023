// Small working replacement of the JChat module's ConversationListFragment, written from the app's callers: the signed-in user's conversations, latest first.
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.eventbus.EventBus;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.Event;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> mConvs = new ArrayList<Conversation>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(mConvs.get(position));
            }
        });
        EventBus.getDefault().register(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        sortConvList();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mAdapter = null;
        super.onDestroyView();
    }

    /** A conversation was created elsewhere (contacts, group creation): show it. */
    public void onEventMainThread(Event event) {
        // Every Event reloads the whole list, whatever its type. Unlike JChat's own fragment, this
        // stub has no handler for incoming-message events, so newly received messages appear only
        // after onResume or a later Event.
        sortConvList();
    }

    /** Reloads the conversations, latest message first; shown once the list view exists. */
    public void sortConvList() {
        mConvs.clear();
        mConvs.addAll(JMessageClient.getConversationList());
        Collections.sort(mConvs, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long da = a.getLastMsgDate();
                long db = b.getLastMsgDate();
                return da == db ? 0 : (da > db ? -1 : 1);
            }
        });
        if (mAdapter == null) {
            return;
        }
        List<String> rows = new ArrayList<String>();
        for (Conversation conv : mConvs) {
            Message last = conv.getLatestMessage();
            rows.add(last == null ? conv.getTitle() : conv.getTitle() + "\n" + last.getText());
        }
        mAdapter.clear();
        mAdapter.addAll(rows);
        mAdapter.notifyDataSetChanged();
    }

    public List<Conversation> getConversations() {
        return new ArrayList<Conversation>(mConvs);
    }

    private void openChat(Conversation conv) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        if (conv.getType() == ConversationType.group) {
            intent.putExtra("fromGroup", true);
            intent.putExtra("groupId", Long.parseLong(conv.getTargetId()));
        } else {
            intent.putExtra("targetId", conv.getTargetId());
            intent.putExtra("targetAppKey", conv.getTargetAppKey());
        }
        intent.putExtra("conv_title", conv.getTitle());
        startActivity(intent);
    }
}
