/*
 * Holds one tender token with its order, bid, flags and dates, plus a derived statue. statue stays
 * null until setTenderStatue runs. That method reads the current clock, so it must be called again
 * to keep the result current.
 */
package com.galsatec.driver.bean;

import java.math.BigDecimal;
import java.util.Date;

public class TenderTokenDetails {
	public String id;
	public Date creationDate;
	public TenderType tenderType;
	public Date tenderExpirationDate;
	public Date tenderEndDate;
	public BigDecimal bid;
	public boolean isWinner;
	public boolean isRejected;
	public TenderOrderDetails tenderOrderDetails;
	public String companyName;

	/**
	 * Starts true for every new instance.
	 */
	public boolean neverRead = true;

	public TenderStatue statue;

	@Override
	public String toString() {
		return id + "|---|"
				+ creationDate + "|---|"
				+ tenderOrderDetails + "|---|"
				+ tenderType + "|---|"

				+ tenderExpirationDate + "|---|"
				+ tenderEndDate + "|---|"
				+ bid + "|---|"
				+ isWinner + "|---|"
				+ isRejected + "|---|"
				+ companyName;
	}

	/**
	 * Shorter than toString: it leaves out tenderOrderDetails and companyName and ends with a
	 * newline.
	 */
	public String getString(){
		return "id:"+id
				+"\ncreationDate:"+creationDate
				+"\ntenderType:"+tenderType
				+"\ntenderExpirationDate:"+tenderExpirationDate
				+"\ntenderEndDate:"+tenderEndDate
				+"\nbid:"+bid
				+"\nisWinner:"+isWinner
				+"\nisRejected:"+isRejected
				+"\n"
				;
	}

	/**
	 * Checks run in priority order with a margin of 180*1000 ms, which is three minutes. Example:
	 * not rejected, not won, end two minutes ahead and expiration ten minutes ahead. The end is
	 * before the expiration, and 120000 <= 180000, so the result is LOST.
	 */
	public void setTenderStatue(){
		if (isRejected) {
			statue = TenderStatue.REJECT;
		}else if (isWinner) {
			statue = TenderStatue.WIN;
		}else if (tenderEndDate != null && tenderEndDate.getTime()>0
				&& tenderExpirationDate != null && tenderExpirationDate.getTime()>0
				&& tenderEndDate.getTime()>= tenderExpirationDate.getTime()) {
			// Reached when both dates are set and the end falls on or after the expiration.
			statue = TenderStatue.EXPIRED;
		}else if (tenderEndDate != null && tenderEndDate.getTime()>0
				&& tenderEndDate.getTime()-new Date().getTime() <= 180*1000) {
			// A past end date gives a negative gap, so it also lands here.
			statue = TenderStatue.LOST;
		}else if (tenderExpirationDate != null && tenderExpirationDate.getTime() - new Date().getTime() <= 180*1000) {
			// There is no positive-time check here, so an expiration at time 0 counts as past and
			// gives EXPIRED.
			statue = TenderStatue.EXPIRED;
		}else {
			statue = TenderStatue.ACTIVATE;
		}
	}
}
