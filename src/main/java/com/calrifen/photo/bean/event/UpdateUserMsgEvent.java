package com.calrifen.photo.bean.event;

/**
 * Posted after the nickname or head image changed; either may be empty.
 */
public class UpdateUserMsgEvent {

    private String nickname;
    private String headImage;

    public UpdateUserMsgEvent(String nickname, String headImage) {
        this.nickname = nickname;
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }
}
