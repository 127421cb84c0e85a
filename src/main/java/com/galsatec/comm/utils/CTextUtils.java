/*
 * Builds one line of "quantity weight volume" from string-resource formats, with each number
 * trimmed by BigDecimalUtil.getStringValue, so null values print as 0.
 */
package com.galsatec.comm.utils;

import android.content.Context;

import com.galsatec.comm.R;

import java.math.BigDecimal;

/**
 * 货物汇总文字
 */
public class CTextUtils {

    private static final String TON = "吨";

    /**
     * 数量、重量、体积的汇总，enableConvertKgToTon 时重量以吨显示
     */
    public static String getCargoSummary(Context context, BigDecimal quantity, BigDecimal kg, BigDecimal cmb,
                                         boolean enableConvertKgToTon) {
        String weight;
        if (enableConvertKgToTon) {
            // Dividing by 1000 always terminates, so no rounding mode is needed: 2500 kg becomes
            // "2.5" followed by TON.
            BigDecimal ton = kg == null ? BigDecimal.ZERO : kg.divide(BigDecimal.valueOf(1000));
            weight = BigDecimalUtil.getStringValue(ton) + TON;
        } else {
            // In kilograms the value is placed into the weight_unit_kg format rather than given a
            // fixed suffix.
            weight = String.format(context.getString(R.string.weight_unit_kg), BigDecimalUtil.getStringValue(kg));
        }
        return String.format(context.getString(R.string.quantity_unit), BigDecimalUtil.getStringValue(quantity))
                + " " + weight
                + " " + String.format(context.getString(R.string.volume_unit), BigDecimalUtil.getStringValue(cmb));
    }
}
