/*
 * Wraps one IdeaCommentModel reference in a public field that callers may reassign after
 * construction.
 */
package app.idea.holder;

import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;

public class IdeaCommentHolder {
    public IdeaCommentModel comment;

    public IdeaCommentHolder(IdeaCommentModel comment) {
        this.comment = comment;
    }
}
