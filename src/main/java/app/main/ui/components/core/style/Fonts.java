package app.main.ui.components.core.style;

import layout.constraint.DpValue;

/**
 * Label fonts as DpValue: ofPx gives regular text and ofDp bold text, both sized in dp (see
 * TKLabel.setFont).
 */
public class Fonts {

    public static DpValue ofSize(float size) {
        return DpValue.ofPx(size);
    }

    public static DpValue normal(float size) {
        return DpValue.ofPx(size);
    }

    public static DpValue regular(float size) {
        return DpValue.ofPx(size);
    }

    public static DpValue bold(float size) {
        return DpValue.ofDp(size);
    }
}
