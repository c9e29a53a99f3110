package com.tallavik.android.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import androidx.core.content.FileProvider
import android.util.Log
import android.widget.Toast
import com.tallavik.android.ui.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException

class BackupCodeImageThread(private val bm: Bitmap, private val login: WebLogin) : Thread() {
    override fun run() {
        super.run()
        try {
            val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "razer_backup_codes.png")
            // createNewFile returns false when the file already exists, but the FileOutputStream
            // below truncates it, so each save overwrites the previous image.
            path.createNewFile()
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 0 is ignored and does not mean lowest
            // quality.
            bm.compress(Bitmap.CompressFormat.PNG, 0, stream)
            val byteArray = stream.toByteArray()
            FileOutputStream(path).use { fos ->
                fos.write(byteArray)
                fos.flush()
            }
            // The chooser is started on the UI thread, and only after the write above has
            // finished.
            login.runOnUiThread { openImageFromFile(login, path) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to the app-specific pictures directory
            try {
                // The fallback path is under the app's own external files folder, which
                // grantAndOpenImage passes to getUriForFile, so the provider's configured paths
                // must cover it.
                val path = File(login.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "razer_backup_codes.png")
                path.createNewFile()
                val stream = ByteArrayOutputStream()
                bm.compress(Bitmap.CompressFormat.PNG, 0, stream)
                val byteArray = stream.toByteArray()

                FileOutputStream(path).use { fos ->
                    fos.write(byteArray)
                    fos.flush()
                }
                login.runOnUiThread { grantAndOpenImage(login, path) }
            } catch (e1: Exception) {
                e1.printStackTrace()
                // The toast is posted to the UI thread because this code runs on the worker
                // thread.
                login.runOnUiThread {
                    Toast.makeText(login, "Could not save the image", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        /**
         * open image from file
         * @param login
         * @param file
         */
        private fun openImageFromFile(login: WebLogin, file: File) {
            try {
                // Looked up by reflection. If it is missing or throws, the exception is logged
                // and the chooser still starts.
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: NoSuchMethodException) {
                Log.e("exceptionCaught", "exception:" + e.message);
            } catch (e: IllegalAccessException) {
                Log.e("exceptionCaught", "exception:" + e.message);
            } catch (e: InvocationTargetException) {
                Log.e("exceptionCaught", "exception:" + e.message);
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val data = Uri.fromFile(file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "image/*")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            login.startActivity(Intent.createChooser(intent, "Open the image"))
        }

        /**
         * Turns the file into a content uri under the authority named by R.string.file_provider.
         * It then asks the package manager which activities can view that uri and grants each of
         * their packages read access before starting the chooser. getUriForFile throws if the file
         * lies outside the paths the provider exposes.
         */
        fun grantAndOpenImage(login: WebLogin, file: File) {
            try {
                val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: NoSuchMethodException) {
                Log.e("exceptionCaught", "exception:" + e.message);
            } catch (e: IllegalAccessException) {
                Log.e("exceptionCaught", "exception:" + e.message);
            } catch (e: InvocationTargetException) {
                Log.e("exceptionCaught", "exception:" + e.message)
            }
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                val uri = FileProvider.getUriForFile(
                    login, login.getString(R.string.file_provider), file
                )
                setDataAndType(uri, "image/*")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // Grant permission to the app to read the image, but do not grant permission to edit it
                val resInfoList = login.packageManager.queryIntentActivities(
                    this,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // If no activity matches, nothing is granted, but the chooser is still started.
                resInfoList.forEach {
                    login.grantUriPermission(
                        it.activityInfo.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }
            login.startActivity(Intent.createChooser(intent, "Open the image"))
        }

    }
}
