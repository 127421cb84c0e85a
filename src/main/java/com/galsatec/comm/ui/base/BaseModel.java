package com.galsatec.comm.ui.base;

public interface BaseModel {
    /**
     * 获取资源
     *
     * @param resId 资源Id
     * @return 资源
     */
    String getString(int resId);

    /**
     * Same as getString(int), with formatArgs filling the resource's format placeholders.
     */
    String getString(int resId, Object... formatArgs);
}
