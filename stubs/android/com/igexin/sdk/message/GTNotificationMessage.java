// Stand-in for the Getui SDK (not served): a notification message (never sent here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
