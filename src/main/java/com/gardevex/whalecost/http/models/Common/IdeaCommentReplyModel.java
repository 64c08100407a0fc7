/*
 * Carries one reply under a comment, with author display data, like state and flags. It may nest
 * the reply it quotes. It points to its parent comment by id only and holds no idea id. As a plain
 * serializable bean, it does no checks.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class IdeaCommentReplyModel implements Serializable {
    private String accountId;
    private String avatar;
    /**
     * The parent comment's id, and the only link back to it. replyId identifies this reply itself.
     */
    private String commentId;
    private String content;
    /**
     * A long that defaults to 0 when unset, with its unit set by whoever fills it.
     */
    private long createdAt;
    /**
     * Stored separately from liked, so toggling the flag leaves the count as it was.
     */
    private int likeNumber;
    private boolean liked;
    private String nickname;
    private boolean official;
    /**
     * Another reply of the same type, so quotes can nest. A chain ends at the first null
     * quotedReply, for example reply A quoting B quoting nothing.
     */
    private IdeaCommentReplyModel quotedReply;
    private String replyId;
    private boolean starter;

    public String getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the quoted object itself, not a copy, so changes through it affect the nested reply.
     */
    public IdeaCommentReplyModel getQuotedReply() {
        return quotedReply;
    }

    public String getReplyId() {
        return replyId;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isStarter() {
        return starter;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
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

    public void setQuotedReply(IdeaCommentReplyModel quotedReply) {
        this.quotedReply = quotedReply;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setStarter(boolean starter) {
        this.starter = starter;
    }
}
