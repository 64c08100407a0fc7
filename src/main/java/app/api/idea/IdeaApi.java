/*
 * Wraps four idea endpoints over the inherited ApiClient helpers: collecting, liking and sharing
 * go out as POST, while listing uses GET. Each method passes the caller's request, dialog flag and
 * both listeners through unchanged and names the response class to expect.
 */
package app.api.idea;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaCollect.IdeaCollectReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCollect.IdeaCollectRes;
import com.gardevex.whalecost.http.models.Idea.IdeaLike.IdeaLikeReq;
import com.gardevex.whalecost.http.models.Idea.IdeaLike.IdeaLikeRes;
import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListReq;
import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListRes;
import com.gardevex.whalecost.http.models.Idea.IdeaShare.IdeaShareReq;
import com.gardevex.whalecost.http.models.Idea.IdeaShare.IdeaShareRes;

/**
 * 创意相关 API
 */
public class IdeaApi extends ApiClient {

    public void collectIdea(IdeaCollectReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        post("/idea/collect", showDialog, req, IdeaCollectRes.class, null, success, failure);
    }

    public void likeIdea(IdeaLikeReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        post("/idea/like", showDialog, req, IdeaLikeRes.class, null, success, failure);
    }

    /**
     * This is the only method here that calls get instead of post; the argument order is the same,
     * so switching verbs is a one-word change.
     */
    public void listIdeas(IdeaListReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        get("/idea/list", showDialog, req, IdeaListRes.class, null, success, failure);
    }

    public void shareIdea(IdeaShareReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        post("/idea/share", showDialog, req, IdeaShareRes.class, null, success, failure);
    }

}
