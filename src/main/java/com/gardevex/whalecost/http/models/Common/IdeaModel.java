/*
 * Carries one posted idea: author display data, content, counters, the current viewer's liked and
 * collected flags, and its tags. The counters and flags are stored independently, so nothing keeps
 * a count in step with a flag or list. The empty nested class serves only as a distinct type.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class IdeaModel implements Serializable {
    private String accountId;
    private String avatar;
    /**
     * Each counter is an int that defaults to 0 when unset, and none is recomputed here. Setting
     * collected to true leaves collectNumber unchanged.
     */
    private int collectNumber;
    private boolean collected;
    /**
     * Not derived from any comment list, because this class holds none. It is just the stored
     * number.
     */
    private int commentsNumber;
    private String content;
    /**
     * A long that defaults to 0 when unset. Its unit and epoch are set by the producer.
     */
    private long createdAt;
    private String ideaId;
    private int likeNumber;
    private boolean liked;
    private String nickname;
    private boolean official;
    private int shareNumber;
    /**
     * Held by reference and may be null or empty. The order is whatever the producer gave.
     */
    private List<IdeaTagModel> tags;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getIdeaId() {
        return ideaId;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public List<IdeaTagModel> getTags() {
        return tags;
    }

    /**
     * Boolean getters use the "is" prefix, so bean tools expose collected, liked and official.
     */
    public boolean isCollected() {
        return collected;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setIdeaId(String ideaId) {
        this.ideaId = ideaId;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setTags(List<IdeaTagModel> tags) {
        this.tags = tags;
    }

    /**
     * Has no fields or methods, so an instance carries no data beyond its type. Being static, it
     * can be created without an IdeaModel.
     */
    public static class IdeaSubmitEvent {
    }
}
