// Plain in-memory stand-in of the JMessage IM service: callback of JMessageClient.getGroupIDList.
package cn.jpush.im.android.api.callback;

import java.util.List;

public abstract class GetGroupIDListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIDList);
}
