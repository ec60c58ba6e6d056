package com.ralvaza.ctsitetool.websocket;

public interface IDownloadCallback {
    /**
     * 开始下载
     *
     * @param len 文件大小
     */
    void onStart(long len);

    /**
     * max is the length passed earlier to onStart.
     */
    void onProgress(long process, long max);

    /**
     * 下载成功
     */
    void onComplete();

    /**
     * 下载失败
     */
    void onFail();


}
