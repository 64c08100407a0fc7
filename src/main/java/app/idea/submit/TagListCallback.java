package app.idea.submit;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Idea.IdeaTagList.IdeaTagListRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;

public final class TagListCallback implements ApiClient.ResponseListener {
    public final IdeaSubmitPage page;

    public TagListCallback(IdeaSubmitPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        IdeaTagListRes result = (IdeaTagListRes) tkRes;
        if (result.getCode() == 0) {
            // tagModels is set before reloadData so the tag view builds from the new list. The tag
            // view then gets a bottom offset of 40 inside tagContainer.
            this.page.tagModels = result.getData().getList();
            this.page.tagView.reloadData();
            this.page.constraintSet.clone(this.page.tagContainer);
            this.page.constraintSet.alignBottom(this.page.tagView.getId(), 0, 40, false);
            this.page.constraintSet.applyTo(this.page.tagContainer);
        }
    }
}
