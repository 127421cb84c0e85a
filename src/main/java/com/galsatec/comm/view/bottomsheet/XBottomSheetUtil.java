/*
 * Static helpers that turn strings into XBottomSheetDialog.MenuItem lists and show the dialog. The
 * picture and phone helpers build string lists and pass them to showBottomSheet, which calls
 * showCustomBottomSheet. So every helper ends by constructing and showing a new dialog with the
 * given listener.
 */
package com.galsatec.comm.view.bottomsheet;

import android.content.Context;

import com.galsatec.comm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用的底部选项列表: 文字选项, 带选中状态的选项, 拍照/相册, 拨打电话
 */
public class XBottomSheetUtil {

    public static void showBottomSheet(Context context, List<String> items,
                                       XBottomSheetDialog.OnItemClickListener listener) {
        List<XBottomSheetDialog.MenuItem> menuItems = new ArrayList<>();
        for (String item : items) {
            // Each string becomes a MenuItem with false as its first constructor argument.
            menuItems.add(new XBottomSheetDialog.MenuItem(false, item));
        }
        showCustomBottomSheet(context, menuItems, listener);
    }

    public static void showCustomBottomSheet(Context context, List<XBottomSheetDialog.MenuItem> items,
                                             XBottomSheetDialog.OnItemClickListener listener) {
        new XBottomSheetDialog(context, items, listener).show();
    }

    /** 0: 拍照, 1: 相册 */
    public static void choosePictureBottomSheet(Context context, XBottomSheetDialog.OnItemClickListener listener) {
        choosePictureBottomSheet(context, true, listener);
    }

    /**
     * @param showAlbum 是否可以从相册选择
     */
    public static void choosePictureBottomSheet(Context context, boolean showAlbum,
                                                XBottomSheetDialog.OnItemClickListener listener) {
        // Take photo is always at list index 0, and choose from album, when shown, is at index 1.
        // With showAlbum false the list has a single entry.
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.take_photo));
        if (showAlbum) {
            items.add(context.getString(R.string.choose_from_album));
        }
        showBottomSheet(context, items, listener);
    }

    /** 选择要拨打的电话号码 */
    public static void callPhoneBottomSheet(Context context, String[] phones,
                                            XBottomSheetDialog.OnItemClickListener listener) {
        List<String> items = new ArrayList<>();
        // Phones keep their array order; an empty array yields an empty item list.
        for (String phone : phones) {
            items.add(phone);
        }
        showBottomSheet(context, items, listener);
    }
}
