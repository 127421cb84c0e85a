// Stand-in for the Getui SDK (not served): a command answer (never sent here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
