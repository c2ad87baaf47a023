/*
 * Binds each Session to a two-line system row: the first line is the display name, four spaces and
 * the time, and the second is the latest message text. Rows are recycled through convertView. The
 * list is read live by reference, so changes show once the adapter is notified.
 */
package com.valtevio.jobmanage.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtevio.jobmanage.chat.bean.Session;

import java.util.List;

/**
 * 会话列表：对方或群名称、时间，最近一条消息
 */
public class SessionAdapter extends BaseAdapter {

    private Context context;
    private List<Session> list;

    public SessionAdapter(Context context, List<Session> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Session session = list.get(position);
        // A non-empty roomNickName wins; otherwise the part of from before '@' is used, e.g.
        // "bob@host/res" gives "bob", and a null from gives an empty name.
        String name = !TextUtils.isEmpty(session.getRoomNickName()) ? session.getRoomNickName()
                : (session.getFrom() == null ? "" : session.getFrom().split("@")[0]);
        String content = session.getContent() == null ? "" : session.getContent();
        // Friend-request sessions ignore the stored content and show fixed text, chosen by whether
        // isdispose is "1".
        if ("msg_type_add_friend".equals(session.getType())) {
            content = "1".equals(session.getIsdispose()) ? "已同意好友请求" : "请求添加您为好友";
        }
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(name + "    " + (session.getTime() == null ? "" : session.getTime()));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(content);
        return convertView;
    }
}
