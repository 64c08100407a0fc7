/*
 * Report reasons, each with a numeric code and a Chinese label. FormatUtils.getReportReasonOptions
 * turns all seven into (code, label) pairs in declaration order.
 */
package app.common;

public enum ReportReason implements CodeValue {
    /**
     * 侵权
     */
    Infringement(10,"内容侵权"),

    /**
     * 违法信息
     */
    Illegal(20,"违法有害信息"),

    /**
     * 垃圾广告
     */
    Ad(30,"垃圾广告营销"),

    /**
     * 色情
     */
    Porn(40,"淫秽色情内容"),

    /**
     * 谣言
     */
    Rumor(50,"不实信息"),

    /**
     * 不友善
     */
    Abuse(60,"不友善内容"),

    /**
     * 其他
     */
    Others(70,"其他");

    private final int value;

    /**
     * Chinese label returned by getName, shorter or longer than the Javadoc name above it.
     */
    private final String name;

    ReportReason(int value,String name) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getValue() {
        return value;
    }
}
