/*
 * Static helpers that turn order quantities, durations and numbers into display text, compress and
 * rename photo files, parse and check user input, and adjust the soft keyboard. The unit
 * formatters and milestone getters read resources from the Context stored by setContext, so that
 * call must come first. Until then the milestone getters return an empty string, but the unit
 * formatters have no such guard. Image compression picks a JPEG quality from the file size, then
 * renames the output with a caller prefix and a timestamp. The other methods keep no state.
 */
package com.galsatec.driver.geo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.tools.compressor.Compressor;
import com.galsatec.comm.tools.compressor.FileUtil;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.location.LogUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonHelper {
    /**
     * Shared by every resource lookup in this class; it stays null until setContext is called.
     */
    private static Context appContext;

    private static String regionSuffixPattern = "(省|自治区|直辖市|市|特别行政区|地区|州|自治州|盟|区|新区|县|自治县|旗|自治旗)";
    private String[] sampleAddresses = new String[]{
            "某省 甲市 某省 甲 甲市示范中路100号样板大厦8楼--801室",
            "某省 乙市 某省 乙     乙市示例区 示例三路 示例广场 负一楼  示例专柜",
            "丙市 丙市 示例区 丙市 丙市    示例区 丙市示例区示例工业区示例路99号示例物流中心",
            "某省 丁市 某省 丁市 某省 丁市     丁市示例街示例城示例百货一楼示例专柜",
            "某省 戊市 某省 戊市     某 戊市 某省戊市示例路51号.",
            "示例区示例路193号(示例路口）示例广场示例百货3楼",

    };

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * The quantity_unit resource is used as a format pattern and receives the BigDecimal
     * unchanged, while weight and volume below pass toPlainString() so exponent notation never
     * reaches the text.
     */
    public static String formatQuantity(BigDecimal quantity) {
        String unitQuantity = appContext.getString(R.string.quantity_unit);
        return String.format(unitQuantity, quantity);
    }

    public static String formatWeight(BigDecimal weight) {
        String unitWeight = appContext.getString(R.string.weight_unit_kg);
        return String.format(unitWeight, weight.toPlainString());
    }

    public static String formatVolume(BigDecimal volume) {
        String unitVolume = appContext.getString(R.string.volume_unit);
        return String.format(unitVolume, volume.toPlainString());
    }

    /**
     * Trace with delimiter "|", quantity 3, kg 5 and cmb null: "|" then "|3…" then "|3… 5kg…" then
     * "|3… 5kg…|", and the substring drops the leading "|". Weight and volume join with a space
     * when present and add the delimiter only when absent.
     */
    public static String formatOrderDetails(OrderDetails orderDetails, String delimiter) {
        String goodsInfoText = "";
        if (!BigDecimalUtil.equalsTo0(orderDetails.quantity)) {
            goodsInfoText += delimiter + formatQuantity(orderDetails.quantity);
        } else {
            goodsInfoText += delimiter;
        }
        if (orderDetails.kg != null) {
            goodsInfoText += " " + formatWeight(orderDetails.kg);
        } else {
            goodsInfoText += delimiter;
        }
        if (orderDetails.cmb != null) {
            goodsInfoText += " " + formatVolume(orderDetails.cmb);
        } else {
            goodsInfoText += delimiter;
        }
        // The first step always begins the text with the delimiter in either branch, so cutting
        // delimiter.length() characters removes exactly that prefix. The length test only matters
        // when the delimiter is empty and every part is missing.
        if (goodsInfoText.length() > 0) {
            goodsInfoText = goodsInfoText.substring(delimiter.length());
        }
        return goodsInfoText;
    }

    /**
     * The enum ordinal indexes the resource array, so the array entries must stay in the same
     * order as the MilestoneNumber constants. The next-milestone getter below uses the same rule.
     */
    public static String getPrevMilestoneName(MilestoneNumber milestoneNumber) {
        if (appContext == null) {
            return "";
        }
        return appContext.getResources().getStringArray(R.array.prev_milestone_names)[milestoneNumber.ordinal()];
    }

    public static String getNextMilestoneName(MilestoneNumber milestoneNumber) {
        if (appContext == null) {
            return "";
        }
        return appContext.getResources().getStringArray(R.array.next_milestone_names)[milestoneNumber.ordinal()];
    }

    /**
     * 根据图片大小按比例压缩图片文件
     */
    public static String compressImage(Context context, String filePath, String prffixFileName) {
        File file = new File(filePath);
        LogUtil.info2("compress", "文件路径：" + filePath);
        LogUtil.info2("compress", "图片压缩 原始大小" + file.length() / 1024 + "k");
        Log.v("LLL_image", "图片压缩 原始大小" + file.length() / 1024 + "k");

        // Sizes are floored to whole KB, so a 200.9 KB file counts as 200 and keeps quality 100. A
        // 600 KB file falls in the 501 to 1000 band and gets 90.
        int quality;
        long originLength = file.length();
        long originKBLength = originLength / 1024;
        if (originKBLength <= 200) {
            quality = 100;
        } else if (originKBLength > 200 && originKBLength <= 500) {
            quality = 95;
        } else if (originKBLength > 500 && originKBLength <= 1000) {
            quality = 90;
        } else {
            quality = 85;
        }

        // Both bounds are 1280, so the longer side of a larger photo is capped at 1280 pixels. The
        // quality chosen above is passed on unchanged.
        Compressor compressor = new Compressor.Builder(context)
                .setMaxWidth(1280)
                .setMaxHeight(1280)
                .setQuality(quality)//压缩质量
                .build();
        File newFile = compressor.compressToFile(file);
        LogUtil.info2("compress", "图片压缩之后-大小" + newFile.length() / 1024 + "k");
        Log.v("LLL_image", "图片压缩之后-大小" + newFile.length() / 1024 + "k");

        String extFileName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
        // The extension is copied from the original path, and the name looks like
        // prefix_yyMMddHHmmss.SSS.ext. Two calls with the same prefix in the same millisecond
        // would produce the same name.
        String newFileName = prffixFileName + "_" +
                new SimpleDateFormat("yyMMddHHmmss.SSS").format(new Date()) + "." + extFileName;
        newFile = FileUtil.rename(newFile, newFileName);
        LogUtil.info2("compress", "图片压缩之后-文件路径：" + newFile.getAbsolutePath());
        return newFile.getAbsolutePath();
    }

    public static String formatDuration(long intervalTime, String minuteHint, String secondHint) {
        int oneDayMilliseconds = 24 * 60 * 60 * 1000;
        int oneHourMilliseconds = 60 * 60 * 1000;
        int oneMinuteMilliseconds = 60 * 1000;
        int oneSecondMilliseconds = 1000;

        // These two lines remove whole days and then whole hours, so only the remainder within the
        // current hour is shown.
        intervalTime = intervalTime - intervalTime / oneDayMilliseconds * oneDayMilliseconds;
        intervalTime = intervalTime - intervalTime / oneHourMilliseconds * oneHourMilliseconds;
        // Trace with 3,725,500 ms: after removing 1 hour, 125,500 remains, which gives 2 minutes
        // and 5 seconds, so the result is "02" + minuteHint + "05" + secondHint.
        long minutes = intervalTime / oneMinuteMilliseconds;
        intervalTime = intervalTime - minutes * oneMinuteMilliseconds;
        long seconds = intervalTime / oneSecondMilliseconds;
        intervalTime = intervalTime - seconds * oneSecondMilliseconds;


        String minutesString;
        if (minutes < 10)//小于10分钟,补零
        {
            minutesString = "0";
        } else {
            minutesString = "";
        }
        minutesString += minutes;

        String secondsString;
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = seconds + "";
        }

        int milliseconds = 0;
        if (intervalTime < 10) {
            milliseconds = -1;
        } else if (intervalTime == 10) {
            milliseconds = 0;
        } else {
            milliseconds = 1;
        }

        String diffText = "";
        // Minutes are left out when zero, so 45,000 ms gives only "45" + secondHint. Seconds are
        // always shown.
        if (!minutesString.equals("00")) {
            diffText += minutesString + minuteHint;
        }
        diffText += secondsString + secondHint;

        return diffText;
    }

    public static String orDashIfEmpty(String str) {
        return StringUtils.isEmpty(str) ? "-" : str;
    }

    public static String toPlainStringOrZero(BigDecimal bigDecimal) {
        return bigDecimal == null ? "0" : bigDecimal.toPlainString();
    }

    /**
     * Returns null both for empty input and for text that does not parse. Callers therefore cannot
     * tell a blank field from a malformed one. parseBigDecimal below follows the same rule.
     */
    public static Float parseFloat(String str) {
        try {
            return StringUtils.isEmpty(str) ? null : Float.valueOf(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static BigDecimal parseBigDecimal(String str) {
        try {
            return StringUtils.isEmpty(str) ? null : new BigDecimal(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String truncateName(String name) {
        return truncateWithEllipsis(name, 15);
    }

    /**
     * The result can be len + 3 characters long, for example 18 for a 20-character string with len
     * 15. A null str throws.
     */
    public static String truncateWithEllipsis(String str, int len) {
        return str.length() > len ? str.substring(0, len) + "..." : str;
    }

    public static void setAdjustResizeInput(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from the decor view, and flags 0 hides the keyboard whether it was
            // shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(),
                    0);
        }
    }

    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // This compares only the language code of the given context's configuration, so any zh
        // region or script matches.
        return language.endsWith("zh");
    }

    public static boolean isEnglishLocale() {
        // Reads the application-wide configuration rather than a caller's Context. new
        // Locale("en").getLanguage() yields "en".
        String language = DriverApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        Locale locale = new Locale("en");
        return language.equals(locale.getLanguage());
    }

    public static String toTrimmedString(BigDecimal decimal) {
        if (decimal == null) {
            return "";
        }

        String decimalStr = String.valueOf(decimal);
        // BigDecimal.toString keeps the scale, so "12.0" becomes "12", while "12.50" and "12.00"
        // are returned unchanged. A null decimal becomes "".
        if (decimalStr.endsWith(".0")) {
            decimalStr = decimalStr.replace(".0", "");
        }
        return decimalStr;
    }


    public static boolean isChineseName(String chineseName) {
        boolean isChineseName;
        // With a middle dot, exactly one dot must sit between two non-empty runs of CJK ideographs
        // U+4E00 to U+9FA5; otherwise the whole string must be such ideographs. An empty string
        // fails both patterns.
        if (chineseName.contains("·") || chineseName.contains("•")) {
            isChineseName = chineseName.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        } else {
            isChineseName = chineseName.matches("^[\\u4e00-\\u9fa5]+$");
        }
        return isChineseName;
    }

    public static boolean isValidIdCard(String idCardNumber) {
        // Upper-casing lets a trailing lowercase x pass as X. Only length and character pattern
        // are checked: 15 digits, or 17 digits followed by a digit or X.
        String idNum = idCardNumber.toUpperCase();
        // 验证身份证号码
        boolean valid = idNum.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
        return valid;
    }

}
