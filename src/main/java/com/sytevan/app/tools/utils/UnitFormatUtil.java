/*
 * Static helpers turn raw numbers into display text: dp to pixels, centimetres or millimetres to
 * metres, large values with Chinese count units, byte sizes and speeds, video durations, kilograms
 * to tonnes, map point conversion, and the start of a day in a time zone. Several results pass
 * through trimDotEndZero to drop trailing zeros. getFormatValue reuses the shared DecimalFormat df
 * and changes its fraction digits on every call.
 */
package com.sytevan.app.tools.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.sytevan.app.base.APP;
import com.sytevan.app.bean.entity.ValueFormatEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class UnitFormatUtil {
    public static final SimpleDateFormat sdf_YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat sdf_YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat sdf_HMS = new SimpleDateFormat("HH:mm:ss");

    private static DecimalFormat df = new DecimalFormat(",###.00");


    static {
        df.setRoundingMode(RoundingMode.FLOOR);//默认IEEE 754标准，超过.5就进一，这里设置直接砍掉多余的小数。
    }

    public static int dp2px(int dp) {
        float density = APP.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static String centimeterToMeterReturnString(int centimeter) {
        return trimDotEndZero(String.valueOf(centimeterToMeterReturnFloat(centimeter)));
    }

    public static String millimeterToMeterReturnString(int millimeter) {
        return trimDotEndZero(String.valueOf(millimeterToMeterReturnFloat(millimeter)));
    }

    /**
     * Picks the largest unit whose threshold the value reaches, divides by it and allows f2
     * fraction digits, or keeps the value with f1; 123456 with f2 = 2 becomes 12.3456, floored to
     * "12.34" with unit 万. Because df is shared, the digits set here stay until the next call.
     */
    public static ValueFormatEntity getFormatValue(double value,int f1,int f2) {
        String unit = "";
        if (value >= 1_0000_0000) {
            df.setMaximumFractionDigits(f2);//格式小数位数
            value /= 1_0000_0000;
            unit = "亿";
        } else if (value >= 1000_0000) {
            df.setMaximumFractionDigits(f2);//格式小数位数
            value /= 1000_0000;
            unit = "千万";
        } else if (value >= 100_0000) {
            df.setMaximumFractionDigits(f2);//格式小数位数
            value /= 100_0000;
            unit = "百万";
        } else if (value >= 1_0000) {
            df.setMaximumFractionDigits(f2);//格式小数位数
            value /= 1_0000;
            unit = "万";
        } else {
            df.setMaximumFractionDigits(f1);//格式小数位数
        }
        String number = df.format(value);
        // The ".00" pattern needs no integer digit, so 0.5 with f1 = 2 formats as ".50" and
        // becomes "0.50".
        if (number.startsWith(".")) {
            number = "0" + number;
        }

        return new ValueFormatEntity(number, unit);
    }

    ;

    /**
     * Acts only when a dot follows the first character, so "100" keeps its zeros; "1.500" becomes
     * "1.5", and "2.000" becomes "2." and then "2".
     */
    public static String trimDotEndZero(String number) {
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    public static float centimeterToMeterReturnFloat(int centimeter) {
        // Division by 100 ends in a finite decimal for any int, so BigDecimal needs no rounding
        // mode; 150 cm gives 1.5f, shown as "1.5", and 200 cm gives "2".
        return new BigDecimal(centimeter)
                .divide(new BigDecimal(100))
                .floatValue();
    }

    public static float millimeterToMeterReturnFloat(int millimeter) {
        // Same exact division, by 1000: 2500 mm gives 2.5f.
        return new BigDecimal(millimeter)
                .divide(new BigDecimal(1000))
                .floatValue();
    }

    /**
     * 格式化下载速度
     *
     * @param downloadSpeed 速度
     * @return xxxM or xxxK
     */
    public static String formatDownloadSpeed(long downloadSpeed) {
        String download = formatFileSize(downloadSpeed);
        return download + "/s";
    }

    /**
     * 格式化文件大小（bytes）
     */
    public static String formatFileSize(long bytes) {
        // Each tier divides by its own power of 1024 and keeps one decimal before trimming: 1536
        // bytes gives "1.5K" and 2048 gives "2K". Anything from 1024^3 up uses G.
        if (bytes < 1024) { // B
            return bytes + "B";
        } else if (bytes >= 1024 && bytes < 1024 * 1024) { // KB
            String str = trimDotEndZero(String.format("%.1f", bytes * 1f / 1024));
            return str + "K";
        } else if (bytes >= 1024 * 1024 && bytes < 1024 * 1024 * 1024) { // MB
            String str = trimDotEndZero(String.format("%.1f", bytes * 1f / (1024 * 1024)));
            return str + "M";
        } else {
            String str = trimDotEndZero(String.format("%.1f", bytes * 1f / (1024 * 1024 * 1024)));
            return str + "G";
        }
    }

    /**
     * 将视频字符视频时长转换为各式展示时间的格式：
     * 00:01:12 ——> 01:12
     * 00:12:30 ——> 12:30
     * 00:59:12 ——> 59:12
     * 02:12:30 ——> 02:12:30
     * 12:12:30 ——> 12:12:30
     *
     * @param millis  视频时长，单位为ms
     * @return XX:XX 或 XX:XX:XX （分:秒 或 时:分:秒）
     */
    public static String formatVideoTime(long millis) {
        // Truncates to whole seconds and shows minutes:seconds under an hour; otherwise it adds
        // hours and wraps minutes at 60, so 3699000 ms (3699 s) shows "01:01:39".
        long seconds = millis / 1000;
        String formatVideoTime;
        if (seconds < 60 * 60) { //不到一小时
            formatVideoTime = String.format("%02d:%02d", seconds / 60, seconds % 60);
        } else { //需要时位
            formatVideoTime = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return formatVideoTime;
    }

    /**
     * Prints sample durations: 34000 ms gives "00:34", 70000 gives "01:10" and 86400000 gives
     * "24:00:00", because hours never roll into days.
     */
    public static void main(String[] args) {
        System.out.println(formatVideoTime(34000L));
        System.out.println(formatVideoTime(70000L));
        System.out.println(formatVideoTime(3699000L));
        System.out.println(formatVideoTime(86400000L));
        System.out.println(formatVideoTime(62000L));
    }

    /**
     * @param weight: 公斤(kg)为单位
     * @return 吨为单位(t)
     */
    public static String formatKG2TonWeight(long weight) {
        // Three fraction digits are always produced and then trimmed, so 1500 kg formats as 1.500
        // and becomes 1.5.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(3);
        nf.setMaximumFractionDigits(3);
        return trimDotEndZero(nf.format((double) (weight) / (double) 1000));
    }

    public static LatLng latLonPoint2LatLng(LatLonPoint latLonPoint) {
        // Null in, null out; otherwise latitude and longitude are copied into the map type.
        if (latLonPoint == null) return null;
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Returns the epoch millis of 00:00:00.000 in that zone on the day holding timeStamp; in GMT+8
     * any instant of a day maps to 16:00 UTC of the day before.
     */
    public static long getStartTimeOfDay(long timeStamp, String timeZoneId) {
        // 获取指定时区的时间，未指定时默认东八区
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(timeZoneId) ? "GMT+8" : timeZoneId));
        // 设置当前时间戳
        calendar.setTimeInMillis(timeStamp);
        // 将小时数设置为0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟数设置为0
        calendar.set(Calendar.MINUTE, 0);
        // 将秒数设置为0
        calendar.set(Calendar.SECOND, 0);
        // 将毫秒数设置为0
        calendar.set(Calendar.MILLISECOND, 0);
        // 返回时间戳
        return calendar.getTimeInMillis();
    }

}
