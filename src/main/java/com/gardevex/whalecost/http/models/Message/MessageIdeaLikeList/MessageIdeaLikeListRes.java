/*
 * Response holding a list of like messages. The top-level data wraps a list of items and a total.
 * Each item carries who liked (avatar, nickname), which idea and message it belongs to, a
 * timestamp, read and deleted flags, and an enum target type. Both Data and ListItemModel are
 * inner, non-static classes, so code that builds them by hand needs an enclosing response, as in
 * res.new Data().
 */
package com.gardevex.whalecost.http.models.Message.MessageIdeaLikeList;

import app.common.LikeTarget;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

public class MessageIdeaLikeListRes extends TKRes {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class ListItemModel {

        private String avatar;
        private String ideaId;
        private String messageId;
        private String nickname;
        /**
         * createdAt is a boxed Long, so it can be null when absent, and unboxing it without a
         * check throws NullPointerException.
         */
        private Long createdAt;
        private boolean read;
        private boolean deleted;
        /**
         * The like target enum goes through EnumTypeAdapter during Gson conversion.
         */
        @JsonAdapter(EnumTypeAdapter.class)
        private LikeTarget type;

        public boolean isDeleted() {
            return this.deleted;
        }

        public boolean isRead() {
            return this.read;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public Long getCreatedAt() {
            return this.createdAt;
        }

        public String getIdeaId() {
            return this.ideaId;
        }

        public String getMessageId() {
            return this.messageId;
        }

        public String getNickname() {
            return this.nickname;
        }

        public LikeTarget getType() {
            return this.type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setIdeaId(String ideaId) {
            this.ideaId = ideaId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setType(LikeTarget type) {
            this.type = type;
        }
    }

    public class Data {

        private List<ListItemModel> list;
        /**
         * total is held apart from list, and nothing here keeps it equal to list.size().
         */
        private long total;

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * object.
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
}
