/*
 * Event with no fields; its type alone is the message.
 */
package com.galsatec.comm.bean.event;

public class EmptyMessageEvent {
}
