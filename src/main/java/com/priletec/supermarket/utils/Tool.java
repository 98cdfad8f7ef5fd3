package com.priletec.supermarket.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.priletec.supermarket.R;
import com.priletec.supermarket.constant.PrefKeys;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: number and money formatting, input checks, masking of
 * personal data, dates of a month, screen sizes, the map marker bitmap and a rounded Glide
 * transformation.
 */
public class Tool {
    /** Clicks closer together than this (ms) are dropped by {@link #isFastDoubleClick()}. */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first click go ahead even when uptime is still under
     * 500 ms.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * "1", a digit from 3 to 9, then nine more digits: 11 digits in all.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The lookaheads need at least one digit and one letter. Only ASCII letters and digits are
     * allowed, 8 to 16 of them.
     */
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");

    /**
     * Guard against double taps: true when the click may go ahead, i.e. at least
     * MIN_CLICK_INTERVAL ms have passed since the last click that went ahead.
     */
    public static synchronized boolean isFastDoubleClick() {
        // Uptime is monotonic, so changing the wall clock cannot block or free clicks.
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Whether a user is logged in (the login flag kept under PrefKeys.isLogin). */
    public static boolean isLogin(Context context) {
        return RxSPTool.getBoolean(context, PrefKeys.isLogin);
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** A login password: 8 to 16 letters and digits, with at least one of each. */
    public static boolean isPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** Drops trailing zeros after the decimal point and a trailing point: "25.50" gives "25.5". */
    public static String rvZeroAndDot(String s) {
        // Only text with a point after its first character is touched, so the zeros of "100" stay.
        // "25.00" becomes "25." and then "25".
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /** Two decimals, e.g. 5.0 gives "5.00". */
    public static String doubleToString(double d) {
        return format("0.00", d);
    }

    /** At most two decimals, trailing zeros dropped, e.g. 7.0 gives "7", 12.345 gives "12.35". */
    public static String get2Money(double d) {
        return format("0.##", d);
    }

    /** Two decimals kept, e.g. 12.5 gives "12.50". */
    public static String get2MoneyhasZero(double d) {
        return format("0.00", d);
    }

    /** A distance (or amount) with two decimals, e.g. 1.5 gives "1.50". */
    public static String get2distance(double d) {
        return format("0.00", d);
    }

    /** A distance under one kilometre given in km, as whole metres: 0.35 gives "350". */
    public static String get3distance(double km) {
        // Half-up on metres: 0.0005 km gives "1".
        return format("0", km * 1000);
    }

    /** Exact decimal sum of two amounts given as text; null or empty counts as 0. */
    public static String add2String(String a, String b) {
        // toPlainString avoids exponent form: "0.1" and "0.2" give exactly "0.3". Text that is not
        // a number throws NumberFormatException.
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    /** Exact decimal difference a - b of two amounts given as text. */
    public static String sub2String(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    /** "13812345678" gives "138****5678". */
    public static String getSubPhone(String phone) {
        // Text under 7 characters is returned unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Masks all but the last character of a name: "张三" gives "*三". */
    public static String getSubName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        return repeat('*', name.length() - 1) + name.substring(name.length() - 1);
    }

    /** Keeps the first and last four characters of an ID number and masks the rest. */
    public static String getSubIdCard(String idCard) {
        // Up to 8 characters are returned as they are. An 18-character number keeps 4, masks 10,
        // and keeps 4.
        if (idCard == null || idCard.length() <= 8) {
            return idCard;
        }
        return idCard.substring(0, 4) + repeat('*', idCard.length() - 8)
                + idCard.substring(idCard.length() - 4);
    }

    /**
     * The logo drawable for a bank name. The app has no bank logos, so this is one plain
     * placeholder for every bank.
     */
    public static int getBankCardIcId(String bankName) {
        return R.drawable.bank_logo_default;
    }

    /** This app's versionName, or "" if it cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted version numbers part by part: 1 if version1 is newer, -1 if older, 0 if the
     * same ("1.2" equals "1.2.0").
     */
    public static int compareVersion(String version1, String version2) {
        // A null or blank-free empty version has no parts, and every part counts as 0.
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int n1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int n2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            // Parts compare as numbers, so "1.10" is newer than "1.9".
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    /** The current year. */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 00:00:00.000 on the first day of the month (month 1 to 12). */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() first so the milliseconds and other fields are 0 rather than taken from now.
        calendar.clear();
        // Calendar months count from 0, hence month - 1.
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTime();
    }

    /** 23:59:59.999 on the last day of the month (month 1 to 12). */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1, 0, 0, 0);
        calendar.add(Calendar.MONTH, 1);
        // One millisecond before the first of the next month, so month lengths and leap years need
        // no table. For month 2 of a leap year this gives the 29th at 23:59:59.999.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /** Screen width in pixels. */
    public static int getwindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, which gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /** A map marker: the name above the icon, drawn into a bitmap. */
    public static Bitmap getViewBitmap(Context context, String name, int iconResId) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(12);
        nameView.setTextColor(Color.BLACK);
        layout.addView(nameView);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconResId);
        layout.addView(iconView);
        // Not attached to a window, so the layout is measured at its natural size and laid out
        // here before drawing.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(unspecified, unspecified);
        // At least 1, since createBitmap rejects a zero size.
        int width = Math.max(1, layout.getMeasuredWidth());
        int height = Math.max(1, layout.getMeasuredHeight());
        layout.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Glide transformation: centre crop with corners rounded by the given dp. */
    public static class GlideRoundTransform extends BitmapTransformation {
        /**
         * Glide keys cached results on ID and radius. updateDiskCacheKey, equals and hashCode must
         * all use the same fields, or results with different radii mix.
         */
        private static final String ID = "com.priletec.supermarket.utils.Tool.GlideRoundTransform";
        private final int radius;

        public GlideRoundTransform(Context context, int dp) {
            this.radius = dip2px(context, dp);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return TransformationUtils.roundedCorners(pool, cropped, radius);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + radius;
        }
    }

    private static String format(String pattern, double d) {
        // US symbols keep "." as the decimal point whatever the device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 rounds half-up to
        // "2.68" instead of the "2.67" its binary value would give.
        return format.format(BigDecimal.valueOf(d));
    }

    private static BigDecimal toDecimal(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    private static int parseVersionPart(String part) {
        // Everything from the first non-digit is cut off: "3-beta" gives 3, and "rc1" gives "" and
        // so 0.
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
