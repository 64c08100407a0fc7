package jobs.idea;

import app.idea.follow.cell.FollowCell;
import app.idea.list.cell.IdeaListCell;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.pages.IdeaFollow.IdeaFollowPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;
import com.google.gson.JsonArray;

import layout.constraint.ControlState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs D20–D23: another user's page, follows, follow lists and my own idea page. */
public class PeopleJobsTest extends IdeaTest {

    private static final String MORTGAGE = "提前还房贷之前，记得先用房贷计算器对比一下等额本息和等额本金的利息总额。";

    private String bob;
    private String bobId;

    /** Bob (鲸友4302) with one post. */
    private void bobPosts() throws Exception {
        bob = other("13800004302");
        bobId = data("/account", "{}", bob).get("accountId").getAsString();
        call("/idea/add", "{\"content\":\"Bob的第一条鲸愿\",\"tagIds\":[\"4\"]}", bob);
    }

    /** Bob's page, opened by a tap on the avatar of his post in the feed. */
    private IdeaHomePage bobsPage() {
        TKTabBarActivity main = feed();
        IdeaListCell cell = row(main, "Bob的第一条鲸愿");
        tap(cell.avatarControl);
        IdeaHomePage home = (IdeaHomePage) next(main);
        assertTrue(until(() -> find(home, "鲸友4302") != null));
        return home;
    }

    private JsonArray follows(int followType, String account, String token) {
        try {
            return data("/account/follow/list", "{\"followType\":" + followType + ",\"singleAccountId\":\"" + account + "\"}", token)
                    .getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** D20: a post's avatar opens its author's page: name, counts and the author's posts. */
    @Test
    public void openAnotherUsersPage() throws Exception {
        bobPosts();
        call("/account/following", "{\"followerId\":\"10002\",\"following\":true}", bob);
        IdeaHomePage home = bobsPage();

        assertTrue(until(() -> home.ideaList.size() == 1));
        String shown = texts(home);
        assertTrue(shown, shown.startsWith("鲸友4302\n关注\n0\n关注他的\n1\n他关注的\n共发布了1条鲸愿\n"));
        assertNotNull(find(home, "Bob的第一条鲸愿"));
    }

    /** D21: 关注 on the page follows (已关注, one more follower); a second tap unfollows. */
    @Test
    public void followAndUnfollow() throws Exception {
        bobPosts();
        String token = signIn("13800004301").getToken();
        IdeaHomePage home = bobsPage();
        tap(home, "关注");
        assertTrue(until(() -> find(home, "已关注") != null));
        assertEquals("1", home.leftCountLabel.getText().toString());
        assertEquals(bobId, follows(20, data("/account", "{}", token).get("accountId").getAsString(), token)
                .get(0).getAsJsonObject().get("accountId").getAsString());

        tap(home, "已关注");
        assertTrue(until(() -> find(home, "关注") != null));
        assertEquals("0", home.leftCountLabel.getText().toString());
        assertEquals(0, follows(10, bobId, token).size());

        backend.stop(); // a follow that can't reach the server leaves the button usable and the state as it was
        tap(home, "关注");
        assertTrue(until(() -> home.followButton.state == ControlState.Normal));
        assertEquals(Boolean.FALSE, home.loading);
    }

    /** D22: 关注他的 lists his followers, 他关注的 whom he follows; a follow there is sent. */
    @Test
    public void followersAndFollowing() throws Exception {
        bobPosts();
        call("/account/following", "{\"followerId\":\"10002\",\"following\":true}", bob);
        String token = signIn("13800004303").getToken();
        call("/account/following", "{\"followerId\":\"" + bobId + "\",\"following\":true}", token);
        IdeaHomePage home = bobsPage();

        tap(home, "关注他的");
        IdeaFollowPage followers = (IdeaFollowPage) next(home);
        assertTrue(until(() -> followers.followList.size() == 1));
        assertNotNull(find(followers, "关注他的人"));
        assertNotNull(find(followers, "鲸友4303"));

        tap(home, "他关注的");
        IdeaFollowPage following = (IdeaFollowPage) next(home);
        assertTrue(until(() -> following.followList.size() == 1));
        assertNotNull(find(following, "他关注的人"));
        FollowCell saver = row(following, "攒钱的小鲸鱼");
        tap(saver.followButton);
        assertTrue(until(() -> follows(10, "10002", token).size() == 2));
        assertTrue(until(() -> saver.followButton.state != ControlState.Disabled));

        backend.stop(); // an unfollow that can't reach the server leaves the button usable and the cell following
        tap(saver.followButton);
        assertTrue(until(() -> saver.followButton.state != ControlState.Disabled));
        assertEquals(Boolean.TRUE, saver.following);
    }

    /** D22: signed out, 关注 in a follow list asks for a login and can be tapped again afterwards. */
    @Test
    public void aFollowThatAsksForALoginLeavesTheButtonUsable() throws Exception {
        bobPosts();
        call("/account/following", "{\"followerId\":\"10002\",\"following\":true}", bob);
        IdeaHomePage home = bobsPage();
        tap(home, "他关注的");
        IdeaFollowPage following = (IdeaFollowPage) next(home);
        FollowCell saver = row(following, "攒钱的小鲸鱼");
        tap(saver.followButton);
        assertEquals(ControlState.Normal, saver.followButton.state);
    }

    /** D23: 我的 → 我的鲸愿 opens my page; its tabs list my posts, what I collected and liked. */
    @Test
    public void myOwnPageTabs() throws Exception {
        bobPosts();
        String token = signIn("13800004304").getToken();
        call("/idea/add", "{\"content\":\"我的第一条鲸愿\",\"tagIds\":[\"6\"]}", token);
        String myIdea = data("/idea/list", "{\"listType\":40}", token).getAsJsonArray("list").get(0).getAsJsonObject()
                .get("ideaId").getAsString();
        call("/idea/collect", "{\"ideaId\":\"" + myIdea + "\",\"collect\":true}", bob); // its row then shows 1, not 收藏
        call("/idea/collect", "{\"ideaId\":\"3\",\"collect\":true}", token);
        call("/idea/like", "{\"ideaId\":\"3\",\"like\":true}", token);
        call("/idea/like", "{\"ideaId\":\"2\",\"like\":true}", token);
        call("/account/following", "{\"followerId\":\"" + bobId + "\",\"following\":true}", token);
        TKTabBarActivity main = open(TKTabBarActivity.class, null);
        tap(main, "我的");
        tap(main, "我的鲸愿");
        IdeaPersonalHomePage mine = (IdeaPersonalHomePage) next(main);

        assertTrue(until(() -> mine.ideaList.size() == 1 && find(mine, "\u5171\u53d1\u5e03\u4e861\u6761\u9cb8\u613f") != null
                && "1".contentEquals(mine.followerCountLabel.getText())));
        assertNotNull(find(mine, "我的第一条鲸愿"));
        tap(mine, "收藏");
        assertTrue(until(() -> mine.ideaList.size() == 1 && MORTGAGE.equals(mine.ideaList.get(0).getContent())
                && find(mine, "\u5171\u6536\u85cf\u4e861\u6761\u9cb8\u613f") != null));
        tap(mine, "赞过");
        assertTrue(until(() -> mine.ideaList.size() == 2 && find(mine, "\u5171\u8d5e\u4e862\u6761\u9cb8\u613f") != null));
    }
}
