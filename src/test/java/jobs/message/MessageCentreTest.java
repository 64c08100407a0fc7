/*
 * Tests how messages reach the signed-in user: OTHER comments, replies and likes on ME's content
 * through the backend, and the app's home badge and message centre must then reflect it. Each test
 * builds its data with the backend helpers idea, comment and call before opening any page, so the
 * first load already sees the messages. After that, the tests drive the screens with tap, next,
 * until and settle, and read the views' fields. Some tests go back to the backend afterwards,
 * through count, to check that opening a message changed its unread state.
 */
package jobs.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.pages.home.HomePage;
import app.table.drag.TableCellViewHolder;
import app.ui.notification2.IdeaLikeTableViewCell;
import app.ui.notification2.IdeaTableViewCell;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.pages.MessageList.MessageListPage;
import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaLikeView;
import com.gardevex.whalecost.pages.MessageList.components.MessageListIdeaView;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs E1, E2, E3, E6: another user's comments, replies and likes on the app user's posts become
 * messages, counted on 首页's red dot and the message centre's tabs, listed there and opening the post.
 */
public class MessageCentreTest extends AppTest {

    /**
     * Two accounts: OTHER produces the comments, replies and likes, and ME receives them as
     * messages. ME signs in second in each test, so the pages opened afterwards are expected to
     * show ME's messages.
     */
    private static final String ME = "13905000001";
    private static final String OTHER = "13905000002";

    /** Posts an idea as the token's account and answers its id. */
    private String idea(String token, String content) throws Exception {
        // Posts first, then reads the first entry of the listType 40 list (page 0, limit 10) and
        // takes that as the new post. If the list comes back empty, get(0) throws.
        call("/idea/add", "{\"content\":\"" + content + "\",\"tagIds\":[\"1\"]}", token);
        // The list call passes the same token, so it lists that account's own posts in the order
        // the backend returns them.
        return call("/idea/list", "{\"listType\":40,\"page\":0,\"limit\":10}", token).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("ideaId").getAsString();
    }

    /**
     * Answers the backend's commentId for the new comment, so replies and comment likes can target
     * it.
     */
    private String comment(String token, String ideaId, String content) throws Exception {
        return call("/idea/comment/add", "{\"ideaId\":\"" + ideaId + "\",\"content\":\"" + content + "\"}", token)
                .getAsJsonObject("data").get("commentId").getAsString();
    }

    /**
     * Sends an empty JSON body and reads one numeric field of data as a long. A missing field
     * makes get return null and the call fails.
     */
    private long count(String path, String field, String token) throws Exception {
        return call(path, "{}", token).getAsJsonObject("data").get(field).getAsLong();
    }

    /** The cell the table shows for a row of its first section. */
    private static TableCellViewHolder row(TKTableView table, int index) {
        // Only children the RecyclerView has laid out are scanned, so a row scrolled off screen is
        // reported as missing.
        RecyclerView list = table.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // A holder matches when it is a TableCellViewHolder whose model is non-null and whose
            // model length equals index. The first match in child order wins.
            if (holder instanceof TableCellViewHolder cell && cell.model != null && cell.model.length == index) return cell;
        }
        throw new AssertionError("no row " + index);
    }

    @Test
    public void homeDotAndMessageCentreCountUnreadMessages() throws Exception {
        String other = signIn(OTHER).getToken();
        String me = signIn(ME).getToken();
        String ideaId = idea(me, "我的第一个鲸愿内容");
        // The activity is built through Robolectric with an explicit Intent, and the controller is
        // kept so the test can pause and resume it later.
        ActivityController<TKTabBarActivity> controller = Robolectric.buildActivity(TKTabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TKTabBarActivity.class)).setup();
        settle(600);
        TKTabBarActivity main = controller.get();
        HomePage home = (HomePage) main.fragments.get(0);
        // With no messages yet, the home badge starts hidden.
        assertEquals(View.GONE, home.badgeView.getVisibility());

        comment(other, ideaId, "写得真好");
        call("/idea/like", "{\"ideaId\":\"" + ideaId + "\",\"like\":true}", other);
        // The comment and like are made while the page is showing. Passing the activity through
        // pause and resume is what the test relies on to make the badge turn visible.
        controller.pause().resume();
        assertTrue(until(() -> home.badgeView.getVisibility() == View.VISIBLE));

        // The first right bar button of 首页's navigation bar is expected to open the message
        // centre.
        tap(home.navigationBar.getRightBarButtonItems().get(0));
        Activity centre = next(main);
        assertTrue(centre instanceof MessageListPage);
        // The screen text reads top to bottom: the title, then each tab title followed by its
        // count, here one comment and one like.
        assertTrue(texts(centre), texts(centre).startsWith("消息\n评论\n1\n点赞\n1\n通知\n"));
        TabLayout tabs = ((MessageListPage) centre).categoryNumberView.tabLayout;
        assertEquals(2, ((MessageListPage) centre).categoryNumberView.getChildCount()); // the page's indicator track and one tab bar
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's custom view holds exactly two children, so a missing or extra count label
            // fails here.
            assertEquals(2, ((ViewGroup) tabs.getTabAt(i).getCustomView()).getChildCount()); // a title and its count
        }
    }

    @Test
    public void signedOutHomeShowsNoDotAndNoLoginToast() throws Exception {
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        assertEquals(View.GONE, ((HomePage) main.fragments.get(0)).badgeView.getVisibility());
        // Signed out, opening the main screen must not raise any toast, for example a login
        // prompt.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentMessageOpensThePostAndIsRead() throws Exception {
        String other = signIn(OTHER).getToken();
        String me = signIn(ME).getToken();
        String ideaId = idea(me, "我的第一个鲸愿内容");
        comment(other, ideaId, "写得真好");

        MessageListPage centre = open(MessageListPage.class, null);
        MessageListIdeaView comments = (MessageListIdeaView) centre.pageViews.get(0);
        // The comment is ME's only message, so it is row 0 of the comments tab, with its unread
        // badge showing.
        IdeaTableViewCell cell = (IdeaTableViewCell) row(comments.tableView, 0);
        assertEquals("鲸友0002 评论了你的鲸愿", cell.titleLabel7.getText().toString());
        assertEquals("写得真好", cell.contentLabel.getText().toString());
        assertEquals("我的第一个鲸愿内容", cell.referredContentLabel.getText().toString());
        assertEquals(View.VISIBLE, cell.unreadBadge.getVisibility());

        tap(cell.rootView);
        Activity post = next(centre);
        assertTrue(post instanceof SyviRexPage);
        assertTrue(until(() -> texts(post).contains("我的第一个鲸愿内容\n")));
        // After the post opens, the same row is looked up again; its badge is hidden and the
        // backend's ideasNumber unread count is 0.
        assertEquals(View.GONE, ((IdeaTableViewCell) row(comments.tableView, 0)).unreadBadge.getVisibility());
        assertEquals(0, count("/message/unread/count", "ideasNumber", me));
    }

    @Test
    public void replyMessagesQuoteWhatTheyAnswer() throws Exception {
        String other = signIn(OTHER).getToken();
        String me = signIn(ME).getToken();
        // ME comments on OTHER's post. OTHER replies to that comment, ME replies, and OTHER then
        // quotes ME's reply, so ME gets two messages.
        String commentId = comment(me, idea(other, "别人的一个鲸愿内容"), "我的评论");
        call("/idea/comment-reply/add", "{\"commentId\":\"" + commentId + "\",\"content\":\"回复你的评论\"}", other);
        JsonObject mine = call("/idea/comment-reply/add", "{\"commentId\":\"" + commentId + "\",\"content\":\"我的回复\"}", me);
        call("/idea/comment-reply/add", "{\"commentId\":\"" + commentId + "\",\"quotedReplyId\":\""
                + mine.getAsJsonObject("data").get("replyId").getAsString() + "\",\"content\":\"引用你的回复\"}", other);

        MessageListPage centre = open(MessageListPage.class, null);
        TKTableView table = ((MessageListIdeaView) centre.pageViews.get(0)).tableView;
        // The quoted reply came last and is expected at row 0, citing ME's reply. The plain reply
        // to the comment is expected at row 1.
        IdeaTableViewCell quote = (IdeaTableViewCell) row(table, 0);
        assertEquals("鲸友0002 回复了你的回复", quote.titleLabel7.getText().toString());
        assertEquals("引用你的回复", quote.contentLabel.getText().toString());
        assertEquals("我的回复", quote.referredContentLabel.getText().toString());
        IdeaTableViewCell reply = (IdeaTableViewCell) row(table, 1);
        assertEquals("鲸友0002 回复了你的评论", reply.titleLabel7.getText().toString());
        assertEquals("我的评论", reply.referredContentLabel.getText().toString());
    }

    @Test
    public void likesReceivedListWhatWasLikedAndOpenThePost() throws Exception {
        String other = signIn(OTHER).getToken();
        String me = signIn(ME).getToken();
        String ideaId = idea(me, "我的第一个鲸愿内容");
        // OTHER likes ME's post and then ME's own comment on it, giving two like messages.
        call("/idea/like", "{\"ideaId\":\"" + ideaId + "\",\"like\":true}", other);
        String commentId = comment(me, ideaId, "我自己的评论");
        call("/idea/comment/like", "{\"commentId\":\"" + commentId + "\",\"like\":true}", other);

        MessageListPage centre = open(MessageListPage.class, null);
        tap(centre, "点赞");
        TKTableView table = ((MessageListIdeaLikeView) centre.pageViews.get(1)).tableView;
        // Row 0 is the later comment like and row 1 the earlier post like; both are in pageViews
        // index 1, the 点赞 tab.
        IdeaLikeTableViewCell liked = (IdeaLikeTableViewCell) row(table, 0);
        assertEquals("鲸友0002", liked.nicknameLabel.getText().toString());
        assertEquals("赞了你的评论", liked.subLabel.getText().toString());
        assertEquals("赞了你的鲸愿", ((IdeaLikeTableViewCell) row(table, 1)).subLabel.getText().toString());

        tap(liked.rootView);
        Activity post = next(centre);
        assertNotNull(post);
        // The like row opens the post it belongs to, passing its id in the "ideaId" extra.
        assertEquals(ideaId, post.getIntent().getStringExtra("ideaId"));
        assertTrue(until(() -> texts(post).contains("我的第一个鲸愿内容\n")));
        // After one of the two likes is opened, the backend still counts one like as unread.
        assertEquals(1, count("/message/like/unread/count", "ideasLikeNumber", me));
    }
}
