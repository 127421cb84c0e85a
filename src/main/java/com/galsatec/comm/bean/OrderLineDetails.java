/*
 * Holds one product line of an order and carries it between Android components through Parcel. Two
 * values are worked out when they are read: the display name prefers product over productName, and
 * the unit prefers an explicit unitType over one derived from the numeric type. writeToParcel,
 * readFromParcel and the Parcel constructor must handle the fields in exactly the same order, so a
 * new field has to go into all three at the same position. clone gives a shallow field copy.
 */
package com.galsatec.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.UnitTypeUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 */

public class OrderLineDetails implements Parcelable, Cloneable {

    private int sequence;//编号
    private String id;
    private String productCode;//货品编号
    private String productName;//货品名称
    private String product; //货品名称，优先于 productName
    private int type;//货品类型
    /**
     * May be null; getUnitType then derives the unit from type, and the parcel stores the null as
     * -1.
     */
    private UnitType unitType;//货品单位
    private BigDecimal quantity;//数量
    private String orderLineId;
    private java.util.List<com.galsatec.comm.bean.CustomFieldDetails> customFields;
    private double volume;
    private double weight;
    private String remarks;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Never returns null: a product that passes StringUtils.isEmpty's check wins, then
     * productName, then the empty string. For example, product null and productName "Rice" gives
     * "Rice"; both null gives "".
     */
    public String getProductName() {
        //如果 product有值
        if (!StringUtils.isEmpty(product)) {
            return product;
        }
        //如果 productName有值
        if (!StringUtils.isEmpty(productName)) {
            return productName;
        }
        return "";
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    /**
     * 获取货品单位
     */
    public UnitType getUnitType() {
        // An explicit unit overrides whatever type says. The unit is looked up from type through
        // UnitTypeUtils only while unitType is null.
        if (unitType != null) {
            return unitType;
        }
        return UnitTypeUtils.getUnitType(type);
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getOrderLineId() {
        return orderLineId;
    }

    public void setOrderLineId(String orderLineId) {
        this.orderLineId = orderLineId;
    }

    public String getProduct() {
        return product;
    }

    public int getType() {
        return type;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setCustomFields(List<CustomFieldDetails> customFields) {
        this.customFields = customFields;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<CustomFieldDetails> getCustomFields() {
        return customFields;
    }

    public OrderLineDetails() {
    }


    /**
     * Object.clone copies fields shallowly, so the copy shares the customFields list and the
     * quantity object with this instance. Object.clone throws only for classes that are not
     * Cloneable, so the catch branch returning null is reached only if that interface is removed.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The readers replay this exact order. The raw product and productName fields are written,
        // not getProductName, so the name fallback is applied again after reading.
        dest.writeInt(this.sequence);
        dest.writeString(this.id);
        dest.writeString(this.orderLineId);
        dest.writeString(this.product);
        dest.writeString(this.productCode);
        dest.writeString(this.productName);
        dest.writeInt(this.type);
        // The enum is stored as its ordinal, with -1 for null, so reordering the UnitType
        // constants changes which unit a stored ordinal maps back to.
        dest.writeInt(this.unitType == null ? -1 : this.unitType.ordinal());
        // The BigDecimal goes through Java serialization; a null quantity is written as null and
        // reads back as null.
        dest.writeSerializable(this.quantity);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.weight);
        dest.writeTypedList(this.customFields);
        dest.writeString(this.remarks);
    }

    /**
     * Refills an existing instance in the order writeToParcel used. It repeats the Parcel
     * constructor line by line, so both must change together.
     */
    public void readFromParcel(Parcel source) {
        this.sequence = source.readInt();
        this.id = source.readString();
        this.orderLineId = source.readString();
        this.product = source.readString();
        this.productCode = source.readString();
        this.productName = source.readString();
        this.type = source.readInt();
        int tmpUnitType = source.readInt();
        // Maps the ordinal back through UnitType.values(); -1 restores null, so getUnitType falls
        // back to type again.
        this.unitType = tmpUnitType == -1 ? null : UnitType.values()[tmpUnitType];
        this.quantity = (BigDecimal) source.readSerializable();
        this.volume = source.readDouble();
        this.weight = source.readDouble();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.customFields = source.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.remarks = source.readString();
    }

    protected OrderLineDetails(Parcel in) {
        this.sequence = in.readInt();
        this.id = in.readString();
        this.orderLineId = in.readString();
        this.product = in.readString();
        this.productCode = in.readString();
        this.productName = in.readString();
        this.type = in.readInt();
        int tmpUnitType = in.readInt();
        this.unitType = tmpUnitType == -1 ? null : UnitType.values()[tmpUnitType];
        this.quantity = (BigDecimal) in.readSerializable();
        this.volume = in.readDouble();
        this.weight = in.readDouble();
        this.customFields = in.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.remarks = in.readString();
    }

    /**
     * Android's Parcelable contract requires this creator; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<OrderLineDetails> CREATOR = new Creator<OrderLineDetails>() {
        @Override
        public OrderLineDetails createFromParcel(Parcel source) {
            return new OrderLineDetails(source);
        }

        @Override
        public OrderLineDetails[] newArray(int size) {
            return new OrderLineDetails[size];
        }
    };

}
