// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: a downloaded object, its headers and its still open content.
package com.amazonaws.services.s3.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class S3Object implements Closeable {
    private final String key;
    private final ObjectMetadata objectMetadata;
    private final InputStream objectContent;

    public S3Object(String key, ObjectMetadata objectMetadata, InputStream objectContent) {
        this.key = key;
        this.objectMetadata = objectMetadata;
        this.objectContent = objectContent;
    }

    public String getKey() {
        return key;
    }

    public ObjectMetadata getObjectMetadata() {
        return objectMetadata;
    }

    /** The object's bytes as they come from the server; close it (or this object) when done. */
    public InputStream getObjectContent() {
        return objectContent;
    }

    /** Closes the content and so the connection, whether or not it was read. */
    @Override
    public void close() throws IOException {
        objectContent.close();
    }
}
