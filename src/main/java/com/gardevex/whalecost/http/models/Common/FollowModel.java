/*
 * Follow entry for one account: its id, avatar, nickname and a following flag.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

/**
 * @desc   : 关注实体
 */
public class FollowModel implements Serializable {
    /**
     * The fields are public, so code can read or write them directly without going through the
     * accessors. The getters and setters add no checks, so both paths have the same effect.
     */
    public String accountId;
    public String avatar;
    public boolean following;
    public String nickname;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
