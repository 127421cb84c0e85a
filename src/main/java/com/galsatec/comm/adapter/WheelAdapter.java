/*
 * Contract for a wheel picker's items: count, item by index, and reverse lookup of an index.
 */
package com.galsatec.comm.adapter;

public interface WheelAdapter<T> {

    /**
     * 获取条目数
     */
    int getItemsCount();

    /**
     * 获取数据对象
     */
    T getItem(int index);

    /**
     * 通过数据对象获取对应的索引
     */
    int indexOf(T item);
}
