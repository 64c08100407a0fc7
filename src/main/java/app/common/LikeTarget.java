/*
 * Things a like can point at, using the same codes 10, 20 and 30 as IdeaTargetType's idea, comment
 * and reply.
 */
package app.common;

/**
 * 喜欢的对象
 */
public enum LikeTarget implements CodeValue {
    /**
     * 想法
     */
    LikeIdea(10),

    /**
     * 评论
     */
    LikeComment(20),

    /**
     * 回复
     */
    LikeReply(30);

    private final int value;

    LikeTarget(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
