package layout.constraint;

public class DpValue {

    public int unit; // 0 Px 1 DP
    public float value;

    /**
     * The factories are the only place unit is set. A bare new DpValue() keeps unit 0, which is
     * px.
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
