/*
 * Hosts an account web page in a WebView, puts authentication cookies into it, and answers the
 * page's file-upload requests with a square-cropped image. onResume schedules injectNewCookies one
 * second later. That method sets up the WebView and either loads razeridUrl directly or first has
 * CertAuthenticationModel inject cookies and then loads it. A file-chooser request stores its
 * callback in uploadMessage and passes through a storage-permission check to the crop activity.
 * The callback then gets a Uri or null from onActivityResult, or null from
 * onRequestPermissionsResult. lastInject and hasBeenRestarted live in the companion, so every
 * subclass instance shares them.
 */
package com.tallavik.android.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.model.SynapseAuthenticationModel
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.ui.activity.base.BaseActivity
import com.tallavik.android.ui.presenter.Presenter

import java.util.Locale

abstract class ProfileBase : BaseActivity() {

    /**
     * Subclasses must assign this before onResume's delayed runnable fires, or the lateinit access
     * throws inside injectNewCookies and is swallowed there.
     */
    protected lateinit var webView: WebView

    /**
     * Set in onCreate after super.onCreate, and loaded with a non-null assertion, so cookie
     * injection depends on onCreate having run.
     */
    protected var razeridUrl: String? = null

    override fun getPresenter(): Presenter<*>? {
        return null
    }

    /**
     * Kept so onPause, onStop and onDestroy can cancel a cookie injection that is still running.
     */
    private var lastInjectTask: AsyncTask<*, *, *>? = null

    /**
     * Pending WebView file callback, cleared after each answer so a page request is answered once.
     */
    protected var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Set when the crop result arrives so the next onResume skips cookie injection and the page is
     * not reloaded over the upload.
     */
    protected var fromFileChooser = false

    abstract fun requiresRazerIdWebCookieInjection(): Boolean

    abstract fun requiresProfilePubsub(): Boolean

    internal var isFirstLoad = true
    /**
     * Main-looper handler, so the delayed runnable runs on the UI thread where WebView calls are
     * allowed.
     */
    private val cookieHandler = Handler(Looper.getMainLooper())
    private val cookieInjectRunnable = object : Runnable {
        override fun run() {
            injectNewCookies()
        }
    }

    /**
     * Elapsed time is measured against the shared lastInject. Because lastInject starts at 0, the
     * first call sees a huge gap and takes the injection branch; a call 10 minutes after a
     * successful injection sees 600000 < 2400000 and just loads the page.
     */
    fun injectNewCookies() {
        try {
            webView.setWebChromeClient(object : WebChromeClient() {
                // Need to accept Dialog boxes
                override fun onJsAlert(
                        view: WebView,
                        s: String,
                        s1: String,
                        result: JsResult
                ): Boolean {
                    // Confirming the result closes the JS alert without showing a dialog, so page
                    // scripts blocked on alert() continue.
                    super.onJsAlert(view, s, s1, result)
                    result.confirm()
                    return true
                }

                override fun onShowFileChooser(
                        mWebView: WebView,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        params: FileChooserParams
                ): Boolean {
                    // The loop body returns on its first pass, so any accept type opens the
                    // picker; an empty accept list returns false and the WebView handles the
                    // request itself.
                    for (acceptType in params.acceptTypes) {
                        uploadMessage = filePathCallback
                        showPicker()
                        return true
                    }
                    return false
                }
            })
            // Only inject cookies if it has been >= 40 mins
            if (System.currentTimeMillis() - lastInject < 2400000) {
                // A plain WebViewClient keeps navigation inside this WebView instead of handing
                // links to another app.
                webView.setWebViewClient(WebViewClient())
                CookieManager.getInstance().setAcceptThirdPartyCookies(
                        webView, true
                )
                val webSettings = webView.settings

                webSettings.domStorageEnabled = true
                webSettings.allowContentAccess = true
                webSettings.allowFileAccess = true
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                webSettings.javaScriptEnabled = true

                if (webView.webChromeClient == null) {
                    webView.webChromeClient = object : WebChromeClient() {
                        override fun onJsAlert(view: WebView, s: String, s1: String, result: JsResult): Boolean {
                            super.onJsAlert(view, s, s1, result)
                            result.confirm()
                            return true
                        }
                    }
                }
                webView.loadUrl(razeridUrl!!)
            } else {
                // Runs asynchronously; the page loads only from onComplete, so on failure nothing
                // is loaded and lastInject stays unchanged, meaning the next call tries again.
                lastInjectTask = CertAuthenticationModel.getInstance().injectCookiesToWebview(
                        webView, object : SynapseAuthenticationModel.CompleteListener {
                    override fun onComplete(result: String) {
                        Log.e("cookie", "success")
                        webView.loadUrl(razeridUrl!!)
                        // Recorded only after success, which starts the 40-minute window in which
                        // later calls skip injection.
                        lastInject = System.currentTimeMillis()
                    }

                    override fun failed(e: Exception) {
                        Log.e("cookie", "failed")
                        e.printStackTrace()
                    }
                })
            }
        } catch (ignored: Exception) {
        }
    }

    fun openRazerId() {
        val intent = Intent(this@ProfileBase, WebLogin::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an existing login activity in the task and removes
        // activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("showBackButton", false)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            203 -> {
                // Set before any early return, so even an ignored crop result suppresses the next
                // cookie reload.
                fromFileChooser = true

                var result: CropImage.ActivityResult? = null
                if (data != null) {
                    // With RESULT_OK the crop result and its Uri are asserted non-null; a missing
                    // extra gives a null result here.
                    result = data.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropImage.ActivityResult
                }
                if (uploadMessage == null) {
                    return
                }
                if (resultCode == Activity.RESULT_OK) {
                    uploadMessage!!.onReceiveValue(arrayOf(result!!.uriContent!!))
                    uploadMessage = null
                } else {
                    // Passing null tells the WebView the chooser was cancelled, so the page can
                    // open a new chooser later.
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }
            }
        }
    }

    /**
     * When permission is missing, the flow continues in onRequestPermissionsResult under
     * SDCARD_PERMISSION instead of opening the cropper now.
     */
    fun showPicker() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    SDCARD_PERMISSION)
        } else {
            showCropper()
        }
    }

    /**
     * Only a task still in RUNNING state is cancelled; removing the callbacks stops a pending
     * injection from touching a destroyed activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (lastInjectTask != null) {
            if (lastInjectTask!!.status == AsyncTask.Status.RUNNING) {
                lastInjectTask!!.cancel(true)
                lastInjectTask = null
            }
        }
        cookieHandler.removeCallbacks(cookieInjectRunnable)
    }

    public override fun onPause() {
        super.onPause()
        // Cancelling only when finishing lets an injection started before a temporary pause finish
        // and load the page.
        if (isFinishing) {
            if (lastInjectTask != null) {
                if (lastInjectTask!!.status == AsyncTask.Status.RUNNING) {
                    lastInjectTask!!.cancel(true)
                    lastInjectTask = null
                }
            }
        }
    }

    override fun onLoggedOut() {
        finish()
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
        if (isFinishing) {
            if (lastInjectTask != null) {
                if (lastInjectTask!!.status == AsyncTask.Status.RUNNING) {
                    lastInjectTask!!.cancel(true)
                    lastInjectTask = null
                }
            }
        }
    }

    /**
     * An empty grantResults array is treated as a denial, which clears uploadMessage.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            SDCARD_PERMISSION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCropper()
                } else {
                    uploadMessage?.onReceiveValue(null)
                    uploadMessage = null
                }
            }
        }
    }

    /**
     * The saved language is applied before super.onCreate so resources resolve in that locale. For
     * example, a stored tag "fr" becomes the default locale and the resource configuration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        PreferenceManager.getDefaultSharedPreferences(this).getString("pref_language", "")?.let {
            if (!TextUtils.isEmpty(it)) {
                val myLocale = Locale.forLanguageTag(it)
                Locale.setDefault(myLocale)
                val res = resources
                val dm = res.displayMetrics
                val config = res.configuration
                config.locale = myLocale
                res.updateConfiguration(config, dm)
                onConfigurationChanged(config)

                // The flag lives in the companion, so recreate happens at most once per process
                // for all subclasses; without it every recreated onCreate would recreate again.
                if (!hasBeenRestarted) {
                    hasBeenRestarted = true
                    recreate()
                }
            }
        }

        super.onCreate(savedInstanceState)

        // The configuration flag picks the test-server base URL; otherwise the production one is
        // used.
        razeridUrl = if (ConfigurationHelper.getInstance(this@ProfileBase).getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")) {
            "https://id-dev.vendor.example"
        } else {
            "https://id.vendor.example"
        }
    }

    override fun onResume() {
        super.onResume()

        if (!fromFileChooser) {
            if (requiresRazerIdWebCookieInjection()) {
                // Each resume posts the runnable once after one second; only onDestroy removes
                // pending posts.
                cookieHandler.postDelayed(cookieInjectRunnable, 1000)
            }
        } else {
            // Consumes the flag once, so the resume after the next one injects cookies again.
            fromFileChooser = false
        }
    }

    /**
     * The fixed 1:1 aspect ratio makes every crop square. The bundle keys match what
     * onActivityResult reads back under request code 203.
     */
    fun showCropper() {
        val options = CropImageOptions()
        options.guidelines = CropImageView.Guidelines.ON
        options.aspectRatioX = 1
        options.aspectRatioY = 1
        options.fixAspectRatio = true
        options.validate()
        options.validate()
        val intent = Intent()
        intent.setClass(this, CropImageActivity::class.java)
        val bundle = Bundle()
        // A null source makes the crop activity ask the user to pick the image itself.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        startActivityForResult(intent, 203)
    }

    companion object {
        /**
         * Request code shared by showPicker and onRequestPermissionsResult.
         */
        protected var SDCARD_PERMISSION = 33
        /**
         * Millisecond timestamp of the last successful injection, shared across instances, so the
         * 40-minute window spans activities.
         */
        private var lastInject = 0L

        var hasBeenRestarted = false
    }
}
