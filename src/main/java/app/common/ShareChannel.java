/*
 * Share destinations with numeric codes: UnKnown takes 0, and each named channel takes a multiple
 * of ten from 10 to 50.
 */
package app.common;

public enum ShareChannel implements CodeValue {
    /**
     * 未知
     */
    UnKnown(0),

    /**
     * 微信会话
     */
    WeChatSession(10),

    /**
     * 微信朋友圈
     */
    WeChatTimeLine(20),

    /**
     * qq
     */
    QQ(30),

    /**
     * 空间
     */
    Qzone(40),

    /**
     * 新浪
     */
    Sina(50);

    private final int value;

    ShareChannel(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
