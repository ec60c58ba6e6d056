// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: per-client signing options.
package com.amazonaws.services.s3;

public class S3ClientOptions {
    private boolean payloadSigningEnabled;

    /**
     * When false (the default) uploads are signed with the content hash "UNSIGNED-PAYLOAD";
     * when true the file's SHA-256 is computed and signed.
     */
    public void setPayloadSigningEnabled(boolean payloadSigningEnabled) {
        this.payloadSigningEnabled = payloadSigningEnabled;
    }

    public boolean isPayloadSigningEnabled() {
        return payloadSigningEnabled;
    }
}
