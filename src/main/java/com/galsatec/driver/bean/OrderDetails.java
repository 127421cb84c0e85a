/*
 * Holds one transport order as the driver app sees it, and turns its milestone position, hand-over
 * type, recall flag and location settings into yes/no answers about what the driver may do next.
 * Most checks compare the ordinal of prevM.id with MilestoneNumber constants, and several build on
 * isCanPickup and isCanDelivery, so the answers shift together as the order moves through its
 * milestones. The object also travels between Android components as a Parcelable. writeToParcel
 * writes every field in a fixed order, and both the protected constructor (reached through
 * CREATOR) and readFromParcel read the fields back in that same order.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderPickupQuantityDetail;
import com.galsatec.comm.bean.TransportType;
import com.galsatec.comm.bean.TruckType;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.bean.timeline.NoCargoDetail;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.driver.bean.truck.CargoType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Fields are public and set directly by callers; the derived answers are recomputed on every call
 * from the current field values, so nothing is cached.
 */
public class OrderDetails implements Parcelable {
    public Long rowId;
    public Date creationDate;
    public Date expirationDate;
    public Date lastUpdateDate;
    public String id;
    public String num;
    /**
     * The stage checks read the id of this milestone and compare it by ordinal, that is, by
     * declaration order in MilestoneNumber, so prevM and its id must be set before any of them is
     * called.
     */
    public MilestoneDetails prevM;
    public MilestoneDetails nextM;
    public BigDecimal quantity;
    public BigDecimal kg;
    public BigDecimal cmb;
    public OrderLocationDetails from;
    public OrderLocationDetails to;
    public EpodUploadIndicator epodUploadIndicator;
    public EpodStatus epod;
    public List<MilestoneDetails> milestones;
    public boolean recalled;
    public String shipper;
    public String erp;
    public boolean load;
    public boolean unload;
    public List<OrderLineDetails> lines;
    /**
     * Numeric truck code that getTruckType maps to a TruckType; the default -1, and any value
     * outside 0 to 9, maps to null.
     */
    public int truckType = -1;
    public boolean isTransitReasonEnabled = false;
    public boolean isMultipleTrucksAssigned = false;
    public TransportType transportType;
    public ContactDetails contact;
    public String barcode;
    public boolean isShipFromOnline = false;
    public boolean isShipToOnline = false;
    public boolean hasRejection;
    public String truckPlate;
    public String remarks;
    public boolean isOrderAtEnd;
    /**
     * is allow to report discrepancy
     * "true" is allowed
     */
    public boolean allowReportDiscrepancyDetail = true;
    public List<OrderDiscrepancy> discrepancies;
    public OrderDiscrepancy handshakeDiscrepancy;

    public OrderPickupQuantityDetail orderPickupQuantityDetail;
    public List<CustomFieldDetails> customFields;


    public List<String> incubators;
    public boolean ableBindBox;
    public EtcStatus incubatorStatus;

    public String ownerId;

    public TemperatureDetail temperatureDetail;

    public HandOverType handOverType;

    /**
     * -1 is the default when no dock appointment is set; it is parcelled as a plain int, so -1
     * survives the round trip unchanged.
     */
    public int pickUpDockApptId = -1;
    public String pickupDockNum;

    public int deliveryDockApptId = -1;
    public String deliveryDockNum;

    public boolean isPickupLeg = false;
    public boolean canPartialUpdate = false;
    public boolean isSplitQuantityLeaf = false;

    public NoCargoDetail noCargoDetail;

    /**
     * Whether it can send sms code
     */
    public boolean canSendSms;

    public boolean isGalleryOnKakaLite;

    public String jobSheetId;
    public String jobSheetNumber;
    public int jobSheetSequence;
    public boolean routeOptimized = false;
    public boolean isMyOrder = false;

    public CargoType cargoType;
    public boolean checkQrcodeWhenUploadEpod = false;
    public boolean disableKakaPickup = false;

    public boolean enableConvertKgToTon = false;

    public String jobSheetExternalShipmentId;
    public String jobSheetRemark;

    public List<String> checkedIntransitEventName;

    /**
     * Boxed Booleans are sent with writeValue and read with readValue, so a null here comes back
     * as null rather than false.
     */
    public Boolean forbiddenKakaApp = false;
    public Boolean forbiddenKakaDelivery = false;
    public String deliveryModule;

    /**
     * Boxed flag, parcelled with writeValue like forbiddenKakaApp; the default is false.
     */
    public Boolean deliveryCode = false;

    public String epodType;

    public String orderUploadEpodType;
    /**
     * Unlike the neighbouring boxed flags, this one defaults to true.
     */
    public Boolean deliveryCodeConfirm = true;


    public OrderDetails() {
    }

    /**
     * True only for a hand-over order, meaning handOverType is set, whose last milestone is
     * exactly MILESTONE_4. For example, an order at MILESTONE_4_1 with handOverType set returns
     * false, because the ordinal must match MILESTONE_4 exactly.
     */
    public boolean isHandoverOrder() {
        return handOverType != null && prevM.id.ordinal() == MilestoneNumber.MILESTONE_4.ordinal();
    }

    /**
     * 根据truckType数字值转
     */
    public TruckType getTruckType() {
        // Codes 0 to 9 each map to one TruckType constant. Any other value, including the default
        // -1, falls to default and returns null, so callers must handle null.
        switch (truckType) {
            case 0:
                return TruckType.CLOSED;
            case 1:
                return TruckType.OPEN;
            case 2:
                return TruckType.CAR_TRAILER;
            case 3:
                return TruckType.OIL_TANK_TRUCK;
            case 4:
                return TruckType.FLYING_WING_TRUCK;
            case 5:
                return TruckType.HIGH_TRUCK;
            case 6:
                return TruckType.FLATBED_TRUCK;
            case 7:
                return TruckType.TANK_TRUCK;
            case 8:
                return TruckType.REFRIGERATION_TRUCK;
            case 9:
                return TruckType.ANY;
            default:
                return null;
        }
    }

    /**
     * Returns the forbiddenKakaApp flag as is.
     */
    public boolean isOnlyLook() {
        return forbiddenKakaApp;
    }

    public boolean isCanPartialUpdate() {
        return canPartialUpdate;
    }

    /**
     * All six conditions must hold. The order is on a pickup leg, allows partial updates, and is
     * at the pickup stage (not recalled, not handed over out, prevM between MILESTONE_3 and
     * MILESTONE_3_1). It also has a single truck, passes quantity to
     * BigDecimalUtil.largeOrEqualTo0, and is not a split-quantity leaf.
     */
    public boolean isReportPickedQuantity() {
        return isPickupLeg && canPartialUpdate && isCanPickup() && !isMultipleTrucksAssigned &&
                BigDecimalUtil.largeOrEqualTo0(quantity) && !isSplitQuantityLeaf;
    }

    /**
     * Adds a caller-supplied multi-stop condition to the no-argument check. For example, with
     * isMultipleStop false the result is false even when every order field qualifies.
     */
    public boolean isReportPickedQuantity(boolean isMultipleStop) {
        return isReportPickedQuantity() && isMultipleStop;
    }

    private boolean checkLines() {
        if (lines == null) {
            return true;
        }
        boolean needUpdate = true;
        for (OrderLineDetails line : lines) {
            if (BigDecimalUtil.equalsTo0(line.getQuantity())) {
                needUpdate = false;
                break;
            }
        }
        return needUpdate;
    }

    /**
     * 判断是否未指派
     */
    public boolean isUnDispatched() {
        // Compares ordinals only: any milestone declared before MILESTONE_3 counts as not yet
        // dispatched.
        return prevM.id.ordinal() < MilestoneNumber.MILESTONE_3.ordinal();
    }

    /**
     * 判断是否可以取货
     */
    public boolean isCanPickup() {
        // A recall overrides the milestone position, so a recalled order is never pickable
        // whatever prevM says.
        if (isRecalled()) { // 已撤销 false
            return false;
        }
        // An order handed over to someone else is also excluded before the milestone range is
        // checked.
        if (handOverType != null && handOverType == HandOverType.HAND_OVER_OUT) {
            return false;
        }
        // The range is inclusive at both ends, so MILESTONE_3, MILESTONE_3_1 and any constant
        // declared between them count as the pickup stage.
        return prevM.id.ordinal() >= MilestoneNumber.MILESTONE_3.ordinal()
                && prevM.id.ordinal() <= MilestoneNumber.MILESTONE_3_1.ordinal();
    }

    /**
     * 判断是否可以送货
     */
    public boolean isCanDelivery() {
        if (isRecalled()) { // 已撤销 false
            return false;
        }
        if (handOverType != null && handOverType == HandOverType.HAND_OVER_OUT) {
            return false;
        }
        // The delivery stage is the inclusive ordinal range MILESTONE_4 to MILESTONE_4_1, the same
        // range isInTransit uses. Unlike isInTransit, this check also rejects recalled and
        // hand-over-out orders.
        return prevM.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal()
                && prevM.id.ordinal() <= MilestoneNumber.MILESTONE_4_1.ordinal();
    }

    /**
     * 判断是否已送货
     */
    public boolean isDelivered() {
        if (isRecalled()) { // 已撤销 false
            return false;
        }
        // Any milestone from MILESTONE_5 onward counts as delivered. There is no upper bound here
        // and no hand-over check.
        return prevM.id.ordinal() >= MilestoneNumber.MILESTONE_5.ordinal();
    }


    /**
     * 送货后上传epod
     */
    public boolean isUploadEpodAfterDelivered() {
        if (isRecalled()) { // 已撤销 false
            return false;
        }

        if (handOverType != null && handOverType == HandOverType.HAND_OVER_OUT) {
            return false;
        }

        // The milestone must be strictly after MILESTONE_4, so an order still at MILESTONE_4
        // returns false even at its final stop.
        if (prevM.id.ordinal() <= MilestoneNumber.MILESTONE_4.ordinal()) {
            return false;
        }

        // Only the order's final stop allows the upload; intermediate stops return false here.
        if (!isOrderAtEnd) {
            return false;
        }

        // The last gate is EpodUploadIndicator.isEpodForbidden on the indicator; its answer is
        // negated.
        return !EpodUploadIndicator.isEpodForbidden(this.epodUploadIndicator);
    }


    /**
     * 是否需要在妥投的时候验证收货人信息
     */
    public boolean compulsoryHsDelivery() {
        // Returns false unless the order is at the delivery stage, handshake is allowed, and the
        // destination is present; only then does it return the destination's requestHandshake
        // flag. The null check on to comes last, so the stage checks run before to is read.
        return !isCanDelivery() || !isCanHandshake() || to == null ?
                false : to.requestHandshake;
    }

    /**
     * 是否需要在接货时验证发货人信息
     */
    public boolean compulsoryHsPickup() {
        // Pickup counterpart of compulsoryHsDelivery: it needs the pickup stage, handshake allowed
        // and a non-null origin, then returns from.requestHandshake.
        return !isCanPickup() || !isCanHandshake() || from == null ?
                false : from.requestHandshake;
    }

    /**
     * 是否需要上传epod 描述 Epod 是否需要上传
     */
    public boolean isCompulsoryEpod() {
        return EpodUploadIndicator.isEpodRequired(this.epodUploadIndicator);
    }

    /**
     * 是否可以操作Handshake
     *
     * @return true:可以操作
     * false:不可以操作
     */
    public boolean isCanHandshake() {
        // An order shared by several trucks never allows handshake, whatever its stage.
        if (isMultipleTrucksAssigned) {
            return false;
        }

        // Otherwise handshake follows the stage: it is allowed at pickup or at delivery, and both
        // checks already exclude recalled and hand-over-out orders.
        return isCanPickup() || isCanDelivery();
    }

    /**
     * 是否指派妥投时验证收货人并且上传epod
     */
    public boolean isCompulsoryHsDevliveryAndEpod() {
        // Both must hold: the delivery-stage handshake requirement from the destination and the
        // ePOD requirement from epodUploadIndicator.
        return compulsoryHsDelivery() && isCompulsoryEpod();
    }


    /**
     * 到达最终目的、有拒收设置且可以送货时，显示OS&D
     */
    public boolean isCanRejection() {
        // Requires all three: the final stop, rejection being enabled, and the delivery stage.
        return isOrderAtEnd && hasRejection && isCanDelivery();
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no special objects such as file descriptors.
        return 0;
    }


    /**
     * 是否可以填写运输原因
     */
    public boolean isCanReportInTransitReason() {
        // The transit-reason setting must be on and the order must be at either the pickup or the
        // delivery stage.
        return isTransitReasonEnabled && (isCanDelivery() || isCanPickup());
    }

    public boolean isRecalled() {
        return recalled;
    }

    /**
     * 是否需要绑定保鲜盒(判断保温设备类型不为EtcStatus.NOSELECT)
     */
    public boolean isCanBindEtc() {
        // Validity of incubatorStatus is decided by EtcStatus.isValidType; only a valid status
        // reaches the NOSELECT comparison.
        if (!EtcStatus.isValidType(incubatorStatus)) {
            return false;
        }

        return EtcStatus.NOSELECT != incubatorStatus;
    }

    /**
     * 是否可编辑保鲜盒
     */
    public boolean isEditableIncubator() {
        return isCanPickup();
    }

    /**
     * 是否可见保鲜盒
     */
    public boolean isVisibleIncubator() {
        return isCanBindEtc() && isCanDelivery();
    }

    public boolean isBindIncubator() {
        // A null list and an empty list both count as nothing bound.
        return incubators != null && incubators.size() > 0;
    }

    public boolean isEtcRequired() {
        // Incubators are required only while they can still be edited, which is the pickup stage.
        if (!isEditableIncubator()) {
            return false;
        }

        // Once at least one incubator is bound, the requirement counts as met.
        if (isBindIncubator()) {
            return false;
        }

        // For example, at the pickup stage with incubators null and incubatorStatus REQUIRED, the
        // result is true; with one incubator bound it is false.
        return incubatorStatus == EtcStatus.REQUIRED;
    }

    public boolean isHandOverOut() {
        return handOverType != null && handOverType == HandOverType.HAND_OVER_OUT;
    }

    /**
     * Uses the same inclusive range as isCanDelivery, but without the recall and hand-over checks,
     * so a recalled order at MILESTONE_4 still counts as in transit.
     */
    public boolean isInTransit() {
        return prevM.id.ordinal() >= MilestoneNumber.MILESTONE_4.ordinal() &&
                prevM.id.ordinal() <= MilestoneNumber.MILESTONE_4_1.ordinal();
    }

    /*
     *  是否可以从本地选择图片
     *  isGalleryOnKakaLite为true时直接允许
     */
    public boolean isShowPhotoAlbum() {
        // This flag overrides the location settings entirely.
        if (isGalleryOnKakaLite) {
            return true;
        }

        // At the pickup stage the origin's disablePhotoAlbum decides. In every other case,
        // delivery included, the destination's setting decides.
        if (isCanPickup()) {
            return !from.disablePhotoAlbum;
        } else {
            return !to.disablePhotoAlbum;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format. Each write here must line up one-for-one with a read
        // in the protected constructor and in readFromParcel, or later fields are read from the
        // wrong bytes.
        dest.writeValue(this.rowId);
        // A null Date is encoded as -1 milliseconds, and the readers turn -1 back into null.
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeLong(this.expirationDate != null ? this.expirationDate.getTime() : -1);
        dest.writeLong(this.lastUpdateDate != null ? this.lastUpdateDate.getTime() : -1);
        dest.writeString(this.id);
        dest.writeString(this.num);
        dest.writeParcelable(this.prevM, flags);
        dest.writeParcelable(this.nextM, flags);
        // BigDecimal values go through Java serialization rather than a primitive write.
        dest.writeSerializable(this.quantity);
        dest.writeSerializable(this.kg);
        dest.writeSerializable(this.cmb);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        // Enums are sent as their ordinal, with -1 for null. The readers index values() with it,
        // so reordering an enum's constants changes what a parcelled ordinal means.
        dest.writeInt(this.epodUploadIndicator == null ? -1 : this.epodUploadIndicator.ordinal());
        dest.writeInt(this.epod == null ? -1 : this.epod.ordinal());
        // Typed lists are read back with createTypedArrayList and the matching element CREATOR.
        dest.writeTypedList(this.milestones);
        // Primitive booleans are sent as one byte, 1 for true and 0 for false; the readers treat
        // any non-zero byte as true.
        dest.writeByte(this.recalled ? (byte) 1 : (byte) 0);
        dest.writeString(this.shipper);
        dest.writeString(this.erp);
        dest.writeByte(this.load ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unload ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.lines);
        dest.writeInt(this.truckType);
        dest.writeByte(this.isTransitReasonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMultipleTrucksAssigned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.transportType == null ? -1 : this.transportType.ordinal());
        dest.writeParcelable(this.contact, flags);
        dest.writeString(this.barcode);
        dest.writeByte(this.isShipFromOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShipToOnline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasRejection ? (byte) 1 : (byte) 0);
        dest.writeString(this.truckPlate);
        dest.writeString(this.remarks);
        dest.writeByte(this.isOrderAtEnd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowReportDiscrepancyDetail ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.discrepancies);
        dest.writeParcelable(this.handshakeDiscrepancy, flags);
        dest.writeParcelable(this.orderPickupQuantityDetail, flags);
        dest.writeTypedList(this.customFields);
        dest.writeStringList(this.incubators);
        dest.writeByte(this.ableBindBox ? (byte) 1 : (byte) 0);
        dest.writeInt(this.incubatorStatus == null ? -1 : this.incubatorStatus.ordinal());
        dest.writeString(this.ownerId);
        dest.writeParcelable(this.temperatureDetail, flags);
        dest.writeInt(this.handOverType == null ? -1 : this.handOverType.ordinal());
        dest.writeInt(this.pickUpDockApptId);
        dest.writeString(this.pickupDockNum);
        dest.writeInt(this.deliveryDockApptId);
        dest.writeString(this.deliveryDockNum);
        dest.writeByte(this.isPickupLeg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canPartialUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSplitQuantityLeaf ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.noCargoDetail, flags);
        dest.writeByte(this.canSendSms ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGalleryOnKakaLite ? (byte) 1 : (byte) 0);
        dest.writeString(this.jobSheetId);
        dest.writeString(this.jobSheetNumber);
        dest.writeInt(this.jobSheetSequence);
        dest.writeByte(this.routeOptimized ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMyOrder ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cargoType == null ? -1 : this.cargoType.ordinal());
        dest.writeByte(this.checkQrcodeWhenUploadEpod ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disableKakaPickup ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableConvertKgToTon ? (byte) 1 : (byte) 0);
        dest.writeString(this.jobSheetExternalShipmentId);
        dest.writeString(this.jobSheetRemark);
        dest.writeStringList(this.checkedIntransitEventName);
        // writeValue keeps null distinct from false for the boxed Boolean fields.
        dest.writeValue(this.forbiddenKakaApp);
        dest.writeValue(this.forbiddenKakaDelivery);
        dest.writeString(this.deliveryModule);
        dest.writeValue(this.deliveryCode);
        dest.writeString(this.epodType);
        dest.writeValue(this.deliveryCodeConfirm);
        // orderUploadEpodType is written last, after deliveryCodeConfirm, and the readers take it
        // last in that same position.
        dest.writeString(this.orderUploadEpodType);
    }

    /**
     * Fills an existing instance from a parcel, reading the same sequence as the protected
     * constructor. Any field added to writeToParcel must be added here and in the constructor at
     * the same position.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns Object, so the cast restores the boxed Long; a null written by
        // writeValue reads back as null.
        this.rowId = (Long) source.readValue(Long.class.getClassLoader());
        long tmpCreationDate = source.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpExpirationDate = source.readLong();
        this.expirationDate = tmpExpirationDate == -1 ? null : new Date(tmpExpirationDate);
        long tmpLastUpdateDate = source.readLong();
        this.lastUpdateDate = tmpLastUpdateDate == -1 ? null : new Date(tmpLastUpdateDate);
        this.id = source.readString();
        this.num = source.readString();
        this.prevM = source.readParcelable(MilestoneDetails.class.getClassLoader());
        this.nextM = source.readParcelable(MilestoneDetails.class.getClassLoader());
        this.quantity = (BigDecimal) source.readSerializable();
        this.kg = (BigDecimal) source.readSerializable();
        this.cmb = (BigDecimal) source.readSerializable();
        this.from = source.readParcelable(OrderLocationDetails.class.getClassLoader());
        this.to = source.readParcelable(OrderLocationDetails.class.getClassLoader());
        int tmpEpodUploadIndicator = source.readInt();
        // -1 restores null; any other int is used directly as an index into values().
        this.epodUploadIndicator = tmpEpodUploadIndicator == -1 ? null : EpodUploadIndicator
                .values()[tmpEpodUploadIndicator];
        int tmpEpod = source.readInt();
        this.epod = tmpEpod == -1 ? null : EpodStatus.values()[tmpEpod];
        // Each list is rebuilt as a new ArrayList through the element type's CREATOR.
        this.milestones = source.createTypedArrayList(MilestoneDetails.CREATOR);
        this.recalled = source.readByte() != 0;
        this.shipper = source.readString();
        this.erp = source.readString();
        this.load = source.readByte() != 0;
        this.unload = source.readByte() != 0;
        this.lines = source.createTypedArrayList(OrderLineDetails.CREATOR);
        this.truckType = source.readInt();
        this.isTransitReasonEnabled = source.readByte() != 0;
        this.isMultipleTrucksAssigned = source.readByte() != 0;
        int tmpTransportType = source.readInt();
        this.transportType = tmpTransportType == -1 ? null : TransportType.values()[tmpTransportType];
        this.contact = source.readParcelable(ContactDetails.class.getClassLoader());
        this.barcode = source.readString();
        this.isShipFromOnline = source.readByte() != 0;
        this.isShipToOnline = source.readByte() != 0;
        this.hasRejection = source.readByte() != 0;
        this.truckPlate = source.readString();
        this.remarks = source.readString();
        this.isOrderAtEnd = source.readByte() != 0;
        this.allowReportDiscrepancyDetail = source.readByte() != 0;
        this.discrepancies = source.createTypedArrayList(OrderDiscrepancy.CREATOR);
        this.handshakeDiscrepancy = source.readParcelable(OrderDiscrepancy.class.getClassLoader());
        this.orderPickupQuantityDetail = source.readParcelable(OrderPickupQuantityDetail.class.getClassLoader());
        this.customFields = source.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.incubators = source.createStringArrayList();
        this.ableBindBox = source.readByte() != 0;
        int tmpIncubatorType = source.readInt();
        this.incubatorStatus = tmpIncubatorType == -1 ? null : EtcStatus.values()[tmpIncubatorType];
        this.ownerId = source.readString();
        this.temperatureDetail = source.readParcelable(TemperatureDetail.class.getClassLoader());
        int tmpHandOverType = source.readInt();
        this.handOverType = tmpHandOverType == -1 ? null : HandOverType.values()[tmpHandOverType];
        this.pickUpDockApptId = source.readInt();
        this.pickupDockNum = source.readString();
        this.deliveryDockApptId = source.readInt();
        this.deliveryDockNum = source.readString();
        this.isPickupLeg = source.readByte() != 0;
        this.canPartialUpdate = source.readByte() != 0;
        this.isSplitQuantityLeaf = source.readByte() != 0;
        this.noCargoDetail = source.readParcelable(NoCargoDetail.class.getClassLoader());
        this.canSendSms = source.readByte() != 0;
        this.isGalleryOnKakaLite = source.readByte() != 0;
        this.jobSheetId = source.readString();
        this.jobSheetNumber = source.readString();
        this.jobSheetSequence = source.readInt();
        this.routeOptimized = source.readByte() != 0;
        this.isMyOrder = source.readByte() != 0;
        int tmpCargoType = source.readInt();
        this.cargoType = tmpCargoType == -1 ? null : CargoType.values()[tmpCargoType];
        this.checkQrcodeWhenUploadEpod = source.readByte() != 0;
        this.disableKakaPickup = source.readByte() != 0;
        this.enableConvertKgToTon = source.readByte() != 0;
        this.jobSheetExternalShipmentId = source.readString();
        this.jobSheetRemark = source.readString();
        this.checkedIntransitEventName = source.createStringArrayList();
        this.forbiddenKakaApp = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.forbiddenKakaDelivery = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.deliveryModule = source.readString();
        this.deliveryCode = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.epodType = source.readString();
        this.deliveryCodeConfirm = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.orderUploadEpodType = source.readString();
    }

    /**
     * Builds a new instance from a parcel, used by CREATOR. It mirrors readFromParcel line for
     * line, so the two must change together whenever the parcel layout changes.
     */
    protected OrderDetails(Parcel in) {
        this.rowId = (Long) in.readValue(Long.class.getClassLoader());
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpExpirationDate = in.readLong();
        this.expirationDate = tmpExpirationDate == -1 ? null : new Date(tmpExpirationDate);
        long tmpLastUpdateDate = in.readLong();
        this.lastUpdateDate = tmpLastUpdateDate == -1 ? null : new Date(tmpLastUpdateDate);
        this.id = in.readString();
        this.num = in.readString();
        this.prevM = in.readParcelable(MilestoneDetails.class.getClassLoader());
        this.nextM = in.readParcelable(MilestoneDetails.class.getClassLoader());
        this.quantity = (BigDecimal) in.readSerializable();
        this.kg = (BigDecimal) in.readSerializable();
        this.cmb = (BigDecimal) in.readSerializable();
        this.from = in.readParcelable(OrderLocationDetails.class.getClassLoader());
        this.to = in.readParcelable(OrderLocationDetails.class.getClassLoader());
        int tmpEpodUploadIndicator = in.readInt();
        this.epodUploadIndicator = tmpEpodUploadIndicator == -1 ? null : EpodUploadIndicator
                .values()[tmpEpodUploadIndicator];
        int tmpEpod = in.readInt();
        this.epod = tmpEpod == -1 ? null : EpodStatus.values()[tmpEpod];
        this.milestones = in.createTypedArrayList(MilestoneDetails.CREATOR);
        this.recalled = in.readByte() != 0;
        this.shipper = in.readString();
        this.erp = in.readString();
        this.load = in.readByte() != 0;
        this.unload = in.readByte() != 0;
        this.lines = in.createTypedArrayList(OrderLineDetails.CREATOR);
        this.truckType = in.readInt();
        this.isTransitReasonEnabled = in.readByte() != 0;
        this.isMultipleTrucksAssigned = in.readByte() != 0;
        int tmpTransportType = in.readInt();
        this.transportType = tmpTransportType == -1 ? null : TransportType.values()[tmpTransportType];
        this.contact = in.readParcelable(ContactDetails.class.getClassLoader());
        this.barcode = in.readString();
        this.isShipFromOnline = in.readByte() != 0;
        this.isShipToOnline = in.readByte() != 0;
        this.hasRejection = in.readByte() != 0;
        this.truckPlate = in.readString();
        this.remarks = in.readString();
        this.isOrderAtEnd = in.readByte() != 0;
        this.allowReportDiscrepancyDetail = in.readByte() != 0;
        this.discrepancies = in.createTypedArrayList(OrderDiscrepancy.CREATOR);
        this.handshakeDiscrepancy = in.readParcelable(OrderDiscrepancy.class.getClassLoader());
        this.orderPickupQuantityDetail = in.readParcelable(OrderPickupQuantityDetail.class.getClassLoader());
        this.customFields = in.createTypedArrayList(CustomFieldDetails.CREATOR);
        this.incubators = in.createStringArrayList();
        this.ableBindBox = in.readByte() != 0;
        int tmpIncubatorType = in.readInt();
        this.incubatorStatus = tmpIncubatorType == -1 ? null : EtcStatus.values()[tmpIncubatorType];
        this.ownerId = in.readString();
        this.temperatureDetail = in.readParcelable(TemperatureDetail.class.getClassLoader());
        int tmpHandOverType = in.readInt();
        this.handOverType = tmpHandOverType == -1 ? null : HandOverType.values()[tmpHandOverType];
        this.pickUpDockApptId = in.readInt();
        this.pickupDockNum = in.readString();
        this.deliveryDockApptId = in.readInt();
        this.deliveryDockNum = in.readString();
        this.isPickupLeg = in.readByte() != 0;
        this.canPartialUpdate = in.readByte() != 0;
        this.isSplitQuantityLeaf = in.readByte() != 0;
        this.noCargoDetail = in.readParcelable(NoCargoDetail.class.getClassLoader());
        this.canSendSms = in.readByte() != 0;
        this.isGalleryOnKakaLite = in.readByte() != 0;
        this.jobSheetId = in.readString();
        this.jobSheetNumber = in.readString();
        this.jobSheetSequence = in.readInt();
        this.routeOptimized = in.readByte() != 0;
        this.isMyOrder = in.readByte() != 0;
        int tmpCargoType = in.readInt();
        this.cargoType = tmpCargoType == -1 ? null : CargoType.values()[tmpCargoType];
        this.checkQrcodeWhenUploadEpod = in.readByte() != 0;
        this.disableKakaPickup = in.readByte() != 0;
        this.enableConvertKgToTon = in.readByte() != 0;
        this.jobSheetExternalShipmentId = in.readString();
        this.jobSheetRemark = in.readString();
        this.checkedIntransitEventName = in.createStringArrayList();
        this.forbiddenKakaApp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.forbiddenKakaDelivery = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deliveryModule = in.readString();
        this.deliveryCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.epodType = in.readString();
        this.deliveryCodeConfirm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.orderUploadEpodType = in.readString();
    }

    /**
     * Android uses this to rebuild OrderDetails from a parcel and to size arrays of them.
     */
    public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel source) {
            // Delegates to the protected constructor, so decoding always follows the same order as
            // writeToParcel.
            return new OrderDetails(source);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new OrderDetails[size];
        }
    };
}
