/*
 * Static helpers for display formatting and small checks. Number strings are parsed as BigDecimal,
 * optionally rescaled by a power of ten, range-capped and then shaped into comma-grouped text. The
 * main chain runs from wrappers such as formatByPrecision to formatByCurrentPrecision, which reads
 * the decimal power from PrecisionManager, then to formatValue, formatNumber and
 * formatNumberDetailed; formatValue and formatNumberDetailed turn bad input into a default string
 * instead of throwing. Other members format dates and relative times, measure text, turn code
 * enums into (code, label) lists, classify HTTP method names and fetch two identifier strings
 * through helper classes.
 */
package app.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import com.gardevex.whalecost.managers.precision.PrecisionManager;

import e.b.a.a.a.a$b;
import e.b.b.c.a.c_2;
import e.b.b.c.a.d_2;

import okhttp3.HttpUrl;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;
import app.util.pair.Pair;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FormatUtils {

    /**
     * Precondition for getOuid, which throws a RuntimeException while this is false, so a caller
     * must set it to true first.
     */
    public static boolean sdkInitialized;

    public static boolean sdkEnabled;

    public static Method cachedMethod;

    /**
     * Moves the decimal point two places left without rounding: "12345" gives "123.45" and "5"
     * gives "0.05". Null or empty input gives "0", and an unparsable string gives null.
     */
    public static String divideBy100(String value) {
        if (isEmpty(value)) {
            return "0";
        } else {
            try {
                return (new BigDecimal(value)).movePointLeft(2).toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Scales only the exponent, so toString may switch to scientific notation: "0.0123" gives
     * "123" but "1.5" gives "1.5E+4". Unlike divideBy100, an unparsable string throws
     * NumberFormatException.
     */
    public static String multiplyBy10000(String value) {
        if (isEmpty(value)) {
            return "0";
        } else {
            BigDecimal bigDecimal = new BigDecimal(value);
            return bigDecimal.scaleByPowerOfTen(4).toString();
        }
    }

    /**
     * Measures the tight bounding box of the glyphs, not the advance width, with size.value passed
     * unchanged to setTextSize.
     */
    public static DpPoint measureText(String text, DpValue size) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(size.value);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return new DpPoint(bounds.right - bounds.left, bounds.bottom - bounds.top);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call in the default locale and time zone, so no
        // instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Rounds half-up to two places, then drops trailing zeros: "1.005" gives "1.01", "2.50" gives
     * "2.5" and "3.999" gives "4". toPlainString keeps "100" from printing as "1E+2" after
     * stripping.
     */
    public static String formatTwoDecimalsTrimmed(String valueStr) {
        BigDecimal value = new BigDecimal(valueStr);
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Same rounding without stripping, so there are always exactly two decimals: "2.5" gives
     * "2.50".
     */
    public static String formatTwoDecimals(String valueStr) {
        BigDecimal value = new BigDecimal(valueStr);
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Divides by 10,000 and shows two decimals rounded half-up, with no range cap: "123456" gives
     * "12.35".
     */
    public static String formatByPrecisionPower(String valueStr) {
        return formatValue(valueStr, -2, -4, true);
    }

    /**
     * Divides by 10,000 and takes its decimal count from the current precision's power.
     */
    public static String formatByPrecision(String valueStr, boolean isFillZero) {
        return formatByCurrentPrecision(valueStr, -4, isFillZero);
    }

    /**
     * The regex also matches an empty string, so "" passes for any non-negative maxLength; a sign,
     * dot or space fails.
     */
    public static boolean isNumericWithinLength(String valueStr, int maxLength) {
        return valueStr.matches("^[0-9]*$") && valueStr.length() <= maxLength;
    }

    /**
     * 限制最大数字显示，如果值大于target，则返回target后面添加+号
     */
    public static String formatCountCapped(long count, int target) {
        // formatCountCapped(120, 99) gives "99+", while a count equal to target is shown as it is.
        return count > target ? target + "+" : "" + count;
    }

    /**
     * Only when c_2.b is true is anything read; otherwise the result is null. A non-null c_2.h is
     * returned at once. Otherwise client.b(0, null) runs, a content observer is registered on the
     * fixed URI (only while c_2.c is null, so repeated calls add no more), and c_2.h is read
     * again, which may still be null.
     */
    public static String getOaid(Context context) {
        c_2 client = c_2.a(context);
        boolean supported = c_2.b;
        String oaid = null;
        if (supported) {
            oaid = c_2.h;
            if (oaid == null) {
                client.b(0, null);
                // 首次查询时注册OAID变化的监听
                if (c_2.c == null) {
                    Context clientContext = c_2.a;
                    c_2.c = new d_2(c_2.i, 0, null);
                    clientContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, c_2.c);
                }
                oaid = c_2.h;
            }
        }
        return oaid;
    }

    /**
     * Throws unless sdkInitialized is true, and throws IllegalStateException on the main thread
     * because the method can block. A failed bind, a still-null service.a or a RemoteException all
     * yield an empty string.
     */
    public static String getOuid(Context context) {
        if (!sdkInitialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            a$b service = a$b.b_2.a;
            Context appContext = context.getApplicationContext();
            String oUid;
            // Locking the shared instance keeps two callers from binding and waiting at the same
            // time.
            synchronized (service) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                } else {
                    if (service.a == null) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                        boolean bindSuccess = appContext.bindService(intent, service.e_4, 1);
                        if (bindSuccess) {
                            synchronized (service.d) {
                                try {
                                    // Waits at most 3000 ms for a notify on service.d; an
                                    // interrupt is only logged, and the method goes on.
                                    service.d.wait(3000L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        oUid = "";
                        // service.a is read again after the wait; if it is still null the result
                        // is the empty string.
                        if (service.a == null) {
                            oUid = "";
                        } else {
                            try {
                                oUid = service.a(appContext, "OUID");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        return oUid;
                    } else {
                        oUid = "";

                        try {
                            oUid = service.a(appContext, "OUID");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        return oUid;
                    }
                }
            }
        }
    }

    /**
     * Strips the time of day by formatting to yyyyMMdd and parsing back, which gives midnight of
     * that date in the default time zone.
     */
    public static Date truncateToDay(Date date) {
        //这里只传到日
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        try {
            date = yyyyMMdd.parse(yyyyMMdd.format(date));
        } catch (ParseException e) {
            return null;
        }
        return date;
    }

    /**
     * 格式化时间
     *
     * @param time 时间戳（毫秒）
     * @return 时间字符串
     */
    public static String formatRelativeTime(long time) {
        Calendar src = Calendar.getInstance();
        src.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // The pattern is set with applyPattern below before the final format call.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        // A different calendar year gets the full date and time.
        if (src.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            dateFormat.applyPattern("yyyy-MM-dd HH:mm");
        } else {
            // Same year: month-day is the default pattern, narrowed below for the same month.
            dateFormat.applyPattern("MM月dd日 HH:mm");
            if (src.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                if (src.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                    if (src.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY)) {
                        if (src.get(Calendar.MINUTE) == now.get(Calendar.MINUTE)) {
                            // Same minute: the seconds elapsed, for example 10:05:12 seen at
                            // 10:05:40 gives "28秒前"; equal seconds or a later source time give
                            // "刚刚".
                            if (now.get(Calendar.SECOND) > src.get(Calendar.SECOND)) {
                                return (now.get(Calendar.SECOND) - src.get(Calendar.SECOND)) + "秒前";
                            }
                            return "刚刚";
                        }
                        // Minutes come from the minute fields alone, so 10:05:59 seen at 10:06:01
                        // already reads "1分钟前"; a later source minute gives "刚刚".
                        if (now.get(Calendar.MINUTE) > src.get(Calendar.MINUTE)) {
                            return (now.get(Calendar.MINUTE) - src.get(Calendar.MINUTE)) + "分钟前";
                        }
                        return "刚刚";
                    }
                    // Same day but a different hour shows "今天" with the clock time.
                    dateFormat.applyPattern("今天 HH:mm");
                } else if (now.get(Calendar.DAY_OF_MONTH) - src.get(Calendar.DAY_OF_MONTH) == 1) {
                    dateFormat.applyPattern("昨天 HH:mm");
                }
            }
        }
        // DateFormat.format accepts the long directly, treating it as epoch milliseconds.
        return dateFormat.format(time);
    }

    public static String formatMoney(String valueStr) {
        // The input doubles as its own default, so empty, invalid or out-of-range strings come
        // back unchanged.
        return formatNumber(valueStr, 2, valueStr, true);
    }

    public static String formatNumber(String valueStr, int maxDigits, String defValue, boolean isFillZero) {
        return formatNumberDetailed(valueStr, maxDigits, defValue, isFillZero, true);
    }

    /**
     * Strips grouping commas, rejects input with more than one dot or outside ±999,999,999.99, and
     * formats with comma groups of three, "." as the decimal point and at most maxDigits decimals.
     * Failures return defValue. Example: "1234567.891" with maxDigits 2, fill zero and rounding up
     * gives "1,234,567.89".
     */
    public static String formatNumberDetailed(String valueStr, int maxDigits, String defValue, boolean isFillZero, boolean isRoundUp) {
        BigDecimal bigDecimal;
        String ret;
        if (isEmpty(valueStr))
            return defValue;
        else {
            String num;
            // A leading comma is prefixed with "0" before commas are removed, so ",5" becomes "05"
            // and formats as "5".
            if (valueStr.startsWith(",")) {
                num = "0" + valueStr;
            } else {
                num = valueStr;
            }

            valueStr = num.replace(",", "");
            // split drops trailing empty parts, so "12." yields one part and "." yields none,
            // which returns defValue; "1.2.3" yields three.
            String[] splitArr = valueStr.split("\\.");
            if (splitArr.length > 2) {
                return defValue;
            } else if (splitArr.length == 0) {
                return defValue;
            } else {
                int length = 0;
                if (splitArr.length == 2)
                    length = splitArr[splitArr.length - 1].length();
                // A trailing dot is kept when decimals are allowed, so "12." formats as "12.".
                boolean anchorAlways = maxDigits > 0 && valueStr.endsWith(".");
                DecimalFormat df = new DecimalFormat();
                df.setMinimumIntegerDigits(1);
                // With isFillZero true no zeros beyond the value's own digits are kept ("1.50"
                // gives "1.5"). With false, the input's decimal count is the minimum, so "1.50"
                // stays "1.50" when maxDigits is at least 2.
                if (isFillZero) {
                    df.setMinimumFractionDigits(0);
                } else {
                    df.setMinimumFractionDigits(length);
                }

                df.setMaximumFractionDigits(maxDigits);
                if (isRoundUp) {
                    df.setRoundingMode(RoundingMode.HALF_UP);
                } else {
                    df.setRoundingMode(RoundingMode.DOWN);
                }

                df.setGroupingUsed(true);
                df.setGroupingSize(3);
                df.setDecimalSeparatorAlwaysShown(anchorAlways);
                // Fixed symbols keep "." and "," regardless of the device locale.
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator(".".charAt(0));
                dfs.setGroupingSeparator(",".charAt(0));
                df.setDecimalFormatSymbols(dfs);
                // A lone minus sign cannot be parsed as BigDecimal, so it is mapped to "0" first.
                if (valueStr.equals("-")) {
                    return "0";
                } else {
                    try {
                        bigDecimal = new BigDecimal(valueStr);
                    } catch (Exception e) {
                        return defValue;
                    }

                    // Bounds are inclusive: 999999999.99 formats, while 999999999.995 returns
                    // defValue.
                    if (bigDecimal.compareTo(new BigDecimal("999999999.99")) <= 0 && bigDecimal.compareTo(new BigDecimal("-999999999.99")) >= 0) {
                        ret = df.format(bigDecimal);
                        if (ret == null) {
                            ret = defValue;
                        }

                        return ret;
                    } else {
                        return defValue;
                    }
                }
            }
        }
    }

    /**
     * 格式化数字
     *
     * @param decimal 原值
     * @return 返回固定格式值
     */
    public static String formatDecimal(BigDecimal decimal) {
        // "#.##" gives at most two decimals with no grouping and no trailing zeros, using
        // DecimalFormat's default HALF_EVEN rounding: 2.345 gives "2.34" and 2.355 gives "2.36".
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(decimal);
    }

    /**
     * One (getValue, getName) pair per InterestCalculationMethod constant, in declaration order.
     */
    public static List<Pair<Integer, String>> getSortOptions() {
        InterestCalculationMethod[] values = InterestCalculationMethod.values();
        ArrayList<Pair<Integer, String>> list = new ArrayList<>(values.length);
        for (InterestCalculationMethod option : InterestCalculationMethod.values()) {
            Integer key = option.getValue();
            String value = option.getName();
            Pair<Integer, String> pair = new Pair<>(key, value);
            list.add(pair);
        }
        return list;
    }

    /**
     * One (getValue, getName) pair per PrincipalCalculationMethod constant, in declaration order.
     */
    public static List<Pair<Integer, String>> getListTypeOptions() {
        PrincipalCalculationMethod[] values = PrincipalCalculationMethod.values();
        ArrayList<Pair<Integer, String>> list = new ArrayList<>(values.length);
        for (PrincipalCalculationMethod option : PrincipalCalculationMethod.values()) {
            Integer key = option.getValue();
            String value = option.getName();
            Pair<Integer, String> pair = new Pair<>(key, value);
            list.add(pair);
        }
        return list;
    }

    public static String getSortLabel(FeedSort sort) {
        // A null sort throws NullPointerException from the enum switch.
        switch (sort) {
            case Hot:
                return "按热度";
            case New:
                return "按时间";
        }
        return "";
    }

    public static boolean isWriteMethod(String method) {
        // Case-sensitive, so "post" returns false; a null method throws.
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * True for null, empty or all-whitespace input as judged by Character.isWhitespace, which does
     * not count the non-breaking space.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs != null) {
            int strLen = cs.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; ++i) {
                    if (!Character.isWhitespace(cs.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static boolean isEmpty(CharSequence cs) {
        // Unlike isBlank, " " counts as non-empty here.
        return cs == null || cs.length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || "".equals(value);
    }

    public static String formatTwoPlacesDefault(String valueStr) {
        return formatTwoPlaces(valueStr, true);
    }

    /**
     * Multiplies by 100 and shows two decimals half-up: "0.1234" gives "12.34". Scaled results
     * beyond ±999.99 return ">" or "<" followed by the bound formatted at the current precision.
     */
    public static String formatTwoPlaces(String valueStr, boolean isFillZero) {
        return formatValue(valueStr, -2, 2, isFillZero);
    }

    public static String formatByPrecisionTwo(String valueStr, boolean isFillZero) {
        // Multiplies by 100, as formatTwoPlaces does, but takes the decimal count from the current
        // precision.
        return formatByCurrentPrecision(valueStr, 2, isFillZero);
    }

    public static boolean isNonSafeMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static String formatWithScale(String valueStr, int power, int scale) {
        return formatValue(valueStr, power, scale, true);
    }

    /**
     * Scales valueStr by 10^scale, fixes its decimals at -power, then runs the result through
     * formatNumber for comma grouping. Null or empty input gives null, and an unparsable string
     * comes back unchanged.
     */
    public static String formatValue(String valueStr, int power, int scale, boolean isFillZero) {
        if (isEmpty(valueStr))
            return null;
        BigDecimal value;
        try {
            value = new BigDecimal(valueStr);
        } catch (Exception e) {
            return valueStr;
        }
        BigDecimal max;
        BigDecimal min;
        //不缩放时限制最大显示范围
        if (scale == 0) {
            max = new BigDecimal("999999999.99");
            min = new BigDecimal("-999999999.99");
            if (value.compareTo(max) > 0)
                return ">" + formatWithoutDecimals("999999999.99", false);
            if (value.compareTo(min) < 0)
                return "<" + formatWithoutDecimals("-999999999.99", false);
        }
        BigDecimal num = value.scaleByPowerOfTen(scale);
        // Positive scales cap the scaled number at ±999.99; for example, scale 2 turns "12" into
        // 1200, which exceeds the cap.
        if (scale > 0) {
            max = new BigDecimal("999.99");
            min = new BigDecimal("-999.99");
            if (num.compareTo(max) > 0)
                return ">" + formatWithoutDecimals("999.99", false);
            if (num.compareTo(min) < 0)
                return "<" + formatWithoutDecimals("-999.99", false);
        }
        String ret = null;
        if (power <= 0) {
            // With power -2, unscaled values are truncated and scaled ones rounded half-up:
            // "1.239" at scale 0 gives 1.23, while "0.01239" at scale 2 becomes 1.239 and gives
            // 1.24.
            boolean roundDown = scale == 0;
            DecimalFormat df = new DecimalFormat();
            // Equal minimum and maximum force exactly -power decimals. This default-locale format
            // may insert grouping commas, which formatNumber strips before parsing again.
            df.setMinimumFractionDigits(-power);
            df.setMaximumFractionDigits(-power);
            if (roundDown)
                df.setRoundingMode(RoundingMode.DOWN);
            else
                df.setRoundingMode(RoundingMode.HALF_UP);
            ret = df.format(num);
        }
        // With a positive power ret stays null, and formatNumber returns that null default. Values
        // formatNumber rejects come back as ret itself, and with isFillZero true trailing zeros
        // are dropped, so "1.50" becomes "1.5".
        return formatNumber(ret, Math.max(0, -power), ret, isFillZero);
    }

    public static String formatByCurrentPrecision(String valueStr, int scale, boolean isFillZero) {
        // The power is read from PrecisionManager.sharedManager() on every call, so output follows
        // that setting; a power of -2 gives two decimals.
        int pow = PrecisionManager.sharedManager().getCurrentPrecision().getPower();
        return formatValue(valueStr, pow, scale, isFillZero);
    }

    public static String formatWithoutDecimals(String valueStr, boolean isFillZero) {
        // Scale 0 leaves the value unscaled, caps it at ±999,999,999.99 and truncates it toward
        // zero at the current precision.
        return formatByCurrentPrecision(valueStr, 0, isFillZero);
    }

    /**
     * One (code, label) pair per ReportReason in declaration order, starting with (10, "内容侵权").
     */
    public static List<Pair<Integer, String>> getReportReasonOptions() {
        ReportReason[] values = ReportReason.values();
        ArrayList<Pair<Integer, String>> list = new ArrayList<>(values.length);
        for (ReportReason option : ReportReason.values()) {
            Integer key = option.getValue();
            String value = option.getName();
            Pair<Integer, String> pair = new Pair<>(key, value);
            list.add(pair);
        }
        return list;
    }

    /**
     * Keeps only the encoded path and query and drops scheme, host, port and fragment: path /a/b
     * with query x=1 gives "/a/b?x=1".
     */
    public static String buildUrl(HttpUrl parts) {
        String url;
        String path = parts.encodedPath();
        String query = parts.encodedQuery();
        if (query != null)
            url = path + "?" + query;
        else
            url = path;
        return url;
    }
}
