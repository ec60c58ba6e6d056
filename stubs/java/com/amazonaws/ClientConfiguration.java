// Stand-in for the China Telecom (ctyun OOS) fork of the AWS SDK for Android, written from this
// app's calls: connection and socket timeouts of an S3 client.
package com.amazonaws;

public class ClientConfiguration {
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    /** Milliseconds to wait for the connection to open. */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /** Milliseconds a read or write on the open connection may block. */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
