// Small working replacement of the JChat module's InfoModel, written from the app's callers: holds the user a chat is opened with.
package jiguang.chat.model;

import cn.jpush.im.android.api.model.UserInfo;

public class InfoModel {
    private static final InfoModel INSTANCE = new InfoModel();

    /** The user whose chat was opened last from the contacts. */
    public UserInfo friendInfo;

    public static InfoModel getInstance() {
        return INSTANCE;
    }
}
