package com.galsatec.comm.bean.e_signature;

/**
 * 电子签名实名信息状态
 */
public enum E_SignatureStatus {
    /**
     * 待提交
     */
    TO_SUBMIT,
    /**
     * 已提交
     */
    SUBMITTED
}
