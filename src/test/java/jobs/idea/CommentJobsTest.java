/*
 * Drives an idea's detail page (SyviRexPage) and a comment's thread page (IdeaCommentDetailPage)
 * by taps and typing, then checks both the views and the server's lists. Setup goes straight to
 * the endpoints: bobComments gets a second account's token from other, adds a comment on idea 3
 * with any number of replies, and keeps the token and comment id in fields that thread() and
 * replies() read, so it must run first. Pages are reached in a fixed order: the feed, a row tapped
 * to open the detail, then a comment row or reply button to open the thread.
 */
package jobs.idea;

import android.content.ClipboardManager;
import android.content.Context;

import app.idea.comment.cell.IdeaCommentCell;
import app.idea.commentdetail.cell.CommentReplyCell;

import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs D4, D10–D19: an idea's detail, comments, a comment's replies and the text menu. */
public class CommentJobsTest extends IdeaTest {

    private static final String WELCOME = "欢迎来到鲸愿！在这里分享你的理财心得、记账习惯和攒钱目标。";
    private static final String MORTGAGE = "提前还房贷之前，记得先用房贷计算器对比一下等额本息和等额本金的利息总额。";
    private static final String BOB = "13800004202";

    /**
     * Set only by bobComments; a test that never calls it leaves these null, so replies() and
     * thread() depend on that call coming first.
     */
    private String bob;
    private String commentId;

    /** Bob (鲸友4202) comments on the mortgage idea (id 3), with the given number of replies. */
    private void bobComments(int replies) throws Exception {
        // Bob's token, not the signed-in user's, so the comment and its replies belong to another
        // account and the long-press menus offer 举报 rather than 删除.
        bob = other(BOB);
        // The comment id from the add response is kept because the reply endpoints, and replies()
        // later, address replies by it.
        commentId = data("/idea/comment/add", "{\"ideaId\":\"3\",\"content\":\"Bob的评论\"}", bob).get("commentId").getAsString();
        // Replies are numbered from zero, so with replies = 12 the texts run Bob的回复0 to Bob的回复11,
        // and tests that pass 1 refer to Bob的回复0.
        for (int k = 0; k < replies; k++) {
            call("/idea/comment-reply/add", "{\"commentId\":\"" + commentId + "\",\"content\":\"Bob的回复" + k + "\"}", bob);
        }
    }

    /**
     * Each call builds a fresh feed and opens the row whose text matches content, so a test
     * calling it twice gets two separate detail pages.
     */
    private SyviRexPage detail(String content) {
        var main = feed();
        tap(row(main, content).itemView);
        return (SyviRexPage) next(main);
    }

    /**
     * Opens the thread by tapping the comment row itself, which works only once bobComments has
     * added "Bob的评论".
     */
    private IdeaCommentDetailPage thread(SyviRexPage detail) {
        tap(row(detail, "Bob的评论").itemView);
        return (IdeaCommentDetailPage) next(detail);
    }

    /**
     * Always reads idea 3, the mortgage idea that bobComments and the tests comment on.
     */
    private JsonArray comments(String token) {
        return list("/idea/comment/list", "{\"ideaId\":\"3\"}", token);
    }

    private JsonArray replies(String token) {
        return list("/idea/comment-reply/list", "{\"commentId\":\"" + commentId + "\"}", token);
    }

    /**
     * Checked exceptions from data are rethrown unchecked, so these lookups can sit inside the
     * conditions passed to until without a throws clause.
     */
    private JsonArray list(String path, String json, String token) {
        try {
            return data(path, json, token).getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** D4: a feed row opens the idea with its tags and comments, hot first, or newest first. */
    @Test
    public void openIdeaWithCommentsHotOrNew() throws Exception {
        // This local shadows the bob field, which stays unset in this test because bobComments is
        // not called.
        String bob = other(BOB);
        call("/idea/comment/add", "{\"ideaId\":\"1\",\"content\":\"Bob的新评论\"}", bob);
        // The like gives the comments on idea 1 different heat, which lets the two sort orders
        // below pick different leading comments.
        call("/idea/comment/like", "{\"commentId\":\"4\",\"like\":true}", bob);
        SyviRexPage detail = detail(WELCOME);

        String shown = texts(detail);
        // The tags follow the content, each on its own line, so the content followed by "理财" and
        // "生活" in that order must appear.
        assertTrue(shown, shown.contains(WELCOME + "\n理财\n生活\n"));
        // The comment button's title carries the comment count, here 2 after Bob's added comment.
        assertEquals("2", detail.commentButton.getTitleLabel().getText().toString());
        assertTrue(until(() -> detail.comments.size() == 2 && "已经开始每天记账了！".equals(detail.comments.get(0).getContent())));
        tap(detail, "按热度");
        tap(detail, "按时间");
        assertTrue(until(() -> detail.comments.size() == 2 && "Bob的新评论".equals(detail.comments.get(0).getContent())));
        assertNotNull(find(detail, "按时间"));
    }

    /** D10: 说点什么... opens the input; a sent comment heads the list and is on the server. */
    @Test
    public void commentOnIdea() throws Exception {
        String token = signIn("13800004201").getToken();
        SyviRexPage detail = detail(MORTGAGE);
        // The empty-state prompt shows because idea 3 has no comments in this test.
        assertNotNull(find(detail, "暂无评论，点击写评论"));
        tap(detail, "说点什么...");
        type(detail.commentTextView, "很实用的提醒");
        tap(detail, "发送");

        // The new comment is found on screen before the server is read, so the list request sees
        // it.
        assertTrue(until(() -> find(detail, "很实用的提醒") != null));
        assertEquals("1", detail.commentButton.getTitleLabel().getText().toString());
        // Index 0 is the newest comment, and the nickname must be that of the signed-in account
        // rather than Bob's.
        JsonObject sent = comments(token).get(0).getAsJsonObject();
        assertEquals("很实用的提醒", sent.get("content").getAsString());
        assertEquals("鲸友4201", sent.get("nickname").getAsString());
    }

    /** D10: a blank comment is refused. */
    @Test
    public void blankCommentIsRefused() throws Exception {
        bobComments(1);
        SyviRexPage detail = detail(MORTGAGE);
        // The sign-in comes after the page opens only to get a token for the server count below.
        String token = signIn("13800004203").getToken();
        tap(detail, "说点什么...");
        // Spaces alone count as blank, so the send is refused with the toast instead of reaching
        // the server.
        type(detail.commentTextView, "   ");
        tap(detail, "发送");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to land before the count is read, so 1, Bob's
        // comment alone, proves nothing was sent.
        settle(300);
        assertEquals(1, comments(token).size());
    }

    /** D11: a comment's like counts and is kept on the server. */
    @Test
    public void likeComment() throws Exception {
        bobComments(0);
        String token = signIn("13800004204").getToken();
        IdeaCommentCell cell = row(detail(MORTGAGE), "Bob的评论");
        tap(cell.likeButton);
        // The like count is checked at once, without until, so the cell updates before the server
        // answers; only the stored like is awaited.
        assertEquals("1", cell.likeButton.getTitleLabel().getText().toString());
        assertTrue(until(() -> comments(token).get(0).getAsJsonObject().get("liked").getAsBoolean()));
    }

    /** D12: a long press on my own comment offers 删除; confirmed, the comment is gone. */
    @Test
    public void deleteOwnComment() throws Exception {
        String token = signIn("13800004205").getToken();
        // The comment is added through the endpoint under the signed-in token, making it the
        // user's own, which is why its menu has no 举报.
        call("/idea/comment/add", "{\"ideaId\":\"3\",\"content\":\"说错了要删\"}", token);
        SyviRexPage detail = detail(MORTGAGE);
        row(detail, "说错了要删").itemView.performLongClick();
        settle(300);
        assertNull(find(detail, "举报"));
        tapItem(detail, "删除");
        tap(detail, "确定");

        assertTrue(until(() -> find(detail, "说错了要删") == null));
        // With no comments left the button falls back to the title "评论" instead of showing 0.
        assertEquals("评论", detail.commentButton.getTitleLabel().getText().toString());
        // Deleting the only comment on idea 3 leaves the server list empty.
        assertEquals(0, comments(token).size());
    }

    /** D13: a long press on someone else's comment offers 举报 and its reasons. */
    @Test
    public void reportComment() throws Exception {
        bobComments(0);
        signIn("13800004206");
        SyviRexPage detail = detail(MORTGAGE);
        row(detail, "Bob的评论").itemView.performLongClick();
        settle(300);
        tapItem(detail, "举报");
        // "其他" is one of the report reasons; choosing one sends the report, and success is only
        // seen through the toast.
        tap(detail, "其他");
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** D14: the reply button opens the thread, ten replies at a time. */
    @Test
    public void openThreadPaged() throws Exception {
        bobComments(12);
        signIn("13800004207");
        SyviRexPage detail = detail(MORTGAGE);
        IdeaCommentCell cell = row(detail, "Bob的评论");
        // With twelve replies the detail row shows the total in "查看全部12条回复" rather than listing
        // them.
        assertTrue(texts(detail).contains("查看全部12条回复"));
        tap(cell.replyButton);
        IdeaCommentDetailPage thread = (IdeaCommentDetailPage) next(detail);

        assertNotNull(find(thread, "12条回复"));
        // The thread loads ten replies first; scrolling to the last row loads the remaining two,
        // giving 12.
        assertTrue(until(() -> thread.replies.size() == 10));
        thread.tableView.recyclerView.scrollToPosition(thread.tableView.recyclerView.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> thread.replies.size() == 12));
    }

    /** D15: a reply to the comment, then a quote of Bob's reply, both sent and shown. */
    @Test
    public void replyAndQuoteReply() throws Exception {
        bobComments(1);
        String token = signIn("13800004208").getToken();
        IdeaCommentDetailPage thread = thread(detail(MORTGAGE));
        // The input placeholder addressing the comment's author, "回复 @鲸友4202:", is tapped to open
        // the input, so the first reply goes to the comment itself.
        tap(thread, "回复 @鲸友4202:");
        type(thread.replyTextView, "同意你的看法");
        tap(thread, "发送");
        assertTrue(until(() -> find(thread, "同意你的看法") != null));

        CommentReplyCell bobs = row(thread, "Bob的回复0");
        // The reply's id is read before quoting so the server's quotedReply can be matched to it
        // at the end.
        String quoted = bobs.reply.getReplyId();
        tap(bobs.replyButton);
        type(thread.replyTextView, "引用一下");
        tap(thread, "发送");
        // A quote is shown as the new text, then //@author: and the quoted text, so the quote must
        // render as "引用一下//@鲸友4202: Bob的回复0".
        assertTrue(until(() -> find(thread, "引用一下//@鲸友4202: Bob的回复0") != null));
        // Bob's one reply plus the two sent here gives the count 3.
        assertNotNull(find(thread, "3条回复"));

        // The server lists replies oldest first: 0 is Bob's reply, 1 the direct reply and 2 the
        // quote.
        JsonArray replies = replies(token);
        assertEquals("同意你的看法", replies.get(1).getAsJsonObject().get("content").getAsString());
        JsonObject quote = replies.get(2).getAsJsonObject();
        assertEquals("引用一下", quote.get("content").getAsString());
        assertEquals(quoted, quote.getAsJsonObject("quotedReply").get("replyId").getAsString());
    }

    /** D16: a reply's like counts and is kept on the server. */
    @Test
    public void likeReply() throws Exception {
        bobComments(1);
        String token = signIn("13800004209").getToken();
        CommentReplyCell cell = row(thread(detail(MORTGAGE)), "Bob的回复0");
        tap(cell.likeButton);
        assertEquals("1", cell.likeButton.getTitleLabel().getText().toString());
        // Bob left a single reply, so index 0 is the one just liked.
        assertTrue(until(() -> replies(token).get(0).getAsJsonObject().get("liked").getAsBoolean()));
    }

    /** D17: a long press on my own reply offers 删除; confirmed, the reply is gone. */
    @Test
    public void deleteOwnReply() throws Exception {
        bobComments(0);
        String token = signIn("13800004210").getToken();
        // The reply is added under the signed-in token, so it is the user's own and its menu
        // offers 删除.
        call("/idea/comment-reply/add", "{\"commentId\":\"" + commentId + "\",\"content\":\"我的回复要删\"}", token);
        IdeaCommentDetailPage thread = thread(detail(MORTGAGE));
        row(thread, "我的回复要删").itemView.performLongClick();
        settle(300);
        tapItem(thread, "删除");
        // Deleting a reply is confirmed with "确认", while deleting a comment uses "确定".
        tap(thread, "确认");

        assertTrue(until(() -> find(thread, "我的回复要删") == null));
        // Bob added no replies, so removing the user's one reply brings the thread count to 0.
        assertNotNull(find(thread, "0条回复"));
        assertEquals(0, replies(token).size());
    }

    /** D18: a long press on someone else's reply offers 举报 and its reasons. */
    @Test
    public void reportReply() throws Exception {
        bobComments(1);
        signIn("13800004211");
        IdeaCommentDetailPage thread = thread(detail(MORTGAGE));
        row(thread, "Bob的回复0").itemView.performLongClick();
        settle(300);
        tapItem(thread, "举报");
        // "不实信息" is the reason chosen; success is seen only through the 举报成功 toast.
        tap(thread, "不实信息");
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** D19: 复制 in a comment's menu puts its text on the clipboard. */
    @Test
    public void copyCommentText() throws Exception {
        // No sign-in is needed here, since copying reads only the comment text already on screen.
        bobComments(0);
        SyviRexPage detail = detail(MORTGAGE);
        row(detail, "Bob的评论").itemView.performLongClick();
        settle(300);
        tapItem(detail, "复制");
        // The clipboard comes from the detail activity, and its first clip item must hold exactly
        // the comment's text.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Bob的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
