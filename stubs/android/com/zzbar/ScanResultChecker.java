// Stand-in for the zzbar scanner (not served): a result is valid when it holds text.
package com.zzbar;

public class ScanResultChecker {

    public static boolean isValid(ScanResult result) {
        return result != null && result.getContent() != null && !result.getContent().trim().isEmpty();
    }
}
