// Plain in-memory stand-in of the JMessage IM service: a user's profile as the service returns it.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;
    private final String appKey;
    private String nickname;
    private String notename;
    private File avatarFile;

    public UserInfo(String userName, String appKey, String nickname) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The note name the signed-in user gave this user; none is kept by the stand-in, so it is empty. */
    public String getNotename() {
        return notename == null ? "" : notename;
    }

    /** Nickname if set, else the user name. */
    public String getDisplayName() {
        String nick = getNickname();
        return nick.isEmpty() ? userName : nick;
    }

    /** The local avatar file, or null when the user has none. */
    public File getAvatarFile() {
        return avatarFile != null && avatarFile.isFile() ? avatarFile : null;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    /** Decodes the avatar file; a user without a readable avatar gets an error code and a null bitmap. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        File file = getAvatarFile();
        final Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.gotResult(ImServer.OK, ImServer.OK_DESC, bitmap);
                } else {
                    callback.gotResult(ImServer.NO_AVATAR, ImServer.NO_AVATAR_DESC, null);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + ", " + nickname + "}";
    }
}
