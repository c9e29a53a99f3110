/*
 * Builds a multipart feedback form and posts it, returning 1 once the post call returns and 0 on a
 * non-IO failure. Submit calls GetEntity, which reads the signed-in user's server IP and id, adds
 * device facts, then calls AddFiles and AddLogs. Those zip the chosen files and error-level logcat
 * lines into cache temp files listed in tempFiles. GetLogs uses GetProcessIds to pick lines, and
 * Submit deletes the listed temp files in its finally block.
 */
package com.tallavik.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tallavik.android.core.cop.OAuthRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Feedback {
    /**
     * Placeholder sent for empty or unreadable fields and the starting value of the text fields.
     */
    private static final String STR_EMPTY_FIELD = "--notdefined";
    /**
     * Chunk size used both for the copy buffer and for the BufferedInputStream.
     */
    private static final int BUFFSIZE = 4096;
    /**
     * Files to bundle into one zip part; null or empty adds no part.
     */
    public List<File> SupplementalFiles;
    public boolean IncludeLogs;
    public Category FeedbackCategory;
    public String Title;
    public String Description;
    public String SupplementalData;
    /**
     * Zips created during GetEntity, deleted and cleared by Submit after each send.
     */
    private final List<File> tempFiles = new ArrayList<>();

    public enum Category {
        GENERAL,
        FEATURE_REQUEST,
        BUG_REPORT;

        /**
         * Maps each category to its numeric form value: GENERAL gives 1, FEATURE_REQUEST 2 and
         * BUG_REPORT 3.
         */
        public static int GetValue(Category category) {
            switch (category) {
                case GENERAL:
                default:
                    return 1;

                case FEATURE_REQUEST:
                    return 2;

                case BUG_REPORT:
                    return 3;
            }
        }
    }

    /**
     * Starts with placeholder texts, the GENERAL category and logs included; callers set the
     * public fields before Submit.
     */
    public Feedback() {
        Title = STR_EMPTY_FIELD;
        Description = STR_EMPTY_FIELD;
        SupplementalData = STR_EMPTY_FIELD;
        FeedbackCategory = Category.GENERAL;
        IncludeLogs = true;
    }

    /**
     * Packs every supplemental file into one cache zip sent as the dxdiag part. A copy failure on
     * one file is logged and that file is skipped. A file that cannot be opened throws outside the
     * inner try, so the outer catch logs it and no part is added.
     */
    private void AddFiles(MultipartBody.Builder builder) {
        if (SupplementalFiles == null || SupplementalFiles.size() == 0)
            return;

        FileOutputStream destinationFileStream = null;

        try {
            File supplementalFile = File.createTempFile("Supp", ".zip", SynapseSDK.AppContext.getCacheDir());
            // Listed before writing so it is deleted even if zipping fails.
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
                    // Entries are named by file name only; a repeated name makes putNextEntry
                    // throw, and that file is logged and skipped.
                    zipOutputStream.putNextEntry(entry);

                    // Reads up to BUFFSIZE bytes per pass until -1; a 5000-byte file is written as
                    // 4096 then 904 bytes.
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

            // Closing completes the zip file before it is wrapped as a request body.
            zipOutputStream.close();
            // This part carries no media type, unlike zip_log.
            RequestBody zipRequestBody = RequestBody.create(supplementalFile, null);
            MultipartBody.Part zipLogs = MultipartBody.Part.createFormData("dxdiag", "" + supplementalFile.getName(), zipRequestBody);
            builder.addPart(zipLogs);
        } catch (IOException e) {
            Logger.e("Feedback", "Failed to add logs to feedback report", e);
            try {
                if (destinationFileStream != null)
                    destinationFileStream.close();
            } catch (IOException ex) {
                Logger.e("Feedback", "Parse failed", ex);
            }
        }
    }

    /**
     * Adds the filtered logcat text as one entry of a cache zip under the zip_log part. Skipped
     * when IncludeLogs is false or GetLogs returned null.
     */
    private void AddLogs(MultipartBody.Builder feedbackRequestBuilder) {
        if (!IncludeLogs)
            return;
        FileOutputStream destinationFileStream = null;

        try {
            String logs = Feedback.GetLogs();
            if (logs != null) {
                File file = File.createTempFile("logs", ".zip", SynapseSDK.AppContext.getCacheDir());
                tempFiles.add(file);

                destinationFileStream = new FileOutputStream(file);
                ZipOutputStream zipOutputStream = new ZipOutputStream(destinationFileStream);
                ZipEntry entry = new ZipEntry("Android_vendor.log");
                zipOutputStream.putNextEntry(entry);
                // The text is encoded with the platform default charset.
                zipOutputStream.write(logs.getBytes());
                zipOutputStream.closeEntry();
                zipOutputStream.close();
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
     * Replaces an empty Title, Description or SupplementalData with the placeholder and sends them
     * as title, description and extra_data. Then adds user, device and memory details, followed by
     * the dxdiag and zip_log parts in that order.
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
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Feedback", "Unable to retrieve version information", e);

            version = STR_EMPTY_FIELD;
        }

        String serverIp = null, uuid = "0";
        try {
            // Both values come from the current user; a null user or a lookup error lands in the
            // catch, so if GetId throws, server_ip carries the IP already read while razer_id
            // sends "0".
            serverIp = Authentication.getInstance().GetCurrentUser().GetServerIp();
            uuid = Authentication.getInstance().GetCurrentUser().GetId();
        } catch (Exception e) {
            // Keep whatever was read before the failure.
        }

        if (serverIp == null)
            serverIp = "0.0.0.0";

        int product = SynapseSDK.GetInstance().GetServiceCode();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("category", String.valueOf(Category.GetValue(FeedbackCategory)));
        // The service code is zero-padded to four digits, so 42 is sent as "0042".
        builder.addFormDataPart("product", String.format(Locale.ENGLISH, "%04d", product));
        builder.addFormDataPart("version", version);

        builder.addFormDataPart("title", Title);
        builder.addFormDataPart("description", Description);
        builder.addFormDataPart("extra_data", SupplementalData);
        Authentication.getInstance().cachedRazerId();
        // razer_id sends the user id read above, or "0" if that lookup failed.
        builder.addFormDataPart("razer_id", uuid);
        builder.addFormDataPart("server_ip", serverIp);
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
        // The device field is always the literal "0" here.
        builder.addFormDataPart("device", "0");
        ActivityManager am = (ActivityManager) SynapseSDK.AppContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem is total device memory in bytes.
        builder.addFormDataPart("memory_size", String.valueOf(mi.totalMem));

        // Must run before Submit's finally block, since the parts read the temp zips when the body
        // is sent.
        AddFiles(builder);
        AddLogs(builder);

        return builder.build();
    }

    /**
     * Dumps logcat once with the *:E filter, so only error and higher priority lines are read.
     * Keeps those containing an id from GetProcessIds, after a manufacturer and model header. A
     * line is appended once per id it contains, and any exception returns null, which skips the
     * log part.
     */
    public static String GetLogs() {
        Process process = null;
        try {
            List<String> procIds = GetProcessIds();

            process = Runtime.getRuntime().exec("logcat -d  *:E -v threadtime");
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
            // Ends the logcat process whether reading succeeded or not.
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Collects the first digit run from each session-start line of a process-format dump; "pid 77
     * *** Session Start ***" adds "77". Appends this app's pid last, unless an earlier exception
     * cut the scan short.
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
     * Returns 1 once getStringResponse returns without throwing, and the reply is not inspected.
     * An IOException reaches the caller; any other exception is logged and 0 is returned.
     */
    public long Submit() throws IOException {
        try {
            RequestBody entity = GetEntity();
            Log.e("feedback", "urlhttps://feedback.example/report/submit");
            Log.e("feedback", "payload:" + entity.toString());
            Request.Builder builder = OAuthRequest.createRequestBuilder();
            builder.url("https://feedback.example/report/submit");
            builder.method("POST", entity);

            Request request = builder.build();

            HttpUtility.getInstance().getStringResponse(request);
            return 1;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Logger.e("feedback", "ExecuteRequest failed", e);
        } finally {
            // Deletes the zips only after the request has finished with them, then clears the list
            // for the next submission.
            for (File tempFile : tempFiles)
                tempFile.delete();
            tempFiles.clear();
        }
        return 0;
    }
}
