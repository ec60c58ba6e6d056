// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: one step of a request's progress.
package com.amazonaws.event;

public class ProgressEvent {
    /** A plain byte-count event: some more bytes of the body went out or came in. */
    public static final int TRANSFER_EVENT_CODE = 0;
    /** The request is about to be sent. */
    public static final int STARTED_EVENT_CODE = 1;
    /** The server accepted the request and the whole body was transferred. */
    public static final int COMPLETED_EVENT_CODE = 4;
    /** The request failed; no more events follow. */
    public static final int FAILED_EVENT_CODE = 8;

    private final int eventCode;
    private final long bytesTransferred;

    public ProgressEvent(int eventCode, long bytesTransferred) {
        this.eventCode = eventCode;
        this.bytesTransferred = bytesTransferred;
    }

    /** Bytes moved since the previous event (not a running total); 0 for the other codes. */
    public long getBytesTransferred() {
        return bytesTransferred;
    }
}
