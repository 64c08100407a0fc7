// Stand-in for the app's server, which can't be had: part of the replacement WhaleCostBackend runs.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static backend.WhaleCostBackend.bad;
import static backend.WhaleCostBackend.m;

/** Config, interests, notifications, feedback, reward orders and file upload. */
final class Site {

    static final Map<String, String> INTERESTS = new LinkedHashMap<>();

    static {
        String[] names = {"股票", "基金", "房产", "保险", "储蓄", "记账", "信用卡", "创业"};
        for (int k = 0; k < names.length; k++) INTERESTS.put(String.valueOf(k + 1), names[k]);
    }

    final WhaleCostBackend backend;
    final List<Map<String, Object>> notifications = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextFile = 1;

    Site(WhaleCostBackend b) {
        backend = b;
        b.route(c -> m("customerServiceEmail", "service@whalecost.example", "customerServiceWx", "whalecost_service"), "/config");
        b.route(c -> {
            List<Object> list = new ArrayList<>();
            INTERESTS.forEach((id, name) -> list.add(m("interestId", id, "name", name)));
            return m("list", list);
        }, "/interest/list");
        b.route(this::notifications, "/notification/list");
        b.route(this::feedback, "/feedback/add");
        b.route(this::reward, "/reward/wechat/add");
        b.route(this::upload, "/file/upload");
        String[][] seed = {
                {"XIRR 计算器上线", "按日期录入每一笔现金流，算出真实年化收益率。", "4A7BF7", "9CB8FF"},
                {"房贷利率参考", "最新 LPR：1 年期 3.0%，5 年期以上 3.5%；公积金贷款 5 年以上 3.1%。", "F7A04A", "FFD29C"},
                {"记账小技巧", "每天花一分钟记下收支，月底在年度报表里查看每类开销的占比。", "3CB371", "A8E6BE"},
        };
        long now = System.currentTimeMillis();
        for (int k = 0; k < seed.length; k++) {
            String id = String.valueOf(k + 1);
            b.pages.put("/pages/notice/" + id, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + seed[k][0]
                    + "</title></head><body><h2>" + seed[k][0] + "</h2><p>" + seed[k][1] + "</p></body></html>");
            b.files.put("cover" + id + ".png", WhaleCostBackend.png(750, 300,
                    Integer.parseInt(seed[k][2], 16), Integer.parseInt(seed[k][3], 16)));
            notifications.add(m("title", seed[k][0], "createdAt", now - k * 86_400_000L,
                    "contentUrl", "/pages/notice/" + id, "cover", "/files/cover" + id + ".png"));
        }
    }

    /** Notices for the home banner and the message centre; their pages are served here too. */
    private Object notifications(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : notifications) {
            list.add(m("title", n.get("title"), "createdAt", n.get("createdAt"),
                    "contentUrl", backend.baseUrl() + n.get("contentUrl"), "cover", backend.baseUrl() + n.get("cover")));
        }
        return WhaleCostBackend.page(list, c);
    }

    private Object feedback(Call c) {
        String content = c.s("content");
        if (content == null || content.trim().isEmpty()) throw bad("请输入反馈内容");
        Accounts.Account a = c.viewer();
        feedback.add(m("accountId", a == null ? null : a.accountId, "content", content, "createdAt", System.currentTimeMillis()));
        WhaleCostBackend.LOG.info("feedback: " + content);
        return null;
    }

    /**
     * A WeChat Pay order for the app to hand to the WeChat SDK (payment in fen, 1-200 yuan). Paying
     * it is WeChat's service and is not rebuilt here.
     */
    private Object reward(Call c) throws Exception {
        Accounts.Account a = c.user();
        int payment = c.i("payment");
        if (payment < 100 || payment > 20000) throw bad("打赏金额为1-200元");
        Map<String, String> order = new TreeMap<>();
        // The app id and partner id are fixed placeholder strings. A WeChat Pay order carries the
        // merchant's registered ids instead, so the WeChat SDK cannot complete a real payment with
        // this order.
        order.put("appid", "YOUR_WECHAT_APPID");
        order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        order.put("package", "Sign=WXPay");
        order.put("partnerid", "YOUR_WECHAT_PARTNERID");
        // The prepay id is built from the clock and the order count. In WeChat Pay, a prepay id is
        // issued by the unified-order service instead.
        order.put("prepayid", "wx" + System.currentTimeMillis() + (orders.size() + 1));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        order.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        // The signature follows WeChat Pay's app-payment scheme: fields are sorted by name and
        // joined as key=value&, the key is appended, and the result is hashed as uppercase hex
        // MD5. The key here is a fixed string rather than the merchant's API key, so WeChat would
        // reject the signature.
        text.append("key=whalecost-backend-stand-in");
        StringBuilder sign = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", x));
        }
        String outTradeNo = "R" + System.currentTimeMillis() + a.accountId;
        orders.add(m("accountId", a.accountId, "payment", payment, "outTradeNo", outTradeNo, "paid", false));
        return m("appId", order.get("appid"), "partnerId", order.get("partnerid"), "prepayId", order.get("prepayid"),
                "nonceStr", order.get("noncestr"), "timestamp", order.get("timestamp"), "packageValue", order.get("package"),
                "sign", sign.toString(), "outTradeNo", outTradeNo);
    }

    /**
     * multipart/form-data with a part named "file". The boundary is read from the body's first
     * line, because the app's request may carry a JSON content type on a multipart body.
     */
    private Object upload(Call c) {
        c.user();
        byte[] body = c.body;
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 3 || body[0] != '-' || body[1] != '-') throw bad("请选择要上传的文件");
        byte[] boundary = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (pos < body.length) {
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) break;
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int end = indexOf(body, boundary, headerEnd + 4);
            if (end < 0) break;
            if (headers.toLowerCase().matches("(?s).*content-disposition:[^\\r\\n]*name=\"file\".*")) {
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
                String ext = headers.toLowerCase().contains("image/jpeg") ? ".jpg" : ".png";
                return m("imageUrl", backend.putFile("upload" + (nextFile++) + ext, content));
            }
            pos = end + boundary.length + 2;
        }
        throw bad("请选择要上传的文件");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = from; k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) if (data[k + j] != pattern[j]) continue outer;
            return k;
        }
        return -1;
    }
}
