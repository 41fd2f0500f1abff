package com.fenrano.mall.usage.callback;

/**
 * @Description: 网络请求响应对象接口定义
 */
public abstract class IBaseResponseCallback {

    /**
     * 请求开始的时候调用
     */
    public abstract void onStart();

    /**
     * 请求成功的时候调用
     * @param object 请求成功返回的对象
     */
    public abstract void onSuccess(String object);

    /**
     * 请求失败的时候调用
     * @param strMsg 失败原因
     */
    public abstract void onFailure(String strMsg);

    /**
     * 加载过程中（下载或者上传时候）
     * @param count 总大小
     * @param current  已经加载的大小
     * @param isDownloading 上传或者下载标记
     */
    public abstract void onLoading(long count, long current, boolean isDownloading);

}
