// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: thrown when the server answered with an error status.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {
    public AmazonServiceException(String message, int statusCode, String errorCode) {
        super(message + " (Status Code: " + statusCode + "; Error Code: " + errorCode + ")");
    }
}
