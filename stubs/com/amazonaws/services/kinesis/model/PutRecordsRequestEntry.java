// Stand-in for aws-android-sdk-kinesis (not served): the request entry of PutRecords, members the app calls.
package com.amazonaws.services.kinesis.model;

import java.nio.ByteBuffer;

public class PutRecordsRequestEntry {
    private ByteBuffer data;
    private String partitionKey;

    public ByteBuffer getData() { return data; }
    public void setData(ByteBuffer data) { this.data = data; }
    public String getPartitionKey() { return partitionKey; }
    public void setPartitionKey(String partitionKey) { this.partitionKey = partitionKey; }
}
