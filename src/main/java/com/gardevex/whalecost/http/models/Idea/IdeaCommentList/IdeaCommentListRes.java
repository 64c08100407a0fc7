/*
 * Wraps a list of comment models in a nested Data object. getList returns that same list, so
 * editing it changes this response too.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaCommentList;

import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 评论列表
 **/
public class IdeaCommentListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<IdeaCommentModel> list;

        public List<IdeaCommentModel> getList() {
            return list;
        }
    }
}
