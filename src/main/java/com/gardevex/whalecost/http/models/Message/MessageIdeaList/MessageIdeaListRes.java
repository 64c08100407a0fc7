/*
 * Response for idea-related messages. data holds a list of ListItemModel entries and a total. Each
 * entry bundles an optional idea, comment and reply, each with author avatar, nickname, content,
 * time and a deleted flag, plus a read flag, message id and enum reply type. Replies can quote
 * another reply, forming a chain. All nested models are inner, non-static classes, so building one
 * in code needs an enclosing MessageIdeaListRes instance.
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaList;

import app.common.ReplyType;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

public class MessageIdeaListRes extends TKRes {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Comment payload; its createdAt is a primitive long, so a missing value reads as 0 rather
     * than null.
     */
    public class CommentModel {

        private String avatar;
        private String commentId;
        private String content;
        private String nickname;
        private long createdAt;
        private boolean deleted;

        public String getAvatar() {
            return this.avatar;
        }

        public String getCommentId() {
            return this.commentId;
        }

        public String getContent() {
            return this.content;
        }

        public String getNickname() {
            return this.nickname;
        }

        public long getCreatedAt() {
            return this.createdAt;
        }

        public boolean isDeleted() {
            return this.deleted;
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

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * The list element type here is this response's own ListItemModel declared below, not the
     * class of the same name in the like-list response.
     */
    public class Data {

        private List<ListItemModel> list;
        /**
         * total is separate from list and is not derived from its size here.
         */
        private long total;

        /**
         * Returns the stored list reference, so callers that edit it edit this response too.
         */
        public List<ListItemModel> getList() {
            return this.list;
        }

        public long getTotal() {
            return this.total;
        }

        public void setList(List<ListItemModel> list) {
            this.list = list;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    /**
     * Idea payload with the same author, content, time and deleted fields as CommentModel, keyed
     * by ideaId instead of commentId.
     */
    public class IdeaModel {

        private String avatar;
        private String content;
        private String ideaId;
        private String nickname;
        private long createdAt;
        private boolean deleted;

        public String getAvatar() {
            return this.avatar;
        }

        public String getContent() {
            return this.content;
        }

        public String getIdeaId() {
            return this.ideaId;
        }

        public String getNickname() {
            return this.nickname;
        }

        public long getCreatedAt() {
            return this.createdAt;
        }

        public boolean isDeleted() {
            return this.deleted;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setIdeaId(String ideaId) {
            this.ideaId = ideaId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Reply payload; unlike the other two payloads, its createdAt is a boxed Long that can be
     * null, so check it before unboxing.
     */
    public class ReplyModel {

        private String avatar;
        private String content;
        private String replyId;
        private String nickname;
        private Long createdAt;
        private boolean deleted;
        /**
         * Points to another ReplyModel, so replies nest: a reply quoting a reply that quotes a
         * third gives a chain three deep, and a null quotedReply ends the chain. Walk it by
         * calling getQuotedReply() in a loop until it returns null.
         */
        private ReplyModel quotedReply;

        public String getAvatar() {
            return this.avatar;
        }

        public String getContent() {
            return this.content;
        }

        public String getNickname() {
            return this.nickname;
        }

        public Long getCreatedAt() {
            return this.createdAt;
        }

        public String getReplyId() {
            return this.replyId;
        }

        public boolean isDeleted() {
            return this.deleted;
        }

        public ReplyModel getQuotedReply() {
            return this.quotedReply;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setQuotedReply(ReplyModel quotedReply) {
            this.quotedReply = quotedReply;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }
    }

    /**
     * Entry combining three payload slots with message metadata. Nothing in this class links type
     * to which of comment, idea or reply is set, so any of those getters may return null.
     */
    public class ListItemModel {

        private CommentModel comment;
        private IdeaModel idea;
        private ReplyModel reply;
        private boolean read;
        private String messageId;
        /**
         * The reply type enum is read and written through EnumTypeAdapter.
         */
        @JsonAdapter(EnumTypeAdapter.class)
        private ReplyType type;

        public CommentModel getComment() {
            return this.comment;
        }

        public IdeaModel getIdea() {
            return this.idea;
        }

        public String getMessageId() {
            return this.messageId;
        }

        public ReplyModel getReply() {
            return this.reply;
        }

        public ReplyType getType() {
            return this.type;
        }

        /**
         * read is a primitive boolean, so an absent value reads as false.
         */
        public boolean isRead() {
            return this.read;
        }

        public void setComment(CommentModel comment) {
            this.comment = comment;
        }

        public void setIdea(IdeaModel idea) {
            this.idea = idea;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setReply(ReplyModel reply) {
            this.reply = reply;
        }

        public void setType(ReplyType type) {
            this.type = type;
        }
    }
}
