// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: the headers of an object. On a request they are the headers sent with the object;
// in a result they are the headers the server answered with.
package com.amazonaws.services.s3.model;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ObjectMetadata {
    /** Header name to value; names are looked up without regard to case. */
    private final Map<String, Object> rawMetadata = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private CtyunBucketDataLocation dataLocation;

    /** Sent as the Content-Disposition header; it must be plain ASCII (URL-encode names). */
    public void setContentDisposition(String disposition) {
        rawMetadata.put("Content-Disposition", disposition);
    }

    public void setDataLocation(CtyunBucketDataLocation dataLocation) {
        this.dataLocation = dataLocation;
    }

    public CtyunBucketDataLocation getDataLocation() {
        return dataLocation;
    }

    /**
     * All headers as name to String value. A result also has "X-Android-Response-Source" set to
     * "NETWORK &lt;status&gt;", as Android's HTTP stack reports for an answer read from the network.
     */
    public Map<String, Object> getRawMetadata() {
        return Collections.unmodifiableMap(rawMetadata);
    }

    /** The Content-Length header, 0 when there is none. */
    public long getContentLength() {
        Object value = rawMetadata.get("Content-Length");
        if (value == null) return 0;
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sets one header; used when reading a server's answer. */
    public void setHeader(String name, Object value) {
        rawMetadata.put(name, value);
    }
}
