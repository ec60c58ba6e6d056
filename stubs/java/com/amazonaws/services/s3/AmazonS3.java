// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: the S3 operations the app uses.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;

public interface AmazonS3 {
    /** e.g. "https://oos-hbwh.ctyunapi.cn"; without a scheme https is used. */
    void setEndpoint(String endpoint);

    void setS3ClientOptions(S3ClientOptions options);

    PutObjectResult putObject(PutObjectRequest request) throws AmazonClientException;

    S3Object getObject(GetObjectRequest request) throws AmazonClientException;

    /** Downloads the object into file (created or replaced) and returns its headers. */
    ObjectMetadata getObject(GetObjectRequest request, File file) throws AmazonClientException;
}
