/*
 * Says whether an ePOD upload is optional, mandatory or forbidden, and converts a stored int back
 * to a constant.
 */
package com.galsatec.comm.bean;

/**
 * Epod 是否需要上传
 */
public enum EpodUploadIndicator {
    OPTIONAL,  // 可选上传
    MANDATORY, // 必须上传 (ordinal 1: the order lists select epod_required=1)
    FORBIDDEN, // 不允许上传
    ;

    /**
     * Out-of-range input falls back to OPTIONAL: indexOf(1) gives MANDATORY, while indexOf(3) or
     * indexOf(-1) gives OPTIONAL.
     */
    public static EpodUploadIndicator indexOf(int index) {
        if (index >= 0 && index < values().length) {
            return values()[index];
        }
        return OPTIONAL;
    }

    /**
     * Identity comparison, so null returns false here and in the two helpers below.
     */
    public static boolean isEpodRequired(EpodUploadIndicator indicator) {
        return indicator == MANDATORY;
    }

    public static boolean isEpodOptional(EpodUploadIndicator indicator) {
        return indicator == OPTIONAL;
    }

    public static boolean isEpodForbidden(EpodUploadIndicator indicator) {
        return indicator == FORBIDDEN;
    }
}
