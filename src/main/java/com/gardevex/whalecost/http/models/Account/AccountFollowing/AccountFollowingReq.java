/*
 * Request body that targets one account through followerId and carries the follow flag; Gson
 * writes both fields by name.
 */
package com.gardevex.whalecost.http.models.Account.AccountFollowing;

import com.gardevex.whalecost.http.models.TKReq;

public class AccountFollowingReq extends TKReq {
    private String followerId;
    //true:加為我的關注，false:移除我的關注
    private boolean following;

    public String getFollowerId() {
        return followerId;
    }

    public boolean isFollowing() {
        return following;
    }
    public void setFollowerId(String followerId) {
        this.followerId = followerId;
    }
    public void setFollowing(boolean following) {
        this.following = following;
    }
}
