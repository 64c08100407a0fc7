/*
 * Reply kinds by what they answer: commenting on an idea, replying to a comment, or quoting a
 * reply, coded 10, 20 and 30.
 */
package app.common;

/**
 * 回复类型
 */
public enum ReplyType implements CodeValue {
    /**
     * 评论想法
     */
    CommentIdea(10),

    /**
     * 回复评论
     */
    ReplyComment(20),

    /**
     * 引用回复
     */
    QuoteReply(30);

    private final int value;

    ReplyType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
