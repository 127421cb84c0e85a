/*
 * Holds the codes and scan number of a handover between companies, with getters and setters per
 * field. The no-argument constructor leaves every field null; the three-argument one fills only
 * the scan number and the two company codes.
 */
package com.galsatec.driver.bean;

public class ExoHandoverInfo {

    private String erp;//坑货code
    private String erpNumber;//货扫描单号
    private String occ;//目标客户code
    private String ownerCompanyCode;//运单所属公司
    private String ccc;//坑货主code
    private String clientCompanyCode;//客户公司

    public ExoHandoverInfo() {
    }

    /**
     * Only erpNumber, ownerCompanyCode and clientCompanyCode are set here; erp, occ and ccc stay
     * null until their setters are called.
     */
    public ExoHandoverInfo(String erpNumber, String ownerCompanyCode, String clientCompanyCode) {
        this.erpNumber = erpNumber;
        this.ownerCompanyCode = ownerCompanyCode;
        this.clientCompanyCode = clientCompanyCode;
    }

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public String getErpNumber() {
        return erpNumber;
    }

    public void setErpNumber(String erpNumber) {
        this.erpNumber = erpNumber;
    }

    public String getOcc() {
        return occ;
    }

    public void setOcc(String occ) {
        this.occ = occ;
    }

    public String getOwnerCompanyCode() {
        return ownerCompanyCode;
    }

    public void setOwnerCompanyCode(String ownerCompanyCode) {
        this.ownerCompanyCode = ownerCompanyCode;
    }

    public String getCcc() {
        return ccc;
    }

    public void setCcc(String ccc) {
        this.ccc = ccc;
    }

    public String getClientCompanyCode() {
        return clientCompanyCode;
    }

    public void setClientCompanyCode(String clientCompanyCode) {
        this.clientCompanyCode = clientCompanyCode;
    }
}
