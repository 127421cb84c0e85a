/*
 * Turns UnitType values into display text by indexing parallel name arrays with the ordinal. Text
 * is Chinese unless the language is "en", in which case singular or plural is chosen by quantity.
 * complex2Singular maps an English plural back to its singular.
 */
package com.galsatec.comm.utils;

import android.content.Context;

import com.galsatec.comm.bean.UnitType;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 货品单位的显示文字（英文区分单复数）
 */
public class UnitTypeUtils {

    // 与 UnitType 的顺序一致: PALLET, BOX, BAG, PIECE, ANA, CASE, BULK_CARGO
    private static final String[] NAMES_ZH = {"托", "箱", "袋", "件", "个", "盒", "散货"};
    /**
     * All three arrays must keep UnitType's declaration order and length, because getUnitText
     * indexes them by ordinal.
     */
    private static final String[] NAMES_EN = {"pallet", "box", "bag", "piece", "unit", "case", "bulk"};
    private static final String[] NAMES_EN_PLURAL = {"pallets", "boxes", "bags", "pieces", "units", "cases", "bulk"};

    private static boolean isEnglish(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is checked, so any English region counts.
        return "en".equals(locale.getLanguage());
    }

    /**
     * 货品类型数值转单位，超出范围时返回 null
     */
    public static UnitType getUnitType(int type) {
        UnitType[] values = UnitType.values();
        // Example: -1 or values.length gives null rather than an exception.
        return type >= 0 && type < values.length ? values[type] : null;
    }

    /**
     * 按数量返回单位文字，数量大于 1 时英文用复数
     */
    public static String getUnitText(BigDecimal quantity, UnitType unitType, Context context) {
        if (unitType == null) {
            return "";
        }
        int i = unitType.ordinal();
        if (!isEnglish(context)) {
            return NAMES_ZH[i];
        }
        // Plural only above one: 1 stays singular, 1.5 becomes plural, and null or 0 stays
        // singular.
        boolean plural = quantity != null && quantity.compareTo(BigDecimal.ONE) > 0;
        return plural ? NAMES_EN_PLURAL[i] : NAMES_EN[i];
    }

    /**
     * 复数单位转单数（中文原样返回）
     */
    public static String complex2Singular(String unit, Context context) {
        if (unit == null) {
            return "";
        }
        for (int i = 0; i < NAMES_EN_PLURAL.length; i++) {
            // Matching ignores case, so "Boxes" gives "box", and "bulk" maps to itself.
            if (NAMES_EN_PLURAL[i].equalsIgnoreCase(unit)) {
                return NAMES_EN[i];
            }
        }
        return unit;
    }
}
