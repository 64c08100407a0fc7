/*
 * List kinds with codes from 10 to 80 in steps of ten, skipping 30. Because the codes are fixed
 * per constant, reordering the constants leaves them unchanged, unlike ordinal().
 */
package app.common;

/**
 * 列表类型
 */
public enum ListType implements CodeValue {
    /**
     * 热门
     */
    Hot(10),

    /**
     * 最新
     */
    New(20),

    /**
     * 用户个人的
     */
    Mine(40),

    /**
     * 单个
     */
    Single(50),

    /**
     * 个人的收藏
     */
    PersonalCollected(60),

    /**
     * 我喜欢的
     */
    PersonalLiked(70),

    /**
     * 关注的
     */
    Following(80);

    private final int value;

    ListType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
