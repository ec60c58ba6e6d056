// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: the key pair a client signs its requests with.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
