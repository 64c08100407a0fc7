/*
 * Wraps a list of reply models in a nested Data object. getList returns the stored list itself,
 * not a copy, and the list is null until filled.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyList;

import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 回复列表
 **/
public class IdeaCommentReplyListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<IdeaCommentReplyModel> list;

        public List<IdeaCommentReplyModel> getList() {
            return list;
        }
    }
}
