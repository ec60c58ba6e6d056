// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: the progress listener every request can carry.
package com.amazonaws;

import com.amazonaws.event.ProgressListener;

public abstract class AmazonWebServiceRequest {
    private ProgressListener generalProgressListener;

    public void setGeneralProgressListener(ProgressListener listener) {
        this.generalProgressListener = listener;
    }

    public ProgressListener getGeneralProgressListener() {
        return generalProgressListener;
    }
}
