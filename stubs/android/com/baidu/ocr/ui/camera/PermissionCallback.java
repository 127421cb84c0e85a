// Stand-in for the Baidu OCR ui module (not served): asked when the camera needs a permission.
package com.baidu.ocr.ui.camera;

public interface PermissionCallback {

    boolean onRequestPermission();
}
