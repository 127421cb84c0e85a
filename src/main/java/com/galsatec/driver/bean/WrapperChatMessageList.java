/*
 * Bundles chat messages with separate never-read flags for the shipper and the consignee.
 * chatMessages is null until set. The getter hands out the stored list itself, so changes made
 * through it alter this object.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class WrapperChatMessageList {
	boolean isShipperNerverRead;
	boolean isConsigneeNerverRead;
	List<ChatMessage> chatMessages;
	
	
	public boolean isShipperNerverRead() {
		return isShipperNerverRead;
	}
	public void setShipperNerverRead(boolean isShipperNerverRead) {
		this.isShipperNerverRead = isShipperNerverRead;
	}
	public boolean isConsigneeNerverRead() {
		return isConsigneeNerverRead;
	}
	public void setConsigneeNerverRead(boolean isConsigneeNerverRead) {
		this.isConsigneeNerverRead = isConsigneeNerverRead;
	}
	public List<ChatMessage> getChatMessages() {
		return chatMessages;
	}
	public void setChatMessages(List<ChatMessage> chatMessages) {
		this.chatMessages = chatMessages;
	}
	
}
