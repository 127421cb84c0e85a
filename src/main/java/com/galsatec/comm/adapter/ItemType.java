package com.galsatec.comm.adapter;

/**
 * Ordinals serve as view types in GroupRecyclerViewAdapter, so their order defines those ints.
 */
public enum ItemType {
    HEADER,
    CHILD,
    FOOTER;
}
