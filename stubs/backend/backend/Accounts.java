// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/** Accounts: SMS-code and WeChat login, tokens, profile, mobile binding, follows. */
final class Accounts {

    static final class Account {
        String accountId, mobile, nickname, avatar, wxOpenId, wxName, deviceToken, opToken;
        int sex = 10; // 10 unknown, 20 male, 30 female
        boolean official;
        List<String> interestIds;
        final Set<String> following = new LinkedHashSet<>(); // accounts this one follows
    }

    static final int SMS_BIND = 20, SMS_CHANGE = 30, SMS_CHANGE_NEW = 40; // SmsScene codes (Login is 10)
    static final Map<String, Integer> FOLLOW_TYPE = Map.of("Following", 10, "Follower", 20);

    final WhaleCostBackend backend;
    final Map<String, Account> byId = new LinkedHashMap<>();
    final Map<String, Account> byToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    Accounts(WhaleCostBackend b) {
        backend = b;
        b.route(this::smsSend, "/sms/verify-code/send");
        b.route(this::smsValidate, "/sms/verify-code/validate");
        b.route(this::mobileLogin, "/account/mobile-login");
        b.route(this::wxLogin, "/account/wx-login");
        b.route(c -> data(c.user(), null), "/account");
        b.route(this::update, "/account/update");
        b.route(c -> {
            c.user();
            byToken.remove(c.token);
            return null;
        }, "/account/logout");
        b.route(c -> null, "/account/badge/clear");
        b.route(this::mobileBind, "/account/mobile/bind");
        b.route(this::mobileChange, "/account/mobile/change");
        b.route(this::wxBind, "/account/wx/bind");
        b.route(this::single, "/account/single");
        b.route(this::follow, "/account/following");
        b.route(this::followList, "/account/follow/list");
    }

    Account create(String nickname) {
        Account a = new Account();
        a.accountId = String.valueOf(nextId++);
        a.nickname = nickname;
        byId.put(a.accountId, a);
        return a;
    }

    /** The account fields the app reads (AccountRes, AccountMobileLoginRes); token when given. */
    Map<String, Object> data(Account a, String token) {
        List<Object> interests = null;
        if (a.interestIds != null) {
            interests = new ArrayList<>();
            for (String id : a.interestIds) {
                String name = Site.INTERESTS.get(id);
                if (name != null) interests.add(m("interestId", id, "name", name));
            }
        }
        return m("accountId", a.accountId, "token", token, "nickname", a.nickname, "avatar", a.avatar,
                "mobile", a.mobile, "sex", a.sex, "wxName", a.wxName, "mobileBinded", a.mobile != null,
                "wxBinded", a.wxOpenId != null, "interests", interests);
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw bad("请输入正确的手机号");
        return mobile;
    }

    private Account byMobile(String mobile) {
        for (Account a : byId.values()) if (mobile.equals(a.mobile)) return a;
        return null;
    }

    /** Checks and uses up the last code sent to this number. */
    private void checkCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw bad("验证码错误或已失效");
        smsCodes.remove(mobile);
    }

    private String login(Account a, Call c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, a);
        if (c.has("deviceToken")) a.deviceToken = c.s("deviceToken");
        return token;
    }

    private Object smsSend(Call c) {
        int scene = c.code("opType", Map.of("Login", 10, "SmsBind", 20, "SmsChange", 30, "SmsChangeNew", 40));
        String number = c.s("mobile");
        if (scene == SMS_CHANGE && (number == null || number.isEmpty())) number = c.user().mobile;
        number = mobile(number);
        Account owner = byMobile(number);
        if ((scene == SMS_BIND || scene == SMS_CHANGE_NEW) && owner != null) throw bad("该手机号已绑定其他账号");
        if (scene == SMS_CHANGE_NEW && (c.user().opToken == null || !c.user().opToken.equals(c.s("opToken")))) {
            throw bad("请先验证原手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(number, code);
        // The code is only written to the log and no text message goes out, unlike a real SMS
        // service, so a tester reads the log to get the code for validate, login or bind.
        WhaleCostBackend.LOG.info("SMS code for " + number + ": " + code);
        return null;
    }

    private Object smsValidate(Call c) {
        Account a = c.user();
        if (a.mobile == null) throw bad("当前账号未绑定手机号");
        checkCode(a.mobile, c.s("verifyCode"));
        a.opToken = UUID.randomUUID().toString().replace("-", "");
        return m("opToken", a.opToken);
    }

    private Object mobileLogin(Call c) {
        String number = mobile(c.s("mobile"));
        checkCode(number, c.s("verifyCode"));
        Account a = byMobile(number);
        if (a == null) {
            a = create("鲸友" + number.substring(7));
            a.mobile = number;
        }
        return data(a, login(a, c));
    }

    private Object wxLogin(Call c) {
        String code = c.s("code");
        if (code == null || code.isEmpty()) throw bad("微信授权失败");
        Account a = null;
        // The code sent is matched and stored as the open id itself, whereas WeChat's OAuth issues
        // a fresh one-time code for each authorization, which a server exchanges for the user's
        // openid; here a later login with a different code creates a new account.
        for (Account x : byId.values()) if (code.equals(x.wxOpenId)) a = x;
        if (a == null) {
            a = create("微信用户" + code.substring(Math.max(0, code.length() - 4)));
            a.wxOpenId = code;
            a.wxName = a.nickname;
        }
        return data(a, login(a, c));
    }

    private Object wxBind(Call c) {
        Account a = c.user();
        String code = c.s("code");
        if (code == null || code.isEmpty()) throw bad("微信授权失败");
        a.wxOpenId = code;
        a.wxName = a.nickname;
        return data(a, null);
    }

    private Object update(Call c) {
        Account a = c.user();
        if (c.has("nickname")) {
            String nickname = c.s("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 20) throw bad("昵称长度为1-20个字符");
            a.nickname = nickname;
        }
        if (c.has("avatar")) a.avatar = c.s("avatar");
        if (c.has("sex")) a.sex = c.code("sex", Map.of("Unknown", 10, "Male", 20, "Female", 30));
        if (c.has("deviceToken")) a.deviceToken = c.s("deviceToken");
        if (c.json.has("interestIds") && c.json.get("interestIds").isJsonArray()) a.interestIds = c.strs("interestIds");
        return null;
    }

    private Object mobileBind(Call c) {
        Account a = c.user();
        String number = mobile(c.s("mobile"));
        if (byMobile(number) != null) throw bad("该手机号已绑定其他账号");
        checkCode(number, c.s("verifyCode"));
        a.mobile = number;
        return null;
    }

    private Object mobileChange(Call c) {
        Account a = c.user();
        if (a.opToken == null || !a.opToken.equals(c.s("opToken"))) throw bad("请先验证原手机号");
        String number = mobile(c.s("mobile"));
        if (byMobile(number) != null) throw bad("该手机号已绑定其他账号");
        checkCode(number, c.s("verifyCode"));
        a.mobile = number;
        a.opToken = null;
        return null;
    }

    Account find(String accountId) {
        Account a = accountId == null ? null : byId.get(accountId);
        if (a == null) throw bad("用户不存在");
        return a;
    }

    /** Followers of a: the accounts that follow it. */
    List<Account> followersOf(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account x : byId.values()) if (x.following.contains(a.accountId)) out.add(x);
        return out;
    }

    /**
     * The app names the count of accounts following this one followingNumber ("关注他的") and the
     * count it follows followerNumber ("他关注的").
     */
    private Object single(Call c) {
        Account viewer = c.viewer();
        Account a = find(c.has("singleAccountId") ? c.s("singleAccountId") : c.s("accountId"));
        return m("accountId", a.accountId, "nickname", a.nickname, "avatar", a.avatar, "sex", a.sex,
                "followingNumber", followersOf(a).size(), "followerNumber", a.following.size(),
                "following", viewer != null && viewer.following.contains(a.accountId));
    }

    private Object follow(Call c) {
        Account a = c.user();
        Account target = find(c.s("followerId"));
        if (target == a) throw bad("不能关注自己");
        if (c.b("following")) a.following.add(target.accountId);
        else a.following.remove(target.accountId);
        return null;
    }

    /** FollowType Following (10): who follows the account; Follower (20): whom it follows. */
    private Object followList(Call c) {
        Account viewer = c.viewer();
        Account a = c.has("singleAccountId") ? find(c.s("singleAccountId")) : c.user();
        List<Account> list = new ArrayList<>();
        if (c.code("followType", FOLLOW_TYPE) == 20) {
            for (String id : a.following) list.add(byId.get(id));
        } else {
            list.addAll(followersOf(a));
        }
        List<Object> rows = new ArrayList<>();
        for (Account x : list) {
            rows.add(m("accountId", x.accountId, "avatar", x.avatar, "nickname", x.nickname,
                    "following", viewer != null && viewer.following.contains(x.accountId)));
        }
        return WhaleCostBackend.page(rows, c);
    }
}
