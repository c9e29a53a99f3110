// Stand-in for aws-android-sdk-kinesis (not served): the PutRecords answer.
package com.amazonaws.services.kinesis.model;

public class PutRecordsResult {
    private final int failedRecordCount;

    public PutRecordsResult(int failedRecordCount) { this.failedRecordCount = failedRecordCount; }
    public Integer getFailedRecordCount() { return failedRecordCount; }
}
