/*
 * Wraps one IdeaModel reference in a public, reassignable field set by the constructor.
 */
package app.idea.holder;

import com.gardevex.whalecost.http.models.Common.IdeaModel;

public class IdeaHolder {
    public IdeaModel idea;

    public IdeaHolder(IdeaModel idea) {
        this.idea = idea;
    }
}
