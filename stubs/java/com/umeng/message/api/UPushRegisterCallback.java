// Stand-in for the Umeng push SDK (com.umeng.message), written from this app's calls; no push network.
package com.umeng.message.api;

/** Answer to {@code PushAgent.register}. */
public interface UPushRegisterCallback {

    /** Registration succeeded; {@code deviceToken} identifies this device for pushes. */
    void onSuccess(String deviceToken);

    /** Registration failed with an error code and a description. */
    void onFailure(String errCode, String errDesc);
}
