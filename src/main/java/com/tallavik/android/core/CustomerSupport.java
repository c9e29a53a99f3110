/*
 * Builds a multipart feedback form from the public fields, device facts, an optional zip of chosen
 * files and an optional zip of filtered logcat output, then posts it and returns the ticket number
 * from the JSON reply. Submit drives the flow. For some email addresses it first sends the
 * description as a completion request. GetEntity then fills the form and calls AddFiles and
 * AddLogs, which write zips into the cache directory and record them in tempFiles. GetLogs relies
 * on GetProcessIds to pick which logcat lines to keep, and Submit deletes every recorded temp file
 * in its finally block.
 */
package com.tallavik.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tallavik.android.core.cop.OAuthRequest;
import com.theokanning.openai.client.OpenAiApi;
import com.theokanning.openai.completion.CompletionRequest;
import com.theokanning.openai.service.OpenAiService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import org.json.JSONObject;

public class CustomerSupport {
    /**
     * Placeholder sent for fields that are empty or could not be read; it is also the starting
     * value of the text fields.
     */
    private static final String STR_EMPTY_FIELD = "--notdefined";
    /**
     * Chunk size for copying files into the zip, used both as the read buffer length and as the
     * BufferedInputStream size.
     */
    private static final int BUFFSIZE = 4096;
    /**
     * Files to bundle into one zip part; null or empty means no part is added.
     */
    public List<File> SupplementalFiles;
    public boolean IncludeLogs;
    public Category FeedbackCategory;
    public String Title;
    public String Description;
    public String deviceId;
    public String razerId;
    public String email;
    public String SupplementalData;
    /**
     * Zip files written while building the entity, owned by this object and emptied by Submit
     * after each send, so the list holds only the current submission's files.
     */
    private final List<File> tempFiles = new ArrayList<>();

    public enum Category {
        GENERAL,
        FEATURE_REQUEST,
        BUG_REPORT,
        CUSTOMER_SUPPORT;

        /**
         * Maps a category to the numeric form value. BUG_REPORT and CUSTOMER_SUPPORT both give 3,
         * so the category field cannot tell them apart and only the title part differs.
         */
        public static int GetValue(Category category) {
            switch (category) {
                case GENERAL:
                default:
                    return 1;

                case FEATURE_REQUEST:
                    return 2;

                case BUG_REPORT:
                case CUSTOMER_SUPPORT:
                    return 3;
            }
        }
    }

    /**
     * Builds the completion service used by Submit and sets the defaults: placeholder texts,
     * GENERAL category, logs included and device "0".
     */
    public CustomerSupport() {
        // Object mapper that ignores unknown properties and leaves out null values.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        // HTTP client (authentication, pool of 5 connections kept 1 s, 10 s read timeout) and API
        // for the OpenAI service at https://api.openai.com/.
        OkHttpClient client = OpenAiService.defaultClient("", Duration.ofSeconds(10));
        Retrofit retrofit = OpenAiService.defaultRetrofit(client, mapper);

        service = new OpenAiService(retrofit.create(OpenAiApi.class));
        deviceId = "0";
        Title = STR_EMPTY_FIELD;
        Description = STR_EMPTY_FIELD;
        SupplementalData = STR_EMPTY_FIELD;
        FeedbackCategory = Category.GENERAL;
        IncludeLogs = true;
    }

    /**
     * Zips every file in SupplementalFiles into one temp file in the cache directory and adds it
     * as the dxdiag part. A file that fails while being copied is logged and skipped, and the rest
     * are kept. A file that cannot be opened throws before the inner try, so the outer catch logs
     * it and no part is added at all.
     */
    private void AddFiles(MultipartBody.Builder builder) {
        if (SupplementalFiles == null || SupplementalFiles.size() == 0)
            return;

        FileOutputStream destinationFileStream = null;

        try {
            File supplementalFile = File.createTempFile("Supp", ".zip", SynapseSDK.AppContext.getCacheDir());
            // Recorded before any writing, so Submit deletes the file even if zipping fails later.
            tempFiles.add(supplementalFile);
            destinationFileStream = new FileOutputStream(supplementalFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(destinationFileStream);

            byte data[] = new byte[BUFFSIZE];

            int count;
            for (File chosenFile : SupplementalFiles) {
                FileInputStream fi = new FileInputStream(chosenFile);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFSIZE);

                try {
                    ZipEntry entry = new ZipEntry(chosenFile.getName());
                    // Entries use only the file name. A second file with the same name makes
                    // putNextEntry throw, and the inner catch logs and skips it.
                    zipOutputStream.putNextEntry(entry);

                    // Copies in chunks of up to BUFFSIZE bytes until read returns -1; a 10000-byte
                    // file takes writes of 4096, 4096 and 1808 bytes.
                    while ((count = origin.read(data, 0, BUFFSIZE)) != -1) {
                        zipOutputStream.write(data, 0, count);
                    }

                    zipOutputStream.closeEntry();

                } catch (Exception e) {
                    Logger.e("Feedback", "Failed to add " + chosenFile.getName() + " to supplemental files.", e);
                } finally {
                    origin.close();
                }
            }

            // Closing finishes the zip and its file stream, so the file is complete before it
            // becomes a request body.
            zipOutputStream.close();
            // No media type is given for this part, while the log part is sent as application/zip.
            RequestBody zipRequestBody = RequestBody.create(supplementalFile, null);
            MultipartBody.Part zipLogs = MultipartBody.Part.createFormData("dxdiag", "" + supplementalFile.getName(), zipRequestBody);
            builder.addPart(zipLogs);
        } catch (IOException e) {
            Logger.e("Feedback", "Failed to add logs to feedback report", e);
            try {
                destinationFileStream.close();
            } catch (Exception ex) {
                Logger.e("Feedback", "Parse failed", ex);
            }
        }
    }

    /**
     * Writes the filtered logcat text as a single zip entry in a temp file and adds it as the
     * zip_log part. Does nothing when IncludeLogs is false or GetLogs returned null.
     */
    private void AddLogs(MultipartBody.Builder feedbackRequestBuilder) {
        if (!IncludeLogs)
            return;
        FileOutputStream destinationFileStream = null;

        try {
            String logs = CustomerSupport.GetLogs();
            if (logs != null) {
                File file = File.createTempFile("logs", ".zip", SynapseSDK.AppContext.getCacheDir());
                tempFiles.add(file);

                destinationFileStream = new FileOutputStream(file);
                ZipOutputStream zipOutputStream = new ZipOutputStream(destinationFileStream);
                ZipEntry entry = new ZipEntry("Android_vendor.log");
                zipOutputStream.putNextEntry(entry);
                // getBytes uses the platform default charset.
                zipOutputStream.write(logs.getBytes());
                zipOutputStream.closeEntry();
                zipOutputStream.close();
                // The part's file name is the temp file's generated name, not the entry name
                // inside the zip.
                String nameLogs = "" + file.getName();

                MediaType zipMediaType = MediaType.get("application/zip");
                RequestBody zipRequestBody = RequestBody.create(file, zipMediaType);
                // create multipart.
                MultipartBody.Part zipLogs = MultipartBody.Part.createFormData("zip_log", nameLogs, zipRequestBody);
                feedbackRequestBuilder.addPart(zipLogs);
            }
        } catch (IOException e) {
            Logger.e("Feedback", "Failed to add logs to feedback report", e);
            try {
                if (destinationFileStream != null)
                    destinationFileStream.close();
            } catch (IOException e1) {
                Logger.e("Feedback", "Parse failed", e1);
            }
        }
    }

    /**
     * Puts placeholders in empty text fields, then builds the form parts in a fixed order, ending
     * with the supplemental zip and then the log zip. It changes Description on the object itself,
     * and it creates temp files that stay until Submit removes them.
     */
    private RequestBody GetEntity() throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(Title))
            Title = STR_EMPTY_FIELD;

        if (TextUtils.isEmpty(Description))
            Description = STR_EMPTY_FIELD;

        if (TextUtils.isEmpty(SupplementalData))
            SupplementalData = STR_EMPTY_FIELD;

        String version;

        try {
            Context context = SynapseSDK.AppContext;
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version is the package's versionName; if the package lookup fails, the
            // placeholder is sent.
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Feedback", "Unable to retrieve version information", e);

            version = STR_EMPTY_FIELD;
        }

        int product = SynapseSDK.GetInstance().GetServiceCode();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("category", String.valueOf(Category.GetValue(FeedbackCategory)));
        // The service code is padded to four digits with leading zeros: 7 becomes "0007" and 12345
        // stays "12345".
        builder.addFormDataPart("product", String.format(Locale.ENGLISH, "%04d", product));
        builder.addFormDataPart("version", version);

        // The title part is fixed text per category rather than the Title field; CUSTOMER_SUPPORT
        // falls to the default branch.
        switch (FeedbackCategory) {
            case FEATURE_REQUEST:
                builder.addFormDataPart("title", "Feature Request");
                break;
            case BUG_REPORT:
                builder.addFormDataPart("title", "Feedback");
                break;
            case GENERAL:
                builder.addFormDataPart("title", "General");
                break;
            default:
                builder.addFormDataPart("title", "Customer Support");
                break;
        }
        // Appends to the field itself, so the change persists on the object: "App crashes" with an
        // email set becomes "App crashes", a newline, then the email.
        if (!TextUtils.isEmpty(email)) {
            Description += "\n" + email;
        }

        builder.addFormDataPart("description", Description);
        // razerId and email each add their own extra_data part when non-empty, so setting both
        // gives two extra_data parts.
        if (!TextUtils.isEmpty(razerId)) {
            builder.addFormDataPart("razer_id", razerId);
            builder.addFormDataPart("extra_data", razerId);
        }
        if (!TextUtils.isEmpty(email)) {
            builder.addFormDataPart("extra_data", email);
            builder.addFormDataPart("emailId", email);
        }
        builder.addFormDataPart("server_ip", "0.0.0.0");
        builder.addFormDataPart("language", "en");

        builder.addFormDataPart("os", SystemInfo.GetOsName());
        builder.addFormDataPart("os_version", SystemInfo.GetOsVersion());
        builder.addFormDataPart("os_language", SystemInfo.GetLocale());
        builder.addFormDataPart("cpu_type", SystemInfo.GetArchitecture());
        builder.addFormDataPart("cpu_speed", STR_EMPTY_FIELD);
        builder.addFormDataPart("gpu_type", STR_EMPTY_FIELD);
        builder.addFormDataPart("gpu_speed", STR_EMPTY_FIELD);
        builder.addFormDataPart("memory_type", STR_EMPTY_FIELD);
        builder.addFormDataPart("memory_speed", STR_EMPTY_FIELD);

        builder.addFormDataPart("system", "1");
        builder.addFormDataPart("device", deviceId);
        // totalMem is the device's total memory in bytes, sent as a decimal string.
        ActivityManager am = (ActivityManager) SynapseSDK.AppContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        builder.addFormDataPart("memory_size", String.valueOf(mi.totalMem));

        // Files are added before logs, so the dxdiag part precedes zip_log in the body.
        AddFiles(builder);
        AddLogs(builder);

        return builder.build();
    }

    /**
     * Dumps the current logcat buffer once and keeps only lines containing one of the ids from
     * GetProcessIds, after two header lines with manufacturer and model. A line is appended once
     * for each id it contains. If GetProcessIds found nothing, only the header is returned. Any
     * exception yields null, which makes AddLogs skip the log part.
     */
    public static String GetLogs() {
        Process process = null;
        try {
            List<String> procIds = GetProcessIds();

            // -d dumps the buffer and exits instead of following it, so the read loop ends.
            process = Runtime.getRuntime().exec("logcat -d -v threadtime");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            StringBuilder log = new StringBuilder();
            log.append("Manufacturer:" + Build.MANUFACTURER);
            log.append('\n');
            log.append("Model:" + Build.MODEL);
            log.append('\n');
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                for (String procId : procIds) {
                    if (line.contains(procId)) {
                        log.append(line);
                        log.append('\n');
                    }
                }
            }
            return log.toString();
        } catch (Exception e) {
            Logger.e("Feedback", "Error reading logs", e);
            return null;
        } finally {
            // Destroying the process in finally stops logcat even when reading fails.
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Scans a process-format logcat dump for session-start lines and takes the first run of digits
     * on each; a line "pid 1234 *** Session Start ***" gives "1234". This app's own pid is added
     * last. If an exception occurs first, the list holds only what was collected so far, possibly
     * nothing.
     */
    private static List<String> GetProcessIds() {
        List<String> procIds = new ArrayList<>();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("logcat -d -v process");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line;

            Pattern pattern = Pattern.compile("[0-9]+");

            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("*** Session Start ***")) {
                    Matcher matcher = pattern.matcher(line);

                    if (matcher.find()) {
                        MatchResult result = matcher.toMatchResult();
                        procIds.add(result.group());
                    }
                }
            }

            procIds.add(String.valueOf(android.os.Process.myPid()));
        } catch (Exception e) {
            Logger.e("Feedback", "Error reading logs", e);
        } finally {
            if (process != null)
                process.destroy();
        }
        return procIds;
    }

    /**
     * Completion client built in the constructor and used by Submit's pre-check.
     */
    OpenAiService service;

    /**
     * Sends the report and returns ticket_number from the JSON reply. IOException and
     * NotAFeedbackException reach the caller. Any other failure, such as a reply without
     * ticket_number, is logged and yields an empty string.
     */
    public String Submit() throws IOException, NotAFeedbackException {
        try {
            // Internal accounts first send the description as a completion request.
            if (email != null && (email.contains("@vendor.example") ||
            email.contains("janedoe"))) {
                try {
                    // The prompt is the description with a question appended; echo asks for the
                    // prompt back along with the completion.
                    String txtDesc = Description + ". is this a feedback?";
                    CompletionRequest completionRequest = CompletionRequest.builder()
                            .model("text-davinci-003")
                            .prompt(txtDesc)
                            .echo(Boolean.TRUE)
                            .build();
                    // The returned completion is not read, and only an exception from this call
                    // affects the flow.
                    service.createCompletion(completionRequest);
                } catch (Exception e) {
                    // Only a rejected feedback stops the submission.
                    if (e instanceof NotAFeedbackException) {
                        throw (NotAFeedbackException) e;
                    }
                }
            }
            // Building the entity writes the temp zips, so it must come before the finally block
            // that deletes them.
            RequestBody entity = GetEntity();
            Log.e("feedback", "urlhttps://feedback.example/api/case-multi");
            Log.e("feedback", "payload:" + entity.toString());
            Request.Builder builder = OAuthRequest.createRequestBuilder();
            builder.url("https://feedback.example/api/case-multi");
            builder.method("POST", entity);

            Request request = builder.build();

            // The reply must be a JSON object; otherwise JSONObject throws and the generic catch
            // returns an empty string.
            String response = HttpUtility.getInstance().getStringResponse(request, true);
            JSONObject json = new JSONObject(response);
            String ticketNumber = json.getString("ticket_number");
            return ticketNumber;
        } catch (IOException e) {
            throw e;
        } catch (NotAFeedbackException ne){
            throw ne;
        } catch (Exception e) {
            Logger.e("feedback", "ExecuteRequest failed", e);
        } finally {
            // Temp files are removed only after the request has returned, because the zip parts
            // read from those files when the body is written. Clearing the list lets the same
            // object be submitted again.
            for (File tempFile : tempFiles)
                tempFile.delete();
            tempFiles.clear();
        }
        return "";
    }

}
