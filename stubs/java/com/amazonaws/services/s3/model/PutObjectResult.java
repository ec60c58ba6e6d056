// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: the server's answer to an upload.
package com.amazonaws.services.s3.model;

public class PutObjectResult {
    private final ObjectMetadata metadata;

    public PutObjectResult(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    /** The headers of the server's answer (ETag and the others). */
    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
