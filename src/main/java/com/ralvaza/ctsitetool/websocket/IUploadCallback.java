package com.ralvaza.ctsitetool.websocket;

public interface IUploadCallback {
    /**
     * 单独连接是上传地址
     * 多张以|隔开
     *
     * @param url      上传地址，多张以|隔开
     * @param fileName 多张以|隔开
     */
    void onSuccess(String url, String fileName);

    /**
     * Called once when the upload fails.
     */
    void onFail();
}
