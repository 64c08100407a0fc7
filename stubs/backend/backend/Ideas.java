// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/** Posts (ideas), tags, comments, replies, likes, collects, reports and the message centre. */
final class Ideas {

    static class Post {
        String id, accountId, content;
        long createdAt;
        boolean deleted;
        final Set<String> likedBy = new LinkedHashSet<>();
    }

    static final class Idea extends Post {
        List<String> tagIds = new ArrayList<>();
        final Set<String> collectedBy = new LinkedHashSet<>();
        int shareNumber;
    }

    static final class Comment extends Post {
        String ideaId;
    }

    static final class Reply extends Post {
        String commentId, quotedReplyId;
    }

    /** A message for an account: a comment, reply or quote (ReplyType) or a like (LikeTarget). */
    static final class Message {
        String messageId, to, from, ideaId, commentId, replyId;
        int type;
        boolean like, read;
        long createdAt;
    }

    static final Map<String, Integer> LIST_TYPE = Map.of("Hot", 10, "New", 20, "Mine", 40, "Single", 50,
            "PersonalCollected", 60, "PersonalLiked", 70, "Following", 80);
    static final Map<String, String> TAGS = new LinkedHashMap<>();

    static {
        String[] names = {"理财", "房贷", "记账", "投资", "保险", "生活"};
        for (int k = 0; k < names.length; k++) TAGS.put(String.valueOf(k + 1), names[k]);
    }

    final WhaleCostBackend backend;
    final Map<String, Idea> ideas = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Reply> replies = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    private int nextId = 1;

    Ideas(WhaleCostBackend b) {
        backend = b;
        b.route(c -> idea(idea(c.s("ideaId")), c.viewer()), "/idea");
        b.route(this::list, "/idea/list");
        b.route(this::add, "/idea/add");
        b.route(c -> {
            own(c, idea(c.s("ideaId"))).deleted = true;
            return null;
        }, "/idea/delete");
        b.route(c -> like(c, idea(c.s("ideaId")), 10), "/idea/like");
        b.route(this::collect, "/idea/collect");
        b.route(c -> {
            idea(c.s("ideaId")).shareNumber++;
            return null;
        }, "/idea/share");
        b.route(c -> report(c, "idea", idea(c.s("ideaId")).id), "/idea/report");
        b.route(c -> {
            List<Object> list = new ArrayList<>();
            TAGS.forEach((id, name) -> list.add(m("tagId", id, "name", name)));
            return m("list", list);
        }, "/idea/tag/list");
        b.route(this::commentList, "/idea/comment/list");
        b.route(this::commentAdd, "/idea/comment/add");
        b.route(c -> like(c, comment(c.s("commentId")), 20), "/idea/comment/like");
        b.route(c -> {
            own(c, comment(c.s("commentId"))).deleted = true;
            return null;
        }, "/idea/comment/delete");
        b.route(c -> report(c, "comment", comment(c.s("commentId")).id), "/idea/comment/report");
        b.route(this::replyList, "/idea/comment-reply/list");
        b.route(this::replyAdd, "/idea/comment-reply/add");
        b.route(c -> like(c, reply(c.s("replyId")), 30), "/idea/comment-reply/like");
        b.route(c -> {
            own(c, reply(c.s("replyId"))).deleted = true;
            return null;
        }, "/idea/comment-reply/delete");
        b.route(c -> report(c, "reply", reply(c.s("replyId")).id), "/idea/comment-reply/report");
        b.route(c -> m("ideaNumber", filter(c, c.has("listType") ? c.code("listType", LIST_TYPE) : 50).size()),
                "/account/idea/count/single");
        b.route(c -> m("ideaNumber", filter(c, 40).size()), "/account/idea/count");
        b.route(c -> m("ideasNumber", unread(c.user(), false)), "/message/unread/count");
        b.route(c -> m("ideasLikeNumber", unread(c.user(), true)), "/message/like/unread/count");
        b.route(c -> messageList(c, false), "/message/idea/list");
        b.route(c -> messageList(c, true), "/message/idea/like/list");
        b.route(c -> read(c, false), "/message/idea/read");
        b.route(c -> read(c, true), "/message/idea/like/read");
        seed();
    }

    /** A few posts by two sample accounts, so a fresh feed is not empty. */
    private void seed() {
        Accounts.Account official = backend.accounts.create("官方小助手");
        official.official = true;
        Accounts.Account saver = backend.accounts.create("攒钱的小鲸鱼");
        long now = System.currentTimeMillis();
        Idea first = post(official, "欢迎来到鲸愿！在这里分享你的理财心得、记账习惯和攒钱目标。", List.of("1", "6"), now - 3 * 3_600_000L);
        post(saver, "今年的目标：每月固定存下收入的三成，年底用攒钱计划算了一下，坚持五年能有一笔不小的备用金。", List.of("1", "3"),
                now - 2 * 3_600_000L);
        post(saver, "提前还房贷之前，记得先用房贷计算器对比一下等额本息和等额本金的利息总额。", List.of("2"), now - 3_600_000L);
        Comment comment = new Comment();
        comment.id = String.valueOf(nextId++);
        comment.ideaId = first.id;
        comment.accountId = saver.accountId;
        comment.content = "已经开始每天记账了！";
        comment.createdAt = now - 1_800_000L;
        comments.put(comment.id, comment);
    }

    private Idea post(Accounts.Account a, String content, List<String> tags, long at) {
        Idea idea = new Idea();
        idea.id = String.valueOf(nextId++);
        idea.accountId = a.accountId;
        idea.content = content;
        idea.tagIds = new ArrayList<>(tags);
        idea.createdAt = at;
        ideas.put(idea.id, idea);
        return idea;
    }

    private <T extends Post> T live(T post, String what) {
        if (post == null || post.deleted) throw bad(what + "不存在或已删除");
        return post;
    }

    private Idea idea(String id) {
        return live(id == null ? null : ideas.get(id), "该鲸愿");
    }

    private Comment comment(String id) {
        return live(id == null ? null : comments.get(id), "该评论");
    }

    private Reply reply(String id) {
        return live(id == null ? null : replies.get(id), "该回复");
    }

    private <T extends Post> T own(Call c, T post) {
        if (!post.accountId.equals(c.user().accountId)) throw bad("只能删除自己发布的内容");
        return post;
    }

    private Accounts.Account author(Post p) {
        return backend.accounts.byId.get(p.accountId);
    }

    /** IdeaModel. */
    Map<String, Object> idea(Idea i, Accounts.Account viewer) {
        Accounts.Account a = author(i);
        List<Object> tags = new ArrayList<>();
        for (String id : i.tagIds) if (TAGS.containsKey(id)) tags.add(m("tagId", id, "name", TAGS.get(id)));
        return m("ideaId", i.id, "accountId", i.accountId, "avatar", a.avatar, "nickname", a.nickname, "official", a.official,
                "content", i.content, "createdAt", i.createdAt, "tags", tags,
                "likeNumber", i.likedBy.size(), "liked", viewer != null && i.likedBy.contains(viewer.accountId),
                "collectNumber", i.collectedBy.size(), "collected", viewer != null && i.collectedBy.contains(viewer.accountId),
                "commentsNumber", commentsOf(i).size(), "shareNumber", i.shareNumber);
    }

    private List<Comment> commentsOf(Idea i) {
        List<Comment> out = new ArrayList<>();
        for (Comment x : comments.values()) if (!x.deleted && x.ideaId.equals(i.id)) out.add(x);
        return out;
    }

    private List<Reply> repliesOf(Comment comment) {
        List<Reply> out = new ArrayList<>();
        for (Reply x : replies.values()) if (!x.deleted && x.commentId.equals(comment.id)) out.add(x);
        return out;
    }

    /** IdeaCommentModel with its first two replies. */
    Map<String, Object> comment(Comment x, Accounts.Account viewer) {
        Accounts.Account a = author(x);
        List<Reply> all = repliesOf(x);
        List<Object> first = new ArrayList<>();
        for (Reply r : all.subList(0, Math.min(2, all.size()))) first.add(reply(r, viewer, true));
        return m("commentId", x.id, "ideaId", x.ideaId, "accountId", x.accountId, "avatar", a.avatar, "nickname", a.nickname,
                "official", a.official, "content", x.content, "createdAt", x.createdAt, "likeNumber", x.likedBy.size(),
                "liked", viewer != null && x.likedBy.contains(viewer.accountId), "replies", first, "repliesNumber", all.size(),
                "starter", x.accountId.equals(ideas.get(x.ideaId).accountId));
    }

    /** IdeaCommentReplyModel, with the reply it quotes one level deep. */
    Map<String, Object> reply(Reply x, Accounts.Account viewer, boolean withQuote) {
        Accounts.Account a = author(x);
        Reply quoted = x.quotedReplyId == null ? null : replies.get(x.quotedReplyId);
        Comment comment = comments.get(x.commentId);
        return m("replyId", x.id, "commentId", x.commentId, "accountId", x.accountId, "avatar", a.avatar, "nickname", a.nickname,
                "official", a.official, "content", x.deleted ? "该回复已删除" : x.content, "createdAt", x.createdAt,
                "likeNumber", x.likedBy.size(), "liked", viewer != null && x.likedBy.contains(viewer.accountId),
                "starter", x.accountId.equals(ideas.get(comment.ideaId).accountId),
                "quotedReply", withQuote && quoted != null ? reply(quoted, viewer, false) : null);
    }

    /** The ideas of a ListType; Single, PersonalCollected and PersonalLiked are of singleAccountId. */
    private List<Idea> filter(Call c, int listType) {
        Accounts.Account viewer = listType == 40 || listType == 80 ? c.user() : c.viewer();
        String subject = c.has("singleAccountId") ? c.s("singleAccountId")
                : listType >= 50 && listType <= 70 ? c.user().accountId : null;
        List<Idea> out = new ArrayList<>();
        for (Idea i : ideas.values()) {
            if (i.deleted) continue;
            boolean in = switch (listType) {
                case 40 -> i.accountId.equals(viewer.accountId);
                case 50 -> i.accountId.equals(subject);
                case 60 -> i.collectedBy.contains(subject);
                case 70 -> i.likedBy.contains(subject);
                case 80 -> viewer.following.contains(i.accountId);
                default -> true;
            };
            if (in) out.add(i);
        }
        Comparator<Idea> order = Comparator.comparingLong(i -> i.createdAt);
        if (listType == 10) {
            order = Comparator.<Idea>comparingInt(i -> i.likedBy.size() + 2 * commentsOf(i).size() + i.collectedBy.size())
                    .thenComparingLong(i -> i.createdAt);
        }
        out.sort(order.reversed());
        return out;
    }

    private Object list(Call c) {
        int listType = c.code("listType", LIST_TYPE);
        List<Idea> found = filter(c, listType == 0 ? 20 : listType);
        List<Object> rows = new ArrayList<>();
        for (Idea i : found) rows.add(idea(i, c.viewer()));
        return WhaleCostBackend.page(rows, c);
    }

    private static String text(Call c, int min, int max) {
        String content = c.s("content") == null ? "" : c.s("content").trim();
        if (content.length() < min || content.length() > max) throw bad("内容长度为" + min + "-" + max + "个字");
        return content;
    }

    private Object add(Call c) {
        Accounts.Account a = c.user();
        String content = text(c, 5, 300);
        List<String> tags = c.strs("tagIds");
        for (String id : tags) if (!TAGS.containsKey(id)) throw bad("标签不存在");
        post(a, content, tags, System.currentTimeMillis());
        return null;
    }

    /** Likes or unlikes (field "like"); a new like of someone else's post becomes a message. */
    private Object like(Call c, Post post, int target) {
        Accounts.Account a = c.user();
        if (c.b("like")) {
            if (post.likedBy.add(a.accountId) && !post.accountId.equals(a.accountId)) {
                Message msg = message(a, post.accountId, target, true);
                if (post instanceof Idea) msg.ideaId = post.id;
                if (post instanceof Comment x) {
                    msg.commentId = x.id;
                    msg.ideaId = x.ideaId;
                }
                if (post instanceof Reply x) {
                    msg.replyId = x.id;
                    msg.commentId = x.commentId;
                    msg.ideaId = comments.get(x.commentId).ideaId;
                }
            }
        } else {
            post.likedBy.remove(a.accountId);
        }
        return null;
    }

    private Object collect(Call c) {
        Accounts.Account a = c.user();
        Idea i = idea(c.s("ideaId"));
        if (c.b("collect")) i.collectedBy.add(a.accountId);
        else i.collectedBy.remove(a.accountId);
        return null;
    }

    private Object report(Call c, String kind, String id) {
        Accounts.Account a = c.user();
        reports.add(m("kind", kind, "id", id, "reason", c.code("reason", null), "accountId", a.accountId));
        WhaleCostBackend.LOG.info("report " + kind + " " + id + " reason " + c.s("reason"));
        return null;
    }

    private Object commentList(Call c) {
        Idea i = idea(c.s("ideaId"));
        List<Comment> list = commentsOf(i);
        Comparator<Comment> order = Comparator.comparingLong(x -> x.createdAt);
        if (c.code("sort", Map.of("Hot", 10, "New", 20)) == 10) {
            order = Comparator.<Comment>comparingInt(x -> x.likedBy.size() + repliesOf(x).size()).thenComparingLong(x -> x.createdAt);
        }
        list.sort(order.reversed());
        List<Object> rows = new ArrayList<>();
        for (Comment x : list) rows.add(comment(x, c.viewer()));
        return WhaleCostBackend.page(rows, c);
    }

    private Object commentAdd(Call c) {
        Accounts.Account a = c.user();
        Idea i = idea(c.s("ideaId"));
        Comment x = new Comment();
        x.id = String.valueOf(nextId++);
        x.ideaId = i.id;
        x.accountId = a.accountId;
        x.content = text(c, 1, 300);
        x.createdAt = System.currentTimeMillis();
        comments.put(x.id, x);
        if (!i.accountId.equals(a.accountId)) {
            Message msg = message(a, i.accountId, 10, false);
            msg.ideaId = i.id;
            msg.commentId = x.id;
        }
        return comment(x, a);
    }

    private Object replyList(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Reply x : repliesOf(comment(c.s("commentId")))) rows.add(reply(x, c.viewer(), true));
        return WhaleCostBackend.page(rows, c);
    }

    /** A reply to a comment, or (quotedReplyId) a quote of a reply; its author gets a message. */
    private Object replyAdd(Call c) {
        Accounts.Account a = c.user();
        Comment comment = comment(c.s("commentId"));
        Reply quoted = c.has("quotedReplyId") ? reply(c.s("quotedReplyId")) : null;
        Reply x = new Reply();
        x.id = String.valueOf(nextId++);
        x.commentId = comment.id;
        x.quotedReplyId = quoted == null ? null : quoted.id;
        x.accountId = a.accountId;
        x.content = text(c, 1, 300);
        x.createdAt = System.currentTimeMillis();
        replies.put(x.id, x);
        String to = quoted != null ? quoted.accountId : comment.accountId;
        if (!to.equals(a.accountId)) {
            Message msg = message(a, to, quoted != null ? 30 : 20, false);
            msg.ideaId = comment.ideaId;
            msg.commentId = comment.id;
            msg.replyId = x.id;
        }
        return reply(x, a, true);
    }

    private Message message(Accounts.Account from, String to, int type, boolean like) {
        Message msg = new Message();
        msg.messageId = String.valueOf(nextId++);
        msg.from = from.accountId;
        msg.to = to;
        msg.type = type;
        msg.like = like;
        msg.createdAt = System.currentTimeMillis();
        messages.add(msg);
        return msg;
    }

    private List<Message> messagesOf(Accounts.Account a, boolean like) {
        List<Message> out = new ArrayList<>();
        for (Message msg : messages) if (msg.to.equals(a.accountId) && msg.like == like) out.add(0, msg);
        return out;
    }

    private long unread(Accounts.Account a, boolean like) {
        return messagesOf(a, like).stream().filter(msg -> !msg.read).count();
    }

    /** MessageIdeaListRes / MessageIdeaLikeListRes items, newest first. */
    private Object messageList(Call c, boolean like) {
        List<Object> rows = new ArrayList<>();
        for (Message msg : messagesOf(c.user(), like)) {
            Idea i = ideas.get(msg.ideaId);
            Comment comment = msg.commentId == null ? null : comments.get(msg.commentId);
            Reply reply = msg.replyId == null ? null : replies.get(msg.replyId);
            if (like) {
                Accounts.Account from = backend.accounts.byId.get(msg.from);
                Post target = reply != null ? reply : comment != null ? comment : i;
                rows.add(m("messageId", msg.messageId, "type", msg.type, "read", msg.read, "createdAt", msg.createdAt,
                        "ideaId", msg.ideaId, "avatar", from.avatar, "nickname", from.nickname, "deleted", target.deleted || i.deleted));
            } else {
                rows.add(m("messageId", msg.messageId, "type", msg.type, "read", msg.read,
                        "idea", brief(i, "ideaId"), "comment", brief(comment, "commentId"), "reply", replyBrief(reply, true)));
            }
        }
        return WhaleCostBackend.page(rows, c);
    }

    private Map<String, Object> brief(Post p, String idKey) {
        if (p == null) return null;
        Accounts.Account a = author(p);
        return m(idKey, p.id, "avatar", a.avatar, "nickname", a.nickname, "content", p.content, "createdAt", p.createdAt,
                "deleted", p.deleted);
    }

    private Map<String, Object> replyBrief(Reply r, boolean withQuote) {
        Map<String, Object> out = brief(r, "replyId");
        if (out != null && withQuote && r.quotedReplyId != null) out.put("quotedReply", replyBrief(replies.get(r.quotedReplyId), false));
        return out;
    }

    /** Marks one message (messageId) or, without one, all of the kind as read. */
    private Object read(Call c, boolean like) {
        for (Message msg : messagesOf(c.user(), like)) {
            if (!c.has("messageId") || msg.messageId.equals(c.s("messageId"))) msg.read = true;
        }
        return null;
    }
}
