// Plain in-memory stand-in of the JMessage IM service: the result callback (0 = success, otherwise the service's error code).
package cn.jpush.im.api;

public abstract class BasicCallback {

    public BasicCallback() {
    }

    public abstract void gotResult(int responseCode, String responseMessage);
}
