/*
 * Holds a list of ChatMessage in one public field, which stays null if never assigned.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class ChatMessages {
	public List<ChatMessage> chatMessages;
}
