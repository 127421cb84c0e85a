/*
 * The two card sides an IdentityFile image can show.
 */
package com.galsatec.comm.bean.e_signature;

public enum IdentityFileType {
    /**
     * 身份证正面
     */
    ID_CARD_FRONT,
    /**
     * 身份证反面
     */
    ID_CARD_BACK

}
