/*
 * Holds one account's profile fields in a nested Data object that has getters only.
 */
package com.gardevex.whalecost.http.models.Account.SingleAccount;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 单个账号信息
 **/
public class SingleAccountRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String avatar;
        /**
         * These two counts are int, unlike the long counts in the count responses, so they top out
         * at 2,147,483,647.
         */
        private int followerNumber;
        private int followingNumber;
        private String nickname;
        private int sex;
        /**
         * A primitive boolean, so it reads false when it is never set.
         */
        private boolean following;

        public String getAvatar() {
            return avatar;
        }

        public int getFollowerNumber() {
            return followerNumber;
        }

        public int getFollowingNumber() {
            return followingNumber;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public boolean isFollowing() {
            return following;
        }
    }
}
