/*
 * Contract for a first-level item: its children, whether it starts expanded, and a string id.
 */
package com.galsatec.comm.view.expandaberecyclerview.model;

import java.util.List;

/**
 * 可展开列表的一级项
 */
public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();

    String getId();
}
