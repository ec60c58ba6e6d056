// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: receives the progress of one request.
package com.amazonaws.event;

public interface ProgressListener {
    /** Called on the thread that runs the request. */
    void progressChanged(ProgressEvent progressEvent);
}
