/*
 * One-item callback; CursorTemplate.each passes it the cursor once per row.
 */
package com.galsatec.comm.tools.db;

/**
 * 对每一项执行的操作
 */
public interface Closure<T> {
    void execute(T item);
}
