/*
 * Records, for one order line identified by its index and id, the damaged, short, rejected and
 * picked quantities, plus flags saying which of these entries may be filled in. Each quantity has
 * a raw getter that can return null and an overload that substitutes a default supplied by the
 * caller. The discrepancy checks use the defaulted forms, so a missing value is read as 0, or as
 * -1 for the picked quantity. The can* getters turn a missing flag into a fixed default. Instances
 * travel through Parcel, where the writer and both readers share one field order, and clone copies
 * the fields one by one through the accessors.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.utils.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.List;

public class OrderLineDiscrepancyDetail implements Parcelable {
    private Integer orderLineIndex;//是orderLine 的索引 不是 id
    private String cargoCode;;//cargoCode，货物编码
    private String cargoName;//cargoName，货物名称
    private Float unitPrice;//unitPrice， 单价
    private String cargoUnit;//cargoUnit，单位
    private BigDecimal totalQuantity;//totalQuantity，数量
    private BigDecimal damageQuantity;//damageQuantity，破损数量
    private BigDecimal shortageQuantity;//shortageQuantity， 少货数量
    private BigDecimal rejectQuantity;//rejectQuantity，拒收数量
    private BigDecimal pickedQuantity;//pickedQuantity，到仓实装数
    private Boolean canDamage; //canDamage，是否允许填写破损，true：允许，false：不允许。
    private Boolean canShortage; //canShortage，是否允许填写少货，true：允许，false：不允许
    private Boolean canRejection; //canRejection，是否允许填写拒收，true：允许，false：不允许，未提供默认不允许
    private Boolean canPicked;  //canPicked 到仓实装，是否允许填写，true：允许，false：不允许，未提供默认不允许
    private java.util.List<com.galsatec.comm.bean.CustomFieldDetails> customFields;//自定义字段
    private String orderLineId;
    private String remarks;


    public Integer getOrderLineIndex() {
        return orderLineIndex;
    }

    public void setOrderLineIndex(Integer orderLineIndex) {
        this.orderLineIndex = orderLineIndex;
    }

    public String getOrderLineId() {
        return orderLineId;
    }

    public void setOrderLineId(String orderLineId) {
        this.orderLineId = orderLineId;
    }

    public String getCargoCode() {
        return cargoCode;
    }

    public void setCargoCode(String cargoCode) {
        this.cargoCode = cargoCode;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public Float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCargoUnit() {
        return cargoUnit;
    }

    public void setCargoUnit(String cargoUnit) {
        this.cargoUnit = cargoUnit;
    }

    /**
     * When the total is null this returns a new BigDecimal built from the int, so
     * getTotalQuantity(0) gives 0. A non-null total is returned as the same object, not a copy.
     */
    public BigDecimal getTotalQuantity(int defalut) {
        return totalQuantity == null ? new BigDecimal(defalut) : totalQuantity;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(BigDecimal quantity) {
        this.totalQuantity = quantity;
    }

    /**
     * Follows the same null-to-default rule as getTotalQuantity(int). isDiscrepancy,
     * isDiscrepancyNoPick and isOnlyPicked all call it with 0.
     */
    public BigDecimal getDamageQuantity(int defalut) {
        return damageQuantity == null ? new BigDecimal(defalut) : damageQuantity;
    }

    public BigDecimal getDamageQuantity() {
      return   damageQuantity ;
    }

    public void setDamageQuantity(BigDecimal damageQuantity) {
        this.damageQuantity = damageQuantity;
    }

    /**
     * Follows the same null-to-default rule; the discrepancy checks pass 0.
     */
    public BigDecimal getShortageQuantity(int defalut) {
        return shortageQuantity == null ? new BigDecimal(defalut) : shortageQuantity;
    }

    public BigDecimal getShortageQuantity() {
        return shortageQuantity;
    }


    public void setShortageQuantity(BigDecimal shortageQuantity) {
        this.shortageQuantity = shortageQuantity;
    }

    /**
     * This is the defaulting reader for rejectQuantity. Its name says Rejection while the raw
     * getter and the setter say Reject.
     */
    public BigDecimal getRejectionQuantity(int defalut) {
        return rejectQuantity == null ? new BigDecimal(defalut) : rejectQuantity;
    }

    public BigDecimal getRejectQuantity() {
        return rejectQuantity;
    }

    public void setRejectQuantity(BigDecimal rejectQuantity) {
        this.rejectQuantity = rejectQuantity;
    }

    public BigDecimal getPickedQuantity() {
        return pickedQuantity;
    }

    /**
     * isPicked calls this with -1, so a missing picked quantity stays distinct from an entered 0.
     * isPicked then requires that value to pass BigDecimalUtil.largeOrEqualTo0. It also requires
     * BigDecimalUtil.equals to report it different from the raw totalQuantity, which can be null.
     */
    public BigDecimal getPickedQuantity(int defalut) {
        return pickedQuantity == null ? new BigDecimal(defalut) : pickedQuantity;
    }

    /**
     * When no picked quantity is set, this returns the caller's own object, which may itself be
     * null.
     */
    public BigDecimal getPickedQuantity(BigDecimal defalut) {
        return pickedQuantity == null ? defalut : pickedQuantity;
    }


    public void setPickedQuantity(BigDecimal pickedQuantity) {
        this.pickedQuantity = pickedQuantity;
    }

    /**
     * A null flag reads as true here and in getCanShortage, while canRejection and canPicked read
     * as false when null.
     */
    public Boolean getCanDamage() {
        return canDamage == null ? true : canDamage;
    }

    public void setCanDamage(Boolean canDamage) {
        this.canDamage = canDamage;
    }

    public Boolean getCanShortage() {
        return canShortage == null ? true : canShortage;
    }

    /**
     * The parameter name differs from the field, but the value is stored in canShortage.
     */
    public void setCanShortage(Boolean canLessage) {
        this.canShortage = canLessage;
    }

    public Boolean getCanRejection() {
        return canRejection == null ? false : canRejection;
    }

    public void setCanRejection(Boolean canRejection) {
        this.canRejection = canRejection;
    }

    public Boolean getCanPicked() {
        return canPicked == null ? false : canPicked;
    }

    public void setCanPicked(Boolean canPicked) {
        this.canPicked = canPicked;
    }

    /**
     * Returns the list this object holds, not a copy, so changes made through it show up here and
     * in any clone.
     */
    public List<CustomFieldDetails> getCustomFieldDetails() {
        return customFields;
    }

    public void setCustomFieldDetails(List<CustomFieldDetails> customFields) {
        this.customFields = customFields;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * 是否有破损、少货、拒收或已提货差异
     */
    public boolean isDiscrepancy() {
        // True when damage, shortage or rejection passes BigDecimalUtil.largeTo0, or when isPicked
        // holds. A null quantity is tested as new BigDecimal(0), and evaluation stops at the first
        // true term, so isPicked runs only if all three fail.
        return BigDecimalUtil.largeTo0(getDamageQuantity(0))
                || BigDecimalUtil.largeTo0(getShortageQuantity(0))
                || BigDecimalUtil.largeTo0(getRejectionQuantity(0))
                || isPicked();
    }

    //破损、少货、拒收是否有非0值，不考虑已提货
    public boolean isDiscrepancyNoPick() {
        // Tests the same three quantities with !equalsTo0 rather than largeTo0, and never looks at
        // the picked quantity. A null quantity is read as 0 and so can never make this true.
        return !BigDecimalUtil.equalsTo0(getDamageQuantity(0))
                || !BigDecimalUtil.equalsTo0(getShortageQuantity(0))
                || !BigDecimalUtil.equalsTo0(getRejectionQuantity(0));
    }

    /**
     * 是否只有已提货字段
     */
    public boolean isOnlyPicked() {
        // Holds only when damage, shortage and rejection all pass equalsTo0 and isPicked also
        // holds. A null quantity is read as 0 and passes, so a line with only a picked entry
        // qualifies.
        return BigDecimalUtil.equalsTo0(getDamageQuantity(0))
                && BigDecimalUtil.equalsTo0(getShortageQuantity(0))
                && BigDecimalUtil.equalsTo0(getRejectionQuantity(0))
                && isPicked();
    }

    /**
     * 已提货 判断
     */
    public boolean isPicked() {
        //至少>=0,默认是-1
        return BigDecimalUtil.largeOrEqualTo0(getPickedQuantity(-1))
                && !BigDecimalUtil.equals(getPickedQuantity(-1), getTotalQuantity());
    }

    /**
     * Builds a new instance through the setters instead of Object.clone. The quantities and the
     * customFields list are shared references. The four can* flags are copied through their
     * defaulting getters, so a flag that is null here arrives in the copy as true or false.
     */
    @Override
    public OrderLineDiscrepancyDetail clone() {

        OrderLineDiscrepancyDetail discrepancyDetail = new OrderLineDiscrepancyDetail();
        discrepancyDetail.setOrderLineIndex(this.getOrderLineIndex());
        discrepancyDetail.setCargoCode(this.getCargoCode());
        discrepancyDetail.setCargoName(this.getCargoName());
        discrepancyDetail.setUnitPrice(this.getUnitPrice());
        discrepancyDetail.setCargoUnit(this.getCargoUnit());
        discrepancyDetail.setTotalQuantity(this.getTotalQuantity());
        discrepancyDetail.setDamageQuantity(this.getDamageQuantity());
        discrepancyDetail.setShortageQuantity(this.getShortageQuantity());
        discrepancyDetail.setRejectQuantity(this.getRejectQuantity());
        discrepancyDetail.setPickedQuantity(this.getPickedQuantity());

        discrepancyDetail.setCanDamage(this.getCanDamage());
        discrepancyDetail.setCanShortage(this.getCanShortage());
        discrepancyDetail.setCanRejection(this.getCanRejection());
        discrepancyDetail.setCanPicked(this.getCanPicked());
        discrepancyDetail.setOrderLineId(this.getOrderLineId());
        discrepancyDetail.setCustomFieldDetails(this.getCustomFieldDetails());
        discrepancyDetail.setRemarks(this.getRemarks());
        return discrepancyDetail;
    }

    public OrderLineDiscrepancyDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps the boxed Integer, Float and Boolean fields nullable across the parcel
        // by writing a type tag with each value. This order is the contract that readFromParcel
        // and the Parcel constructor replay.
        dest.writeValue(this.orderLineIndex);
        dest.writeString(this.orderLineId);
        dest.writeString(this.cargoCode);
        dest.writeString(this.cargoName);
        dest.writeValue(this.unitPrice);
        dest.writeString(this.cargoUnit);
        dest.writeSerializable(this.totalQuantity);
        dest.writeSerializable(this.damageQuantity);
        dest.writeSerializable(this.shortageQuantity);
        dest.writeSerializable(this.rejectQuantity);
        dest.writeSerializable(this.pickedQuantity);
        dest.writeValue(this.canDamage);
        dest.writeValue(this.canShortage);
        dest.writeValue(this.canRejection);
        dest.writeValue(this.canPicked);
        // A null list is written as null and reads back as null rather than as an empty list.
        dest.writeTypedList(this.customFields);
        dest.writeString(this.remarks);
    }

    /**
     * Refills this instance and mirrors the Parcel constructor line for line. Any change to the
     * field order must be made in writeToParcel and in both readers together.
     */
    public void readFromParcel(Parcel source) {
        this.orderLineIndex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.orderLineId = source.readString();
        this.cargoCode = source.readString();
        this.cargoName = source.readString();
        this.unitPrice = (Float) source.readValue(Float.class.getClassLoader());
        this.cargoUnit = source.readString();
        this.totalQuantity = (BigDecimal) source.readSerializable();
        this.damageQuantity = (BigDecimal) source.readSerializable();
        this.shortageQuantity = (BigDecimal) source.readSerializable();
        this.rejectQuantity = (BigDecimal) source.readSerializable();
        this.pickedQuantity = (BigDecimal) source.readSerializable();
        this.canDamage = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.canShortage = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.canRejection = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.canPicked = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.customFields = source.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.remarks = source.readString();
    }

    /**
     * CREATOR.createFromParcel calls this constructor; it reads the same sequence as
     * readFromParcel.
     */
    protected OrderLineDiscrepancyDetail(Parcel in) {
        this.orderLineIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderLineId = in.readString();
        this.cargoCode = in.readString();
        this.cargoName = in.readString();
        this.unitPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.cargoUnit = in.readString();
        this.totalQuantity = (BigDecimal) in.readSerializable();
        this.damageQuantity = (BigDecimal) in.readSerializable();
        this.shortageQuantity = (BigDecimal) in.readSerializable();
        this.rejectQuantity = (BigDecimal) in.readSerializable();
        this.pickedQuantity = (BigDecimal) in.readSerializable();
        this.canDamage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.canShortage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.canRejection = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.canPicked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.customFields = in.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.remarks = in.readString();
    }

    public static final Creator<OrderLineDiscrepancyDetail> CREATOR = new Creator<OrderLineDiscrepancyDetail>() {
        @Override
        public OrderLineDiscrepancyDetail createFromParcel(Parcel source) {
            return new OrderLineDiscrepancyDetail(source);
        }

        @Override
        public OrderLineDiscrepancyDetail[] newArray(int size) {
            return new OrderLineDiscrepancyDetail[size];
        }
    };
}
