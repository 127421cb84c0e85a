/*
 * Truck arrival and warehouse states, each tied to a key string that getTypeByKey matches against.
 * getText picks a caller-supplied label by ordinal. isValid is false only for null, since any
 * constant's ordinal is always within range.
 */
package com.galsatec.driver.bean.dock;

public enum TruckStatusType {
    /**
     * 未到达
     */
    NOT_ARRIVAL("d81d928c-8abd-49e2-bc0b-5f6ed7b1f02c"),
    /**
     * 已到达
     */
    ARRIVAL("0edf5a85-edc5-4512-a776-596c49ac9baa"),
    /**
     * 入库
     */
    INBOUND("ed9321b9-2163-4b8f-9258-4deca5247118"),
    /**
     * 出库
     */
    OUTBOUND("6169d134-de92-4f68-ab5e-de0a820f6b3c");

    private String key;

    TruckStatusType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Changes the key on the shared constant for the whole process, so later getTypeByKey calls
     * match the new key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public static boolean isValid(TruckStatusType t) {
        if (t == null) return false;
        return t.ordinal() >= 0 && t.ordinal() < TruckStatusType.values().length;
    }

    /**
     * The labels array is indexed by ordinal: ARRIVAL, ordinal 1, takes txts[1], and an array
     * shorter than that gives "".
     */
    public static String getText(TruckStatusType t, String[] txts) {
        if (t == null) return "";
        return t.ordinal() >= 0 && t.ordinal() < txts.length ? txts[t.ordinal()] : "";
    }

    /**
     * Linear scan in declaration order. It returns null when no key matches, including when key is
     * null, since equals(null) is false.
     */
    public static TruckStatusType getTypeByKey(String key) {
        for (int i = 0; i < TruckStatusType.values().length; ++i) {
            TruckStatusType type = TruckStatusType.values()[i];
            if (TruckStatusType.values()[i].key.equals(key)) {
                return type;
            }
        }

        return null;
    }
}
