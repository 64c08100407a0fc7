/*
 * Carries one comment on an idea, together with its author display data, like state, flags and a
 * list of replies. It is a plain serializable bean, and nothing in it computes or checks anything.
 * Counts and lists are stored separately, so a count and the list it describes can disagree.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;
import java.util.List;

public class IdeaCommentModel implements Serializable {
    private String accountId;
    private String avatar;
    private String commentId;
    private String content;
    /**
     * A long, so it defaults to 0 when unset. Its unit and epoch are decided by whoever fills it.
     */
    private long createdAt;
    private String ideaId;
    /**
     * The count and the liked flag are independent, so setting liked to true does not change
     * likeNumber. Any increment is up to the caller.
     */
    private int likeNumber;
    private boolean liked;
    private String nickname;
    /**
     * The primitive flags default to false when not set or absent from the input.
     */
    private boolean official;
    /**
     * Held by reference and may be null. The list may hold fewer entries than repliesNumber,
     * because nothing links the two.
     */
    private List<IdeaCommentReplyModel> replies;
    /**
     * A separate stored count, not derived from replies.size(). For example, it can be 12 while
     * replies holds 3 items.
     */
    private int repliesNumber;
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

    public String getIdeaId() {
        return ideaId;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public List<IdeaCommentReplyModel> getReplies() {
        return replies;
    }

    public int getRepliesNumber() {
        return repliesNumber;
    }

    /**
     * The boolean getters use the "is" prefix, so bean tools expose them as liked, official and
     * starter.
     */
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

    public void setReplies(List<IdeaCommentReplyModel> replies) {
        this.replies = replies;
    }

    public void setRepliesNumber(int repliesNumber) {
        this.repliesNumber = repliesNumber;
    }

    public void setStarter(boolean starter) {
        this.starter = starter;
    }
}
