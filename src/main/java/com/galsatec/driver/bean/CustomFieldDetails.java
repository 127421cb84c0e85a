/*
 * A custom order field with Chinese and English names and a value, parcelable and able to encode
 * itself as a string. getValue builds that encoding. getLabelValue scans a concatenation of such
 * encodings to find the names belonging to a given value.
 */
package com.galsatec.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单自定义字段
 */
public class CustomFieldDetails implements Parcelable {

    public static final Creator<CustomFieldDetails> CREATOR = new Creator<CustomFieldDetails>() {
        @Override
        public CustomFieldDetails createFromParcel(Parcel source) {
            return new CustomFieldDetails(source);
        }

        @Override
        public CustomFieldDetails[] newArray(int size) {
            return new CustomFieldDetails[size];
        }
    };

    private static final String NAME_SEPARATOR = "|";

    public String chineseName;
    public String englishName;
    public String value;

    public CustomFieldDetails() {
    }

    protected CustomFieldDetails(Parcel in) {
        this.chineseName = in.readString();
        this.englishName = in.readString();
        this.value = in.readString();
    }

    /**
     * 存入本地数据库 custome_filed 列的形式: englishName|chineseName[value],
     * 多个字段直接拼接, 扫码时按 "[条码]" 查找
     */
    public String getValue() {
        // Concatenation turns null fields into the text "null", so a missing name is stored as
        // that word.
        return englishName + NAME_SEPARATOR + chineseName + "[" + value + "]";
    }

    /**
     * 从 custome_filed 列的内容中取出值为 {@code value} 的字段名称
     */
    public static String getLabelValue(String customField, String value, boolean isChinese) {
        // Null input or a value that is not found gives an empty string, never null.
        if (customField == null || value == null) {
            return "";
        }
        // Finds the first field whose bracketed value matches. For example, in "a|b[1]c|d[2]" a
        // search for 2 gives end 9.
        int end = customField.indexOf("[" + value + "]");
        if (end < 0) {
            return "";
        }
        // The name part starts just past the previous closing bracket, or at 0 when lastIndexOf
        // returns -1. In the example, start 6 gives names "c|d".
        int start = customField.lastIndexOf(']', end) + 1;
        String names = customField.substring(start, end);
        int sep = names.indexOf(NAME_SEPARATOR);
        // Without a separator the whole name part is returned for either language.
        if (sep < 0) {
            return names;
        }
        // English precedes the separator and Chinese follows it, matching getValue. "c|d" gives d
        // for Chinese and c otherwise.
        return isChinese ? names.substring(sep + 1) : names.substring(0, sep);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chineseName);
        dest.writeString(this.englishName);
        dest.writeString(this.value);
    }
}
