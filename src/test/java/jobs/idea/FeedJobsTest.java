/*
 * Exercises the idea feed (IdeaListPage inside the tab bar), the posting page, 我的鲸愿 and an idea's
 * detail page through taps and typing, then confirms each effect on screen and on the server.
 * Setup calls endpoints directly with tokens from signIn or other, and the checks read back
 * through data, mine and idea. Pages are reached in order: feed builds the tab bar, tapping 发帖 or
 * a row opens the next activity, and next returns it. Server reads that may run inside until go
 * through idea, or a try/catch, so no checked exception escapes the condition.
 */
package jobs.idea;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.common.ListType;
import app.idea.list.cell.IdeaListCell;
import app.myidea.cell.IdeaCell;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.IdeaSubmit.IdeaSubmitPage;
import com.gardevex.whalecost.pages.MyIdea.MyIdeaPage;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pages.ideaList.IdeaListPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D3, D5–D9: the feed, posting, my posts, like, collect, share, delete and report. */
public class FeedJobsTest extends IdeaTest {

    private static final String WELCOME = "欢迎来到鲸愿！在这里分享你的理财心得、记账习惯和攒钱目标。";
    private static final String MORTGAGE = "提前还房贷之前，记得先用房贷计算器对比一下等额本息和等额本金的利息总额。";

    /**
     * The idea list is the tab bar's third fragment, index 2.
     */
    private static IdeaListPage page(TKTabBarActivity main) {
        return (IdeaListPage) main.fragments.get(2);
    }

    /**
     * The listType 40 list is the one read back after posting and deleting to see the caller's own
     * ideas.
     */
    private JsonArray mine(String token) throws Exception {
        return data("/idea/list", "{\"listType\":40}", token).getAsJsonArray("list");
    }

    /** D1: 最新 pages ten at a time, 推荐 puts the most discussed first, 关注 shows followed authors. */
    @Test
    public void browseNewestHotAndFollowing() throws Exception {
        String bob = other("13800004102");
        // Eleven ideas are one more than a page, so the first page holds ten of them and the
        // eleventh spills onto the next page.
        for (int k = 1; k <= 11; k++) call("/idea/add", "{\"content\":\"Bob的第" + k + "条鲸愿\",\"tagIds\":[\"1\"]}", bob);
        String bobId = data("/account", "{}", bob).get("accountId").getAsString();
        // The signed-in user follows Bob by passing Bob's id in followerId, which puts Bob's ideas
        // in 关注.
        call("/account/following", "{\"followerId\":\"" + bobId + "\",\"following\":true}", signIn("13800004101").getToken());
        TKTabBarActivity main = feed();
        IdeaListPage page = page(main);

        // The first page is ten ideas, with Bob's newest, his eleventh, in the first row.
        assertEquals(10, page.ideas.size());
        IdeaListCell first = row(main, "Bob的第11条鲸愿");
        int[] content = new int[2], nickname = new int[2];
        first.contentLabel.getLocationOnScreen(content);
        first.nicknameLabel.getLocationOnScreen(nickname);
        // Both labels are measured on screen, and their equal x positions mean the content starts
        // in line with the nickname.
        assertEquals("content in line with the nickname", nickname[0], content[0]);
        page.tableView.recyclerView.scrollToPosition(page.tableView.recyclerView.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads the next page: 14 is Bob's 11 ideas plus three others
        // already on the server.
        assertTrue("next page loaded", until(() -> page.ideas.size() == 14));

        tap(main, "推荐");
        assertTrue(until(() -> page.listType == ListType.Hot && WELCOME.equals(page.ideas.get(0).getContent())));
        tap(main, "关注");
        // 关注 shows only followed authors, so its first page is ten of Bob's ideas and no other
        // account's.
        assertTrue(until(() -> page.listType == ListType.Following && page.ideas.size() == 10
                && page.ideas.stream().allMatch(idea -> bobId.equals(idea.getAccountId()))));
    }

    /** D2: 发帖 opens 写鲸愿; text and one tag are published. */
    @Test
    public void postIdea() throws Exception {
        String token = signIn("13800004103").getToken();
        TKTabBarActivity main = feed();
        tap(main, "发帖");
        IdeaSubmitPage submit = (IdeaSubmitPage) next(main);
        type(submit.ideaTextView, "每月先存三成工资");
        // tapShown picks the tag by its shown name, so the post carries the tag "记账".
        tapShown(submit, "记账");
        tap(submit, "发布");
        // A successful publish closes the posting page, and the toast and server list are checked
        // only after it has finished.
        assertTrue(until(submit::isFinishing));

        assertEquals("\u9cb8\u613f\u53d1\u5e03\u6210\u529f", ShadowToast.getTextOfLatestToast());
        // Index 0 of the caller's list is the newest, the idea just published.
        JsonObject posted = mine(token).get(0).getAsJsonObject();
        assertEquals("每月先存三成工资", posted.get("content").getAsString());
        assertEquals("记账", posted.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** D2's rules: at least 5 characters, at most 300 (cut while typing), and a tag. */
    @Test
    public void postNeedsFiveCharactersAndATag() throws Exception {
        String token = signIn("13800004104").getToken();
        TKTabBarActivity main = feed();
        tap(main, "发帖");
        IdeaSubmitPage submit = (IdeaSubmitPage) next(main);

        // Three characters are below the five needed, so publishing is refused with a toast.
        type(submit.ideaTextView, "太短了");
        tap(submit, "发布");
        assertEquals("\u8bf7\u81f3\u5c11\u8f93\u51655\u4e2a\u5b57", ShadowToast.getTextOfLatestToast());

        // Typing 305 characters leaves 300, since input is cut while typing, and the counter reads
        // 300/300字.
        type(submit.ideaTextView, "存".repeat(305));
        assertEquals(300, submit.ideaTextView.getText().length());
        assertNotNull(find(submit, "300/300字"));
        // The length is now valid, but with no tag chosen publishing is refused with a different
        // toast.
        tap(submit, "发布");
        assertEquals("\u8bf7\u9009\u62e9\u6807\u7b7e", ShadowToast.getTextOfLatestToast());

        settle(300);
        // After both refusals the page is still open and the server holds no idea for this
        // account.
        assertFalse(submit.isFinishing());
        assertEquals(0, mine(token).size());
    }

    /** D3: after a post, 我的鲸愿 lists my posts, newest first, and acts on them (a like). */
    @Test
    public void myPostsAfterPosting() throws Exception {
        String token = signIn("13800004105").getToken();
        // An older idea is added through the endpoint so the list has two entries and the order
        // can be checked.
        call("/idea/add", "{\"content\":\"早先发的一条鲸愿\",\"tagIds\":[\"2\"]}", token);
        TKTabBarActivity main = feed();
        tap(main, "发帖");
        IdeaSubmitPage submit = (IdeaSubmitPage) next(main);
        type(submit.ideaTextView, "今天开始记账啦");
        tapShown(submit, "理财");
        tap(submit, "发布");
        assertTrue(until(submit::isFinishing));

        // Publishing from the feed goes on to 我的鲸愿, so the next activity is the MyIdeaPage.
        MyIdeaPage myIdeas = (MyIdeaPage) next(main);
        assertTrue(until(() -> myIdeas.ideas.size() == 2));
        // Newest first, so the idea just posted is at index 0 and the earlier one at index 1.
        assertEquals("今天开始记账啦", myIdeas.ideas.get(0).getContent());
        IdeaCell cell = row(myIdeas, "早先发的一条鲸愿");
        tap(cell.likeButton);
        assertTrue(until(() -> {
            try {
                // The liked idea is the older one, which sits at index 1 of the caller's list.
                return mine(token).get(1).getAsJsonObject().get("liked").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** D5: a like in the feed counts at once and on the server; a second tap takes it back. */
    @Test
    public void likeAndUnlikeInFeed() throws Exception {
        String token = signIn("13800004106").getToken();
        TKTabBarActivity main = feed();
        IdeaListCell cell = row(main, MORTGAGE);
        tap(cell.likeButton);
        // The count shows 1 at once, before the server replies; the stored like is awaited
        // separately.
        assertEquals("1", cell.likeButton.getTitleLabel().getText().toString());
        assertTrue(until(() -> idea("3", token).get("liked").getAsBoolean()));
        tap(cell.likeButton);
        // Taking the like back returns the title to "赞同", shown instead of a zero count.
        assertEquals("赞同", cell.likeButton.getTitleLabel().getText().toString());
        assertTrue(until(() -> idea("3", token).get("likeNumber").getAsInt() == 0));
    }

    /**
     * Fetches one idea by id, rethrowing checked exceptions so it can run inside until's
     * conditions.
     */
    private JsonObject idea(String id, String token) {
        try {
            return data("/idea", "{\"ideaId\":\"" + id + "\"}", token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private SyviRexPage detail(TKTabBarActivity main, String content) {
        tap(row(main, content).itemView);
        return (SyviRexPage) next(main);
    }

    /** D6: collecting on the detail page counts and is kept on the server. */
    @Test
    public void collectOnDetail() throws Exception {
        String token = signIn("13800004107").getToken();
        SyviRexPage detail = detail(feed(), MORTGAGE);
        tap(detail.collectButton);
        // Collecting both selects the button and sets its count to 1 before the server is checked.
        assertTrue(detail.collectButton.getSelected());
        assertEquals("1", detail.collectButton.getTitleLabel().getText().toString());
        assertTrue(until(() -> idea("3", token).get("collected").getAsBoolean()));
    }

    /** D7: sharing to WeChat hands the idea's link to the app; a finished share counts. */
    @Test
    public void shareToWeChat() throws Exception {
        signIn("13800004108");
        TKTabBarActivity main = feed();
        // Installing a package named com.tencent.mm makes it appear to the package manager, so the
        // share sheet offers 微信好友.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        SyviRexPage detail = detail(main, MORTGAGE);
        tap(detail.shareButton);
        tap(detail, "微信好友");

        // The share is an ACTION_SEND intent aimed at that package, whose text ends with the
        // idea's link for ideaId 3.
        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/idea/?ideaId=3"));
        // Sending RESULT_OK back as the intent's result marks the share as finished, which is what
        // makes it count.
        shadowOf(detail).receiveResult(send, Activity.RESULT_OK, null);
        settle(300);
        assertEquals("1", detail.shareButton.getTitleLabel().getText().toString());
        // The share count is read with a null token, so the sharer's own login plays no part in
        // it.
        assertTrue(until(() -> idea("3", null).get("shareNumber").getAsInt() == 1));
    }

    /** D8: my own post offers 删除; once confirmed it is gone from the feed and the server. */
    @Test
    public void deleteOwnIdea() throws Exception {
        String token = signIn("13800004109").getToken();
        call("/idea/add", "{\"content\":\"这条鲸愿要删掉\",\"tagIds\":[\"5\"]}", token);
        TKTabBarActivity main = feed();
        SyviRexPage detail = detail(main, "这条鲸愿要删掉");
        // The share button also opens the menu; for the author's own idea it has 删除 and no 举报.
        tap(detail.shareButton);
        assertNull(find(detail, "举报"));
        tap(detail, "删除");
        tap(detail, "确认");
        // Confirming the delete closes the detail page, after which the idea is absent from the
        // feed and from the caller's list.
        assertTrue(until(detail::isFinishing));

        assertNull(find(main, "这条鲸愿要删掉"));
        assertEquals(0, mine(token).size());
    }

    /** D9: someone else's post offers 举报 with seven reasons; a reason is sent. */
    @Test
    public void reportIdea() throws Exception {
        signIn("13800004110");
        SyviRexPage detail = detail(feed(), MORTGAGE);
        tap(detail.shareButton);
        // For someone else's idea the menu has no 删除, only 举报.
        assertNull(find(detail, "删除"));
        tap(detail, "举报");
        // Picking "垃圾广告营销" sends the report; success is seen only through the toast.
        tap(detail, "垃圾广告营销");
        assertTrue(until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
