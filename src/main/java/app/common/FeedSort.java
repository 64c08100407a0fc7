/*
 * Feed sort orders Hot and New, coded 10 and 20; FormatUtils.getSortLabel turns each into a label.
 */
package app.common;

public enum FeedSort implements CodeValue {

    Hot(10),

    New(20);

    private final int value;

    FeedSort(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
