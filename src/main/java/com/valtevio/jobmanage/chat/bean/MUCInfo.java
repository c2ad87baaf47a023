/*
 * Plain holder for one room membership: account, room and nickname, all settable and null until
 * set. toString prints all three fields, showing unset ones as "null".
 */
package com.valtevio.jobmanage.chat.bean;

/**
 * 登录时服务器推送的所在群：账号、房间、昵称
 */
public class MUCInfo {

    private String account;
    private String room;
    private String nickname;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "MUCInfo{account=" + account + ", room=" + room + ", nickname=" + nickname + "}";
    }
}
