// Stand-in for the zzbar scanner (not served): a scanned code.
package com.zzbar;

public class ScanResult {
    private final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
