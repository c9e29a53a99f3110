package com.tallavik.android.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.tallavik.android.ui.R

open class ActivityForceUpdate: AppCompatActivity() {
    lateinit var text: AppCompatTextView
    lateinit var update: View
    private var android_market_url: String? = null
    private var android_direct_download_url: String? = null
    private var appName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cux_activity_force_update)
        text = findViewById(R.id.text)

        // setting default values with this apps values.
        android_market_url = "market://details?id=" + packageName
        android_direct_download_url = "https://play.google.com/store/apps/details?id=" + packageName
        appName = getApplicationName(this@ActivityForceUpdate)
        // Each extra, when present, replaces its default.
        if (intent != null) {
            if (intent.hasExtra("android_market_url")) android_market_url =
                getIntent().getStringExtra("android_market_url")
            if (intent.hasExtra("android_direct_download_url")) android_direct_download_url =
                getIntent().getStringExtra("android_direct_download_url")
            if (intent.hasExtra("appName")) appName = getIntent().getStringExtra("appName")
        }
        // trimIndent leaves the first string followed by blank lines, and then the formatted line
        // that names the app is added.
        val message = """
            ${
            getString(R.string.cux_a_critical_update_has_been_released_nplease_update_to_the_latest_version_to_continue_using_s)
        }
            
            
            """.trimIndent() + String.format(getString(R.string.cux_please_update_to_the_latest), appName);
        // indexOf finds the first place the app name appears in the full message.
        var indexOf = message.indexOf(appName!!);
        var builder = SpannableString(message)
        // The accent colour runs from that place up to, but not including, the last character of
        // the message.
        builder.setSpan(
            ForegroundColorSpan(getColor(R.color.accent)),
            indexOf,
            message.length - 1,
            0
        )
        text.setText(builder)
        update = findViewById(R.id.update)
        update.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(android_market_url)))
            } catch (exception: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(android_direct_download_url)))
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            appName: String?,
            android_market_url: String?,
            android_direct_download_url: String?
        ): Intent {
            val intent = Intent(context, ActivityForceUpdate::class.java)
            // Only values that are not empty are added, so onCreate keeps its defaults for any
            // that are null or empty.
            if (!TextUtils.isEmpty(appName)) intent.putExtra("appName", appName)
            if (!TextUtils.isEmpty(android_market_url)) intent.putExtra(
                "android_market_url",
                android_market_url
            )
            if (!TextUtils.isEmpty(android_direct_download_url)) intent.putExtra(
                "android_direct_download_url",
                android_direct_download_url
            )
            return intent
        }

        fun getApplicationName(context: Context): String {
            val applicationInfo = context.applicationInfo
            val stringId = applicationInfo.labelRes
            // A labelRes of 0 means the label has no string resource, so the plain label from the
            // manifest is used instead.
            return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
                stringId
            )
        }
    }
}
