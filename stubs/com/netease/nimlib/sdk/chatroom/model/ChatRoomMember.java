/* Stand-in for NetEase NIM SDK (not served): a chat-room member. */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {
    /**
     * Kept but never read in this stub; the SDK's ChatRoomMember returns it through getAccount.
     */
    private final String account;
    private final String nick;
    private final MemberType memberType;

    public ChatRoomMember(String account, String nick, MemberType memberType) {
        this.account = account;
        this.nick = nick;
        this.memberType = memberType;
    }

    public String getNick() {
        return nick;
    }

    public MemberType getMemberType() {
        return memberType;
    }
}
