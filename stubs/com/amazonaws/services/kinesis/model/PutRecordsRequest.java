// Stand-in for aws-android-sdk-kinesis (not served): the PutRecords request, members the app calls.
package com.amazonaws.services.kinesis.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PutRecordsRequest {
    private String streamName;
    private List<PutRecordsRequestEntry> records = new ArrayList<>();

    public String getStreamName() { return streamName; }
    public void setStreamName(String streamName) { this.streamName = streamName; }
    public List<PutRecordsRequestEntry> getRecords() { return records; }
    /**
     * A null collection throws here, unlike the SDK, which stores null.
     */
    public void setRecords(Collection<PutRecordsRequestEntry> records) { this.records = new ArrayList<>(records); }
}
