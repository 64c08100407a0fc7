/*
 * Targets of idea actions: an idea, a comment or a reply, coded 10, 20 and 30.
 */
package app.common;

public enum IdeaTargetType implements CodeValue {
    /**
     * 想法
     */
    Idea(10),

    /**
     * 评论
     */
    IdeaComment(20),

    /**
     * 回复
     */
    IdeaCommentReply(30);

    /**
     * Stored as a boxed Integer and unboxed when getValue returns it.
     */
    private final Integer value;

    IdeaTargetType(Integer value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
