// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: thrown when a request could not be sent or its answer could not be read.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
