/*
 * Follow relation directions, following and follower, coded 10 and 20 through getValue.
 */
package app.common;

public enum FollowType implements CodeValue {
    /**
     * 关注
     */
    Following(10),

    /**
     * 粉丝
     */
    Follower(20);

    private final int value;

    FollowType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
