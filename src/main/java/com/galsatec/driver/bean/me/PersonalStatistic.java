/*
 * Holds a driver's personal statistics: order counts, punctuality and rating figures, rank and a
 * list of rating tags. It implements Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in
 * exactly that order, and CREATOR hands out new instances from a Parcel. toString gives a one-line
 * text dump of most fields.
 */
package com.galsatec.driver.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsatec.comm.bean.RatingTag;

import java.util.List;

public class PersonalStatistic implements Parcelable {
    public int driverId;

    public String mobile;

    public String name;

    /** 总订单 */
    public int totalOrders;

    /** 准点提货 */
    public double percentargeOfPunctualPickup;

    /** 准点送达 */
    public double percentargeOfPunctualDelivery;

    /** 当前待提货订单 */
    public int ordersOfPickup;

    /** 当前转运中订单 */
    public int ordersOfDeliveried;

    /** 总交接次数 */
    public int totalHandshakes;

    /** 总签收单数 */
    public int totalEpods;

    /** 累计好评数 */
    public int totalRating;

    /** 平均好评数 提货点和收货点的平均值 */
    public double averageRating;


    /** 名次 */
    public int ranking;

    /** 百分比 */
    public float percentageOfRanking;

    /** 好评分类 */
    public List<RatingTag> tagStatistics;

    /**
     * Covers the fields up to averageRating; ranking, percentageOfRanking and tagStatistics are
     * left out of the text.
     */
    @Override
    public String toString() {
        return " driverId :" + driverId + " mobile :" + mobile + " name :" + name + " totalOrders :" + totalOrders
                + " percentargeOfPunctualPickup :" + percentargeOfPunctualPickup
                + " percentargeOfPunctualDelivery :" + percentargeOfPunctualDelivery + " ordersOfPickup :" + ordersOfPickup
                + " ordersOfDeliveried :" + ordersOfDeliveried
                + " totalHandshakes :" + totalHandshakes + " totalEpods :" + totalEpods + " totalRating :" + totalRating
                + " averageRating :" + averageRating;
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in the Parcel constructor, field for field and
        // type for type. Inserting, removing or reordering a field on only one side shifts every
        // later read; for example, swapping the two punctuality doubles would swap their values on
        // arrival.
        dest.writeInt(this.driverId);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeInt(this.totalOrders);
        dest.writeDouble(this.percentargeOfPunctualPickup);
        dest.writeDouble(this.percentargeOfPunctualDelivery);
        dest.writeInt(this.ordersOfPickup);
        dest.writeInt(this.ordersOfDeliveried);
        dest.writeInt(this.totalHandshakes);
        dest.writeInt(this.totalEpods);
        dest.writeInt(this.totalRating);
        dest.writeDouble(this.averageRating);
        dest.writeInt(this.ranking);
        dest.writeFloat(this.percentageOfRanking);
        // Writes each tag through RatingTag's own parceling; a null list is written as null and
        // reads back as null through createTypedArrayList.
        dest.writeTypedList(this.tagStatistics);
    }

    public PersonalStatistic() {
    }

    protected PersonalStatistic(Parcel in) {
        this.driverId = in.readInt();
        this.mobile = in.readString();
        this.name = in.readString();
        this.totalOrders = in.readInt();
        this.percentargeOfPunctualPickup = in.readDouble();
        this.percentargeOfPunctualDelivery = in.readDouble();
        this.ordersOfPickup = in.readInt();
        this.ordersOfDeliveried = in.readInt();
        this.totalHandshakes = in.readInt();
        this.totalEpods = in.readInt();
        this.totalRating = in.readInt();
        this.averageRating = in.readDouble();
        this.ranking = in.readInt();
        this.percentageOfRanking = in.readFloat();
        // Rebuilds the tag list as a new ArrayList using RatingTag.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        this.tagStatistics = in.createTypedArrayList(RatingTag.CREATOR);
    }

    public static final Parcelable.Creator<PersonalStatistic> CREATOR = new Parcelable.Creator<PersonalStatistic>() {
        @Override
        public PersonalStatistic createFromParcel(Parcel source) {
            return new PersonalStatistic(source);
        }

        @Override
        public PersonalStatistic[] newArray(int size) {
            return new PersonalStatistic[size];
        }
    };
}
