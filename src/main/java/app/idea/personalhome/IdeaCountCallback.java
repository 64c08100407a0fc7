/*
 * Turns the idea-count response into the page's tip label text. A response code of 0 is the only
 * one acted on. The ordinal of the page's listType picks one of three fixed prefixes, the idea
 * count is appended, and then a shared suffix. Any ordinal other than 3, 4 or 5 leaves the label
 * as it was.
 */
package app.idea.personalhome;

import app.net.request.ApiClient;
import app.support.view.helper.ResultLayoutHelper;

import com.gardevex.whalecost.http.models.Account.SingleAccountIdeaCount.SingleAccountIdeaCountRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

public final class IdeaCountCallback implements ApiClient.ResponseListener {
    public final IdeaPersonalHomePage page;

    public IdeaCountCallback(IdeaPersonalHomePage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes tkRes) {
        SingleAccountIdeaCountRes result = (SingleAccountIdeaCountRes) tkRes;
        // A nonzero code is ignored, so the label keeps any earlier text.
        if (result.getCode() == 0) {
            // The label text depends on which idea list the page shows
            switch (this.page.listType.ordinal()) {
                // The cases match by ordinal, so reordering the list-type enum's constants changes
                // which text each list gets.
                case 3:
                    // For ordinal 3 and an idea count of 7, the text is this prefix, then 7, then
                    // the suffix.
                    this.page.tipLabel.setText(ResultLayoutHelper.newBuilder("\u5171\u53d1\u5e03\u4e86")
                            .append(result.getData().getIdeaNumber()).append("\u6761\u9cb8\u613f").toString());
                    break;
                case 4:
                    this.page.tipLabel.setText(ResultLayoutHelper.newBuilder("\u5171\u6536\u85cf\u4e86")
                            .append(result.getData().getIdeaNumber()).append("\u6761\u9cb8\u613f").toString());
                    break;
                case 5:
                    this.page.tipLabel.setText(ResultLayoutHelper.newBuilder("\u5171\u8d5e\u4e86")
                            .append(result.getData().getIdeaNumber()).append("\u6761\u9cb8\u613f").toString());
                    break;
                default:
                    break;
            }
        }
    }
}
