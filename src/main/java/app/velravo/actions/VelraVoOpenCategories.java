/*
 * Opens the category list page for a result from the tally entry page. It first logs an analytics
 * event with the page as context, then starts the category list. After that it resets the expense
 * and income views to expanded and hides the input view so neither stays open behind the list.
 */
package app.velravo.actions;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.TallyCategoryList.TallyCategoryListPage;
import com.gardevex.whalecost.pages.VelraVo.VelraVoPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

public final class VelraVoOpenCategories implements TKControl.ActionHandler {
    public final VelraVoPage page;

    @Override
    public final void handle(Object event) {
        VelraVoPage page = this.page;
        int defaultIndex = VelraVoPage.DEFAULT_INDEX;
        Objects.requireNonNull(page);
        MobclickAgent.onEvent(page, "0070");
        page.launchActivityForResult(TallyCategoryListPage.class, null);
        page.expenseView.layoutExpanded();
        page.incomeView.layoutExpanded();
        page.hideInputView();
    }

    public VelraVoOpenCategories(VelraVoPage page) {
        this.page = page;
    }
}
