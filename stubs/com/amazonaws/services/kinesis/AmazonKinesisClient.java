// Stand-in for aws-android-sdk-kinesis (not served): a small Kinesis client that sends PutRecords as the
// Kinesis JSON API does (POST with X-Amz-Target Kinesis_20131202.PutRecords) to the Kinesis endpoint; no
// request signing. Only the members the app calls.
package com.amazonaws.services.kinesis;

import android.util.Base64;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.services.kinesis.model.PutRecordsRequest;
import com.amazonaws.services.kinesis.model.PutRecordsRequestEntry;
import com.amazonaws.services.kinesis.model.PutRecordsResult;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmazonKinesisClient {
    private static final MediaType AMZ_JSON = MediaType.get("application/x-amz-json-1.1");
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final AWSCredentials credentials;
    private String endpoint = "https://kinesis.us-east-1.amazonaws.com/";

    public AmazonKinesisClient(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint + "/";
    }

    public PutRecordsResult putRecords(PutRecordsRequest request) {
        String body;
        try {
            JSONArray records = new JSONArray();
            for (PutRecordsRequestEntry entry : request.getRecords()) {
                byte[] bytes = new byte[entry.getData().remaining()];
                entry.getData().duplicate().get(bytes);
                records.put(new JSONObject()
                        .put("Data", Base64.encodeToString(bytes, Base64.NO_WRAP))
                        .put("PartitionKey", entry.getPartitionKey()));
            }
            body = new JSONObject().put("StreamName", request.getStreamName()).put("Records", records).toString();
        } catch (JSONException e) {
            throw new AmazonClientException("Cannot write PutRecords request", e);
        }
        Request.Builder http = new Request.Builder()
                .url(endpoint)
                .header("X-Amz-Target", "Kinesis_20131202.PutRecords")
                .post(RequestBody.create(body, AMZ_JSON));
        if (credentials instanceof AWSSessionCredentials) {
            http.header("X-Amz-Security-Token", ((AWSSessionCredentials) credentials).getSessionToken());
        }
        try (Response response = HTTP.newCall(http.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                // The raw response body becomes the message. The SDK instead parses the error code
                // and type out of the JSON body.
                AmazonServiceException error = new AmazonServiceException(text);
                error.setStatusCode(response.code());
                throw error;
            }
            // Only FailedRecordCount reaches the result here. The SDK's PutRecordsResult also
            // lists each record's outcome, with its sequence number or error.
            return new PutRecordsResult(text.isEmpty() ? 0 : new JSONObject(text).optInt("FailedRecordCount", 0));
        } catch (IOException | JSONException e) {
            throw new AmazonClientException("PutRecords failed: " + e.getMessage(), e);
        }
    }
}
