/*
 * Keeps the signed-in account as a lazily created singleton. On construction it reads the
 * "account" preference, turns that JSON into an Account with Gson, and builds a fixed two-entry
 * gender list. setCurrentAccount and synchronize serialize the account back to the same key and
 * post AccountChangedEvent. getCurrentAccount treats an account without a token as signed out and
 * clears both memory and storage.
 */
package com.gardevex.whalecost.managers.account;

import app.common.Sex;
import app.core.AppRuntime;
import base.kit.app.event.AccountChangedEvent;

import com.google.gson.Gson;

import com.gardevex.whalecost.http.models.Common.InterestModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AccountManager {
    /**
     * volatile so the double-checked locking in sharedManager never hands out a partly constructed
     * instance.
     */
    private static volatile AccountManager accountManager;

    /**
     * null when signed out; kept in step with the "account" preference by synchronize and
     * removeCurrentAccount.
     */
    private Account currentAccount;

    private Gender[] genders;

    private AccountManager(){
        this.init();
    }

    private void init(){
        String accountJSON = (String) AppRuntime.getPreference("account", String.class);
        // When the stored JSON is null, Gson returns null, so a first launch starts with no
        // account.
        this.currentAccount = (new Gson()).fromJson(accountJSON, Account.class);
        this.prepareSexs();
    }

    /**
     * Only Male and Female are offered, in that order; Sex.Unknown is never part of the list.
     */
    private void prepareSexs(){
        Gender maleGender = new Gender();
        maleGender.sex = Sex.Male;
        maleGender.name = Sex.Male.getName();
        Gender femaleGender = new Gender();
        femaleGender.sex = Sex.Female;
        femaleGender.name = Sex.Female.getName();
        this.genders = new Gender[]{maleGender, femaleGender};
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from each building one.
     */
    public static AccountManager sharedManager() {
        if(AccountManager.accountManager == null){
            synchronized (AccountManager.class) {
                if(AccountManager.accountManager == null){
                    AccountManager.accountManager = new AccountManager();
                }
            }
        }
        return AccountManager.accountManager;
    }

    public Account getCurrentAccount(){
        // A token-less account is cleared here, so callers get null in that case. Storage is wiped
        // too, so the next launch also starts signed out.
        if (this.currentAccount != null && this.currentAccount.getToken() == null){
            this.removeCurrentAccount();
        }
        return currentAccount;
    }

    public Gender[] getGenders() {
        return genders;
    }

    /**
     * Unlike setCurrentAccount, this posts no AccountChangedEvent, so listeners are not told about
     * a sign-out made through this path.
     */
    public void removeCurrentAccount(){
        this.currentAccount = null;
        AppRuntime.removePreference("account");
    }

    public void setCurrentAccount(Account currentAccount) {
        // The field is assigned before synchronize, so the stored JSON and the posted event both
        // reflect the new account.
        this.currentAccount = currentAccount;
        this.synchronize();
    }

    /**
     * Public so a caller that changes the Account in place through its setters can persist it and
     * notify listeners. The whole account is rewritten on each call.
     */
    public void synchronize(){
        String accountJSON = (new Gson()).toJson(this.currentAccount);
        AppRuntime.putPreference("account", accountJSON);
        EventBus.getDefault().post(new AccountChangedEvent());
    }

    /**
     * Gson maps JSON keys directly onto these field names, so renaming a field changes the stored
     * and parsed format.
     */
    public static class Account{
        private String accountId;
        private String avatar;
        private int followerNumber;
        private boolean following;
        private int followingNumber;
        private List<InterestModel> interests;
        private String mobile;
        private boolean mobileBinded;
        private String nickname;
        private Sex sex;
        private String token;
        private boolean wxBinded;
        private String wxName;

        public String getAccountId() {
            return accountId;
        }
        public String getAvatar() {
            return avatar;
        }
        public int getFollowerNumber() {
            return followerNumber;
        }
        public int getFollowingNumber() {
            return followingNumber;
        }
        public List<InterestModel> getInterests() {
            return interests;
        }
        public String getMobile() {
            return mobile;
        }
        public String getNickname() {
            return nickname;
        }
        public Sex getSex() {
            // A missing sex becomes Sex.Unknown in the object itself. Storage holds that value
            // only after the next synchronize.
            if(sex == null)
                this.sex = Sex.Unknown;
            return sex;
        }
        public String getToken() {
            return token;
        }
        public String getWxName() {
            return wxName;
        }
        public boolean isFollowing() {
            return following;
        }
        public boolean isMobileBinded() {
            return mobileBinded;
        }
        public boolean isWxBinded() {
            return wxBinded;
        }
        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public void setFollowerNumber(int followerNumber) {
            this.followerNumber = followerNumber;
        }
        public void setFollowing(boolean following) {
            this.following = following;
        }
        public void setFollowingNumber(int followingNumber) {
            this.followingNumber = followingNumber;
        }
        public void setInterests(List<InterestModel> interests) {
            this.interests = interests;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public void setMobileBinded(boolean mobileBinded) {
            this.mobileBinded = mobileBinded;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public void setSex(Sex sex) {
            this.sex = sex;
        }
        public void setToken(String token) {
            this.token = token;
        }
        public void setWxBinded(boolean wxBinded) {
            this.wxBinded = wxBinded;
        }
        public void setWxName(String wxName) {
            this.wxName = wxName;
        }
    }

    public static class Gender{
        private String name;
        private Sex sex;
        public String getName() {
            return name;
        }
        public Sex getSex() {
            return sex;
        }
        /**
         * Compares by sex alone and ignores name. It does not override equals, so collections and
         * equals calls never use it.
         */
        public boolean isEqual(Object object){
            return object instanceof Gender && ((Gender)object).getSex() == this.sex;

        }
        public void setName(String name) {
            this.name = name;
        }
        public void setSex(Sex sex) {
            this.sex = sex;
        }
    }
}
