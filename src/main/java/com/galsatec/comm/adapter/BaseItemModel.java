/*
 * Row model whose type field tells GroupRecyclerViewAdapter which row kind to build.
 */
package com.galsatec.comm.adapter;

public class BaseItemModel{
    public ItemType type;
}
