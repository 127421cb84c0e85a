/*
 * Enumerates record types, each tied to a string resource that supplies its display label. Static
 * helpers turn a type into its label, check whether a value or a name is a valid constant, and
 * sort types into events, exceptions or neither. isException builds on isEvent, so changing the
 * event set also changes the exception set. ExceptionDetails parcels a type by its ordinal, so the
 * order of the constants matters.
 */
package com.galsatec.comm.bean;

import android.content.Context;

import com.galsatec.comm.utils.StringUtils;

public enum ExceptionType {
    A(com.galsatec.comm.R.string.exception_a),
    B(com.galsatec.comm.R.string.exception_b),
    B0(com.galsatec.comm.R.string.exception_b0),
    C(com.galsatec.comm.R.string.exception_c),
    D(com.galsatec.comm.R.string.exception_d),
    E(com.galsatec.comm.R.string.exception_e),
    F(com.galsatec.comm.R.string.exception_f),
    G(com.galsatec.comm.R.string.exception_g),
    H(com.galsatec.comm.R.string.exception_h),
    Z(com.galsatec.comm.R.string.exception_z),
    R(com.galsatec.comm.R.string.exception_r),

    AH(com.galsatec.comm.R.string.exception_ah),
    LH(com.galsatec.comm.R.string.exception_lh),
    AD(com.galsatec.comm.R.string.exception_ad),
    AP(com.galsatec.comm.R.string.exception_ap),
    LD(com.galsatec.comm.R.string.exception_ld),
    LP(com.galsatec.comm.R.string.exception_lp),

    T(com.galsatec.comm.R.string.exception_t),
    U(com.galsatec.comm.R.string.exception_u),
    HO(com.galsatec.comm.R.string.exception_ho),
    CP(com.galsatec.comm.R.string.exception_cp),

            ;

    int res;

    ExceptionType(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    /**
     * @param context where to get string resource
     */
    public static String getTypeValue(Context context, ExceptionType type) {
        // A null type yields an empty string instead of a resource lookup.
        if (!isValidType(type)) {
            return "";
        } else {
            return context.getString(type.getRes());
        }
    }

    public static boolean isValidType(ExceptionType exceptionType) {
        if (exceptionType == null) return false;
        return exceptionType.ordinal() >= 0 && exceptionType.ordinal() < ExceptionType.values().length;
    }

    /**
     * Accepts only the exact, case-sensitive constant name. valueOf throws for any other text, and
     * the catch turns that into false; null or empty input returns false before that.
     */
    public static boolean isValidType(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        try {
            valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Eight constants count as events: AH, LH, AD, LD, AP, LP, CP and HO. Null gives false.
     */
    public static boolean isEvent(ExceptionType exceptionType) {
        if (!isValidType(exceptionType)) return false;
        return exceptionType == AH
                || exceptionType == LH
                || exceptionType == AD
                || exceptionType == LD
                || exceptionType == AP
                || exceptionType == LP
                || exceptionType == CP
                || exceptionType == HO
                ;
    }

    /**
     * Exceptions are the types that are neither events nor C, D, R or Z, which leaves A, B, B0, E,
     * F, G, H, T and U. For example, C returns false here and also false from isEvent.
     */
    public static boolean isException(ExceptionType exceptionType) {
        if (!isValidType(exceptionType)) return false;
        if (isEvent(exceptionType)) return false;
        return exceptionType != C && exceptionType != D && exceptionType != R && exceptionType != Z;
    }

}
