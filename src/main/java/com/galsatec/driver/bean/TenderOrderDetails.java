/*
 * A public-field record of an order put out to tender. It holds the shipper, the truck and
 * transport types, the pickup and delivery windows and places, origin, destination and totals. Two
 * text renderings serve display or logging.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.TransportType;
import com.galsatec.comm.bean.TruckType;

import java.math.BigDecimal;
import java.util.Date;

public class TenderOrderDetails {
	public String orderNumber;
	public TruckType truckType;
	public TransportType transportType;
	public String shipperName;
	public String tender_id;

	public Date pickupTimeFrom;
	public Date pickupTimeTo;
	public int pickupTime;
	public String pickupPointAddress;
	public String pickupPointCompanyName;

	public Date deliveryTimeFrom;
	public Date deliveryTimeTo;
	public int deliveryTime;
	public String deliveryPointAddress;
	public String deliveryPointCompanyName;

	public String origin;
	public String destination;

	public BigDecimal totalVolume;
	public BigDecimal totalWeight;
	public Integer totalQuantity;

	/**
	 * Joins fields with "|-|" across four lines separated by "\n". Null fields print as "null",
	 * dates appear in Date.toString form, and both From times are left out.
	 */
	@Override
	public String toString(){
		return tender_id+"|-|"
				+shipperName+"|-|"
				+orderNumber+"|-|"
				+truckType+"|-|"
				+transportType+"\n"

				+totalQuantity+"|-|"
				+totalWeight+"|-|"
				+totalVolume+"|-|"
				+pickupPointCompanyName+"\n"

				+origin+"|-|"
				+pickupPointAddress+"|-|"
				+deliveryPointCompanyName+"|-|"
				+destination+"\n"

				+deliveryPointAddress+"|-|"
				+deliveryTimeTo+"|-|"
				+pickupTimeTo+"|-|"
				+pickupTime+"|-|"
				+deliveryTime;
	}

	/**
	 * Prints one "label:value" per line. The labels deliveryDate and pickupDate show
	 * deliveryTimeTo and pickupTimeTo, and neither shipperName nor the From times appear.
	 */
	public String getString(){
		return "tender_id:"+tender_id
				+"\norderNumber:"+orderNumber
				+"\ntruckType:"+truckType
				+"\ntransportType:"+transportType
				+"\ntotalQuantity:"+totalQuantity
				+"\ntotalWeight:"+totalWeight
				+"\ntotalVolume:"+totalVolume
				+"\npickupPointCompanyName:"+pickupPointCompanyName
				+"\norigin:"+origin
				+"\npickupPointAddress:"+pickupPointAddress
				+"\ndeliveryPointCompanyName:"+deliveryPointCompanyName
				+"\ndestination:"+destination
				+"\ndeliveryPointAddress:"+deliveryPointAddress
				+"\ndeliveryDate:"+deliveryTimeTo
				+"\npickupDate:"+pickupTimeTo
				+"\npickupTime:"+pickupTime
				+"\ndeliveryTime:"+deliveryTime;
	}
}
