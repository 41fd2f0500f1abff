/*
 * Callback interface whose onSuccess takes no arguments and returns nothing.
 */
package com.fenrano.mall.usage.meinterface;

public interface RequestSuccess {
    /**
     * 加载成功
     */
    public void onSuccess();
}
