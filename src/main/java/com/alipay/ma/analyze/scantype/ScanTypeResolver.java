/*
 * Sorts a decoded code into a MaCodeType. resolve switches on the numeric decode type, and for
 * types 1, 2 and 65536 it also checks the decoded text or subType through the private helpers. A
 * type with no matching case, or a 65536 result whose subType does not match, gives null, so
 * callers must handle null.
 */
package com.alipay.ma.analyze.scantype;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.ma.common.type.MaCodeType;
import com.alipay.ma.decode.DecodeResult;

/**
 * 用于解析扫码结果的类型
 */
public class ScanTypeResolver {

    /**
     * 判断一个code是不是药品
     *
     * @param strCode code
     * @return 是否是药品码
     */
    private static boolean isMedicineCode(String strCode) {
        if (TextUtils.isEmpty(strCode)) {
            return false; // 空字符串
        }
        // For example, a 20-character code starting with "8" counts as medicine, while a
        // 19-character code with the same prefix does not.
        if (strCode.startsWith("8") && strCode.length() == 20) {
            return true;  // 以8开头，长度20
        }
        if ((strCode.startsWith("10") || strCode.startsWith("11")) && strCode.length() == 16) {
            return true; // 以10或11开头，长度16
        }
        return false;
    }

    /**
     * 判断是否是淘宝短链
     *
     * @param strCode 二维码短链地址
     * @return 是否是淘宝短链
     */
    private static boolean isTaobaoShortLink(String strCode) {
        if (TextUtils.isEmpty(strCode)) {
            return false;
        }
        Uri uri = Uri.parse(strCode);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            // The host is lowercased, so "S.TB.CN" matches too; text with no host falls through to
            // false.
            return TextUtils.equals("s.tb.cn", uri.getHost().toLowerCase());
        }
        return false;
    }

    /**
     * 对扫码结果进行分类，无法识别时返回null
     */
    public static MaCodeType resolve(DecodeResult decodeResult) {
        MaCodeType scanType = null;
        // decodeResult is read without a null check, so a null argument throws.
        switch (decodeResult.type) {
            case 0:
                scanType = MaCodeType.PRODUCT;
                break;
            case 1:
                if (isTaobaoShortLink(decodeResult.strCode)) {
                    scanType = MaCodeType.TB_ANTI_FAKE;
                } else {
                    scanType = MaCodeType.QR;
                }
                break;
            case 2:
                if (isMedicineCode(decodeResult.strCode)) {
                    scanType = MaCodeType.MEDICINE;
                } else {
                    scanType = MaCodeType.EXPRESS;
                }
                break;
            case 1024:
                scanType = MaCodeType.DM;
                break;
            case 2048:
                scanType = MaCodeType.PDF417;
                break;
            case 65536:
                // Here the result is ARCODE only when both type and subType equal ARCODE's values;
                // otherwise scanType stays null.
                if (isArcode(decodeResult.type, decodeResult.subType)) {
                    scanType = MaCodeType.ARCODE;
                }
                break;
            default:
                break;
        }
        return scanType;
    }

    // type与subType都与ARCODE一致时才是AR码
    public static boolean isArcode(int type, int subType) {
        return type == MaCodeType.ARCODE.getType() && subType == MaCodeType.ARCODE.getSubType();
    }
}
