/*
 * Validates a new idea on the submit page and posts it. After logging the confirm analytics event,
 * it rejects text under five characters with a toast. It then builds the request from the text
 * and, when the page offers tags, from the ids of the selected tags. If tags are offered but none
 * is selected, it shows a toast and sends nothing. Otherwise it posts to /idea/add and passes the
 * reply to SubmitResultCallback.
 */
package app.idea.submit;

import app.net.request.api.ApiRequest;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.IdeaAdd.IdeaAddReq;
import com.gardevex.whalecost.http.models.Idea.IdeaAdd.IdeaAddRes;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class SubmitIdeaAction implements TKControl.ActionHandler {
    public final IdeaSubmitPage page;

    public SubmitIdeaAction(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void handle(Object target) {
        MobclickAgent.onEventObject(this.page, "0007", new ConfirmEventParams(this.page));
        // length() counts the text's chars, so four characters are rejected and five pass.
        if (this.page.ideaTextView.getTxt().length() < 5) {
            ToastUtils.show("\u8bf7\u81f3\u5c11\u8f93\u51655\u4e2a\u5b57");
        } else {
            IdeaAddReq req = new IdeaAddReq();
            req.setContent(this.page.ideaTextView.getTxt());
            List<IdeaTagModel> tags = this.page.tagModels;
            // With a null or empty tag list, the request carries no tag ids and no selection is
            // required.
            if (tags != null && tags.size() > 0) {
                ArrayList<String> tagIds = new ArrayList<>();
                List<Integer> selectedIndexes = this.page.tagView.getSelectedIndexes();
                // Walking tagModels in index order keeps the tag ids in display order, whatever
                // order the selected indexes arrive in. A selected index past the end of the list
                // is never reached.
                for (int i = 0; i < this.page.tagModels.size(); i++) {
                    if (selectedIndexes.contains(i)) {
                        tagIds.add(this.page.tagModels.get(i).getTagId());
                    }
                }
                // At least one tag must be chosen when tags are offered
                if (tagIds.size() == 0) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u6807\u7b7e");
                    return;
                }
                req.setTagIds(tagIds);
            }
            new ApiRequest().post("/idea/add", true, req, IdeaAddRes.class, null,
                    new SubmitResultCallback(this.page), null);
        }
    }
}
