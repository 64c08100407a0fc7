package layout.constraint;

public class DpValue {

    public int unit; // the typeface style the labels set: 0 (ofPx) regular, 1 (ofDp) bold
    public float value;

    /**
     * The factories are the only place unit is set. A bare new DpValue() keeps unit 0, which is
     * regular.
     */
    public static DpValue ofDp(float value) {
        final DpValue v = new DpValue();
        v.unit = 1;
        v.value = value;
        return v;
    }

    public static DpValue ofPx(float value) {
        final DpValue v = new DpValue();
        v.unit = 0;
        v.value = value;
        return v;
    }
}
