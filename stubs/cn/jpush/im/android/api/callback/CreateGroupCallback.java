// Plain in-memory stand-in of the JMessage IM service: callback of JMessageClient.createGroup.
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {

    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
