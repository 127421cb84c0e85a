/*
 * One chat message: order id, creation time, source and receive roles, text, an unread flag, a
 * location-request flag and a status.
 */
package com.galsatec.driver.bean;

import java.util.Date;

public class ChatMessage {
	public long _rowId;
	public String orderId;
	public Date createdAt;
	public TokenOwnerRole source;
	public TokenOwnerRole receive;
	public String message;
	public boolean neverRead;
	public boolean requestLocation;
	public ResPosiStatue resposStatue;
}
