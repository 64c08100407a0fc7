/*
 * On a request error, stops the personal home table's refresh indicator and ends load-more with no
 * more data, so neither indicator stays running.
 */
package app.idea.personalhome;

import app.net.request.ApiClient;

import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;

public final class PersonalHomeErrorCallback implements ApiClient.ErrorListener {
    public final IdeaPersonalHomePage page;

    public PersonalHomeErrorCallback(IdeaPersonalHomePage page) {
        this.page = page;
    }

    @Override
    public final void onError(Exception e) {
        this.page.ideaTableView.endRefreshing();
        this.page.ideaTableView.endLoadingMore(true);
    }
}
