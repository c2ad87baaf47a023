/*
 * Exercises chat through the JMessageClient calls the app uses. ImServer is reset and a colleague
 * registered as peer before each test. The first test opens the colleague from the contacts tree
 * and sends a message. It expects the message in the chat list and as a row on the conversations
 * tab. The second test creates a group, adds peer, opens the group from the group list and sends
 * there. Rows are compared as the string form of adapter items, and views are found by walking the
 * window's view tree with find.
 */
package com.valtevio.jobmanage.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.testing.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.GroupActivity;

/** Chat (JMessage stand-in) from the contacts tab: with a colleague, in a group; the conversations tab lists them. */
public class ChatTest extends BackendTest {

    @Before
    public void colleagueHasSignedInOnce() throws Exception {
        ImServer.reset();
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        info.setNickname("李四");
        // The callback ignores the status, so a failed registration shows only in later
        // assertions.
        JMessageClient.register("peer", "123456", info, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        // the contacts on the phone agree with the server's counts
        answer("/JobManagerController2/getDeptPeopleUpdateInfo", "{\"updatetime\":1704067200000,\"groupcount\":2,\"peoplecount\":3,\"rows\":[]}");
    }

    @Test
    public void messageToAColleagueShowsInTheChatAndOnTheConversationsTab() throws Exception {
        Main main = MainTabs.open(MainTabs.CONTACTS);
        ListView tree = main.findViewById(R.id.lv_constacts);
        // Waits up to five seconds of wall time for at least three tree rows.
        for (long end = System.currentTimeMillis() + 5000; (tree.getAdapter() == null || tree.getAdapter().getCount() < 3)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // rowOf counts rows after the header views, and 1 adds back the single header. This gives
        // the list position performItemClick expects.
        tree.performItemClick(null, 1 + rowOf(tree, "李四"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("peer", open.getStringExtra("targetId"));
        assertEquals("李四", open.getStringExtra("conv_title"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        send(chat, "明天八点集合");
        // A chat row reads sender, colon, text; the sender here is the signed-in test user.
        assertEquals("[测试员: 明天八点集合]", rows(find(chat.getWindow().getDecorView(), ListView.class)).toString());

        tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(MainTabs.CONVERSATIONS));
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = find(main.findViewById(R.id.realtabcontent), ListView.class);
        // A conversation row's string is the title and the last message on two lines.
        assertEquals("[李四\n明天八点集合]", rows(conversations).toString());
    }

    @Test
    public void groupMessageShowsInTheGroupChat() throws Exception {
        Main main = MainTabs.open(MainTabs.CONTACTS);
        // A one-element array lets the anonymous callback hand the new group id back to the test.
        final long[] group = new long[1];
        JMessageClient.createGroup("工程群", "", new CreateGroupCallback() {
            @Override
            public void gotResult(int status, String desc, long groupId) {
                group[0] = groupId;
            }
        });
        // Running the looper lets the callback fire first. Otherwise group[0] would still be 0
        // when passed to addGroupMembers.
        shadowOf(Looper.getMainLooper()).idle();
        JMessageClient.addGroupMembers(group[0], Collections.singletonList("peer"), new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });

        tap(main.findViewById(R.id.ll_constact_group));
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = find(groups.getWindow().getDecorView(), ListView.class);
        assertEquals("[工程群]", rows(list).toString());
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(groups).getNextStartedActivity();
        // getLongExtra returns 0 when groupId is absent, so this checks that the new group's id
        // was passed.
        assertEquals(group[0], open.getLongExtra("groupId", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        send(chat, "工地下午停电");
        assertEquals("[测试员: 工地下午停电]", rows(find(chat.getWindow().getDecorView(), ListView.class)).toString());
    }

    /**
     * Types into the first EditText on the chat page, taps the button labelled 发送, and runs the
     * looper so the message reaches the list.
     */
    private static void send(ChatActivity chat, String text) {
        View page = chat.getWindow().getDecorView();
        find(page, EditText.class).setText(text);
        tap(find(page, Button.class, "发送"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the index of the first GroupUserInfo2 whose name matches, counted after the header
     * views, or fails the test.
     */
    private static int rowOf(ListView tree, String name) {
        ListAdapter adapter = tree.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupUserInfo2 && name.equals(((GroupUserInfo2) adapter.getItem(i)).getName())) {
                return i - tree.getHeaderViewsCount();
            }
        }
        throw new AssertionError(name + " not in the tree");
    }

    /**
     * Takes String.valueOf of each adapter item in order, so the assertions rest on the items'
     * toString.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first view of type (with text, when given) under root. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth-first, parent before children, and returns the first match. When text is
        // given, a matching type must be a TextView or the cast throws ClassCastException.
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers use the result directly, so a view that is not found surfaces as a
        // NullPointerException in them.
        return null;
    }
}
