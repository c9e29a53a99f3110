/*
 * Runs WebAuthn/FIDO2 registration and sign-in for an Android app by joining a remote WebAuthn
 * server, reached through Retrofit, with the Play Services FIDO2 client. A start method fetches
 * options from the server on an IO coroutine, turns them into FIDO request options and asks the
 * FIDO client for a PendingIntent; the shared completion listener launches that intent through the
 * activity-result launcher held in signedCredentials, and handleSignedCredentials receives the
 * signed credential and posts it back to the server. State shared across this round trip is the
 * current listener, cachedUuid and lastCredentials, whose headers carry the cookie from the
 * options GET into the later POST. The companion's api and okHttpClient are built when an instance
 * is constructed, and that must happen before the activity that starts a flow is created, or no
 * launcher exists and the start methods throw.
 */
package com.tallavik.android.auth.services

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.gson.Gson
import com.daltanor.bianca.R
import com.tallavik.android.auth.certificate.CertAuthenticationModel
import com.tallavik.android.auth.certificate.CertLoginPresenter
import com.tallavik.android.auth.decodeBase64
import com.tallavik.android.auth.model.MakeOrAssertGetCredentialsResponse
import com.tallavik.android.auth.model.WebauthnExistResponse
import com.tallavik.android.auth.model.WebauthnMakeCredentialsPostResponse
import com.tallavik.android.auth.toBase64String
import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.core.NotLoggedInException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.apache.commons.io.FileUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Its constructor registers activity lifecycle callbacks and rebuilds the companion's HTTP client
 * and Retrofit service, so constructing a second instance replaces the api the first one uses.
 */
class WebAuthNImpl(val application: Application) : WebauthN {
    /**
     * Receives the callbacks for whichever flow was started last; every start method overwrites
     * it, so two flows running at once report to the newer listener.
     */
    var assertCredentialListener: WebAuthnListener? = null
    /**
     * Null means the flow works for the currently logged-in user; startLoginWithFingerprint sets
     * it to the uuid stored on the phone. After a successful assertion it also picks the branch:
     * null hands the credentials to the listener, non-null logs in directly.
     */
    var cachedUuid: String? = null
    /**
     * Set to true by startCreateCredentials and to false by assertCreds.
     */
    var isCreateCredentials = false
    /**
     * The server's options response from the last GET; handleSignedCredentials needs its headers
     * for the POST and dereferences it with !!, so a result arriving before any GET succeeded
     * throws.
     */
    private var lastCredentials: MakeOrAssertGetCredentialsResponse? = null
    /**
     * Replaced each time an AppCompatActivity is created, so FIDO results are delivered through
     * the most recently created activity's result registry.
     */
    var signedCredentials: ActivityResultLauncher<IntentSenderRequest>? = null

    init {
        // registerForActivityResult must be called before an activity is started;
        // onActivityCreated runs early enough, which is why the launcher is registered here and
        // not when a flow starts.
        application.registerActivityLifecycleCallbacks( object: Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is AppCompatActivity) {
                    // Activities that are not AppCompatActivity get no launcher, and
                    // signedCredentials keeps whatever an earlier activity registered.
                    initActivityResultListeners(activity)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
        // Builds the OkHttp client and Retrofit api; api is lateinit, so no network method works
        // until this has run once.
        Companion.init(application)
    }

    // Launches the pending intent returned by the FIDO client.
    private val fidoOnCompleteListener = OnCompleteListener<PendingIntent> { task ->
        GlobalScope.launch(Dispatchers.Main) {
            // Only a successful task carries a PendingIntent; a failed task is reported by the
            // failure listener attached alongside this one.
            if (task.isSuccessful) {
                // Wraps the PendingIntent's sender for the StartIntentSenderForResult contract;
                // the FIDO UI's result returns through handleSignedCredentials.
                signedCredentials?.launch(IntentSenderRequest.Builder(task.result).build())
            }
        }
    }

    /**
     * Shared by the registration and assertion tasks, so a failure to obtain either pending intent
     * goes out through notifyAssertError.
     */
    private val fidoOnFailureListener = OnFailureListener { e ->
        GlobalScope.launch(Dispatchers.Main) {
            notifyAssertError(this@WebAuthNImpl, e)
        }
    }

    /**
     * A cancelled task is passed to the current listener as a user cancellation, on the main
     * dispatcher.
     */
    private val fidoOnCanceledListener = object : OnCanceledListener {
        override fun onCanceled() {
            GlobalScope.launch(Dispatchers.Main) {
                assertCredentialListener?.onUserCancelled()
            }
        }
    }

    /**
     * Checks whether the phone can authenticate with biometrics.
     */
    override val isPhoneSupportBiometrics: Boolean
        get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // On API 29 and above the BiometricManager decides; only BIOMETRIC_SUCCESS counts as
            // supported.
            val bio = application.getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager
            bio.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        } else {
            // On API 28 and below (for example Android 9, API 28) fingerprint hardware must be
            // present and at least one fingerprint enrolled.
            val bio = application.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
            bio.isHardwareDetected && bio.hasEnrolledFingerprints()
        }

    /**
     * Called from onActivityCreated; the callback routes every FIDO activity result, registration
     * or assertion, into handleSignedCredentials.
     */
    fun initActivityResultListeners(activity: AppCompatActivity) {
        signedCredentials = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            handleSignedCredentials(result)
        }
    }

    /**
     * Requires an AppCompat activity with a registered result listener, throws otherwise.
     */
    override fun startCreateCredentials(activity: AppCompatActivity, listener: WebAuthnListener) {
        // Cleared so that the assertion-only branch keyed on cachedUuid cannot apply to a result
        // from this registration.
        cachedUuid = null
        // Precondition: a launcher must already be registered, otherwise the FIDO intent obtained
        // later could not be started.
        if (signedCredentials == null) throw RuntimeException("Requires Appcompat activity to be able to listen to fido response")
        isCreateCredentials = true
        assertCredentialListener = listener
        // Network and FIDO setup run on the IO dispatcher; every failure inside ends in the catch
        // below, which reports on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            var base64Decoded = ""
            try {
                // makeCredentials throws on a non-2xx response, so reaching the next line means
                // the server returned options.
                val res = makeCredentials()!!
                // Kept so the attestation POST can reuse the cookie from this GET's response
                // headers.
                lastCredentials = res
                Log.e("base64", "beforeUrlDecoding:" + res.publicKey.challenge)
                base64Decoded = res.publicKey.challenge
                Log.e("base64", "base64Decoding:$base64Decoded")
                // The challenge is decoded with the URL-safe alphabet only; a decoding failure
                // ends in the catch, which shows a toast and reports the error.
                val base64challenge = android.util.Base64.decode(base64Decoded, android.util.Base64.URL_SAFE)
                Log.e("base64", "success decoding:$base64Decoded")
                val id = res.publicKey.user.id
                val base64UserIdByte = id.decodeBase64()
                println("")
                val fidoApiClient = Fido.getFido2ApiClient(activity)
                val replyListsPubKeyCredParams = ArrayList<PublicKeyCredentialParameters>()
                // Example: a server offering algorithms -7, -8 and -257 produces a parameter list
                // of -7 and -257.
                for (p in res.publicKey.pubKeyCredParams) {
                    // EdDSA (-8) is left out
                    if (p.alg != -8) replyListsPubKeyCredParams.add(
                            PublicKeyCredentialParameters(p.type, p.alg))
                }
                val username = res.publicKey.user.name
                val displayName = res.publicKey.user.displayName
                val userEntity = PublicKeyCredentialUserEntity(base64UserIdByte,
                    username,
                    null,
                    displayName)
                // Ten seconds are kept back from the server timeout, which is taken as seconds: a
                // server value of 60 gives 50.0.
                val timeoutSecs = res.publicKey.timeout - 10.0
                val authAttachment = res.publicKey.authenticatorSelection.authenticatorAttachment
                // A missing attachment passes null, leaving no attachment set in the selection
                // criteria.
                val attachment = if (authAttachment != null) Attachment.fromString(authAttachment) else null
                val authenticationSelectionParam: AuthenticatorSelectionCriteria =
                    AuthenticatorSelectionCriteria.Builder().setAttachment(attachment)
                        .setRequireResidentKey(true).build()
                val relyingPartyName = res.publicKey.rp.name
                // The relying-party id is a fixed string; only the display name comes from the
                // server response.
                val relyingPartyEntity = PublicKeyCredentialRpEntity("service.example",
                    relyingPartyName,
                    null)
                // The exclude list is empty, so the authenticator is not told about credentials
                // this user already registered.
                val excludeListCred: List<PublicKeyCredentialDescriptor> = emptyList<PublicKeyCredentialDescriptor>()
                val pubKeyCreds = PublicKeyCredentialCreationOptions.Builder()
                    .setRp(relyingPartyEntity)
                    .setUser(userEntity)
                    .setChallenge(base64challenge)
                    .setParameters(replyListsPubKeyCredParams)
                    .setTimeoutSeconds(timeoutSecs)
                    .setExcludeList(excludeListCred)
                    .setAuthenticatorSelection(authenticationSelectionParam)
                    .build()
                // Returns a Task of PendingIntent; the three listeners attached next carry the
                // flow on to the launcher or to the error and cancel callbacks.
                val task = fidoApiClient.getRegisterPendingIntent(pubKeyCreds)
                task.addOnCanceledListener(fidoOnCanceledListener)
                task.addOnCompleteListener(fidoOnCompleteListener)
                task.addOnFailureListener(fidoOnFailureListener)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("base64", "failed to decode:$base64Decoded")
                println("")
                // Both the toast and the error callback touch UI or listener code, so they switch
                // to the main dispatcher.
                withContext(Dispatchers.Main) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                    notifyMakeError(this@WebAuthNImpl, e)
                }
            }
        }
    }

    /**
     * Decided only by the local uuid file existing; the server is not asked.
     */
    override val isFingerprintLoginAvailable: Boolean
        get() = uuiCache().exists()

    /**
     * Builds the WebAuthn assertion JSON, forwards the options GET's cookie as the session, and
     * returns the parsed reply paired with its raw text so callers can pass the exact body on.
     */
    private fun assertPost(
        uuuid: String,
        base64ID: String,
        authData: String,
        clientDataJSON: String,
        signature: String,
        getAssertHeaders: Headers,
    ): Pair<WebauthnMakeCredentialsPostResponse, String>? {
        val assertRequest = JSONObject()
        assertRequest.put("authenticatorData", authData)
        assertRequest.put("clientDataJSON", clientDataJSON)
        assertRequest.put("signature", signature)
        // userHandle is always sent as an empty string.
        assertRequest.put("userHandle", "")
        // OkHttp's Headers.get returns the last value of that name; with no set-cookie header the
        // lookup is null and toString() yields the text "null", which is then sent.
        val session = getAssertHeaders["set-cookie"].toString()
        val rootRequest = JSONObject()
        rootRequest.put("uuid", uuuid)
        rootRequest.put("type", "public-key")
        rootRequest.put("rawId", base64ID)
        rootRequest.put("id", base64ID)
        rootRequest.put("response", assertRequest)
        // The same device hash that registration sends as fingerprintId, so both requests name
        // this phone alike.
        rootRequest.put("fingerprintId", createAUniqueid())
        val body = jsonToRequestBody(rootRequest)
        val fidoResponse =
            api.assertPost(session, body).execute()
        val assertResult: Pair<WebauthnMakeCredentialsPostResponse, String>
        // On 2xx the body is read once into a string, parsed with Gson and also kept raw; I/O
        // errors from execute() propagate to the caller.
        assertResult = if (fidoResponse.raw().isSuccessful) {
            val bodyResult = fidoResponse.body()
            //Http response from Webauthn server
            val rawResult = bodyResult!!.string()
            val result = Gson().fromJson(rawResult, WebauthnMakeCredentialsPostResponse::class.java)
            Pair(result, rawResult)
        } else {
            // consumeBodyAndThrow always throws, so the return null below is reached only if that
            // method changes.
            consumeBodyAndThrow(fidoResponse.errorBody()!!)
            return null
        }
        return assertResult
    }

    /**
     * Tries the given flags first and retries with URL_SAFE added; example: an id containing "-"
     * or "_" fails the default alphabet and decodes on the retry. A second failure propagates.
     */
    private fun b64Decode(b64string: String, flag: Int): ByteArray {
        return try {
            android.util.Base64.decode(b64string, flag)
        } catch (e: IllegalArgumentException) {
            android.util.Base64.decode(b64string, flag or android.util.Base64.URL_SAFE)
        }
    }

    /**
     * Derives a per-device identifier: the MD5 of Settings.Secure.ANDROID_ID rendered as 32
     * lowercase hex characters.
     */
    private fun createAUniqueid(): String {
        val secureid: String = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        return md5(secureid)
    }

    private fun md5(toEncrypt: String): String {
        return try {
            val digest = MessageDigest.getInstance("md5")
            digest.update(toEncrypt.toByteArray(Charsets.UTF_8))
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // %02X renders each signed byte as two hex digits, for example byte -1 as "FF", so
                // every digest byte gives exactly two characters.
                hexString.append(String.format("%02X", aMessageDigest))
            }
            // Hex contains only the letters A to F, so lowercasing gives the same text under any
            // default locale.
            hexString.toString().lowercase(Locale.getDefault())
        } catch (e: Exception) {
            ""
        }
    }

    // Reads the uuid stored on this phone, or asks the server for it.
    private fun retrieveUUIDBasedFromPhoneId(): String {
        try {
            // An existing but empty file throws inside the try; that and any read error are
            // caught, and control falls through to the server lookup.
            if (uuiCache().exists()) {
                val uuid = FileUtils.readFileToString(uuiCache())
                if (TextUtils.isEmpty(uuid)) {
                    throw RuntimeException("uuuid inaccessible from local.call server")
                }
                return uuid
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Asks the server for the uuid tied to this device hash and returns the raw body text; a
        // null body throws here.
        return api.getUUid(createAUniqueid()).execute().body()!!.string()
    }

    /**
     * The file name depends on the environment, so production and staging keep separate uuid files
     * on the same phone.
     */
    fun uuiCache(): File {
        // From API 30 the file sits in the app-specific external Documents directory.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            File(application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                if (isProd(application.applicationContext)) CREDENTIAL_FILE_PROD else CREDENTIAL_FILE_STAGING)
        } else {
            // Before API 30 the shared public Documents directory is used instead.
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                if (isProd(application.applicationContext)) CREDENTIAL_FILE_PROD else CREDENTIAL_FILE_STAGING)
        }
    }

    override val biometricsConfiguredOnServer: List<String>?
        get() {
            // Blocking network call, so it must not run on the main thread; it asks the exist
            // endpoint about the logged-in user's uuid.
            val freshUUid = CertAuthenticationModel.getInstance().loggedInUUid
            val existReponse = api.exist(freshUUid).execute()
            // On 2xx the list of registered fingerprint ids is returned; any other status gives
            // null.
            if (existReponse.raw().isSuccessful) {
                val success = existReponse.body()
                return success!!.fingerprintIds
            }
            return null
        }

    override val isBiometricConfiguredOnServer: Boolean
        get() = biometricsConfiguredOnServer?.size?.let { it > 0 } ?: kotlin.run { false }


    /**
     * Turns a signed assertion into the server's assertion POST, then either hands credentials to
     * the listener or logs in directly, depending on cachedUuid.
     */
    private fun consumeAuthenticatedCredentialsAssert(
        result: PublicKeyCredential, headers: Headers,
    ) {
        try {
            val rawId = result.rawId!!.toBase64String()
            val response = result.response as AuthenticatorAssertionResponse
            val authDataVal = response.authenticatorData.toBase64String()
            val signature = response.signature.toBase64String()
            val decodedJson = JSONObject(String(response.clientDataJSON, Charsets.UTF_8))
            // When dataMassage is set, the client data's origin is replaced before it is
            // re-encoded; the companion fixes it at false.
            if (dataMassage) {
                decodedJson.put("origin", "https://id-staging.service.example")
            }
            // The client data is sent as the JSONObject's re-serialization, base64-encoded by the
            // toBase64String extension.
            val clientDataJSONVal = decodedJson.toString().toByteArray(Charsets.UTF_8).toBase64String()
            // Copied into a local so the uuid sent cannot change if the field is reassigned while
            // the POST runs.
            val cachedUuid = this.cachedUuid
            val uuid: String = if (cachedUuid != null) {
                cachedUuid
            } else {
                CertAuthenticationModel.getInstance().loggedInUUid
            }
            // The POST is blocking, so it runs on IO; every listener notification inside hops back
            // to Main.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val jsonPayload = assertPost(uuid,
                        rawId,
                        authDataVal,
                        clientDataJSONVal,
                        signature,
                        headers)
                    GlobalScope.launch(Dispatchers.Main) {
                        notifyAssertClientFidoSent(this@WebAuthNImpl)
                    }
                    // Every !! here and a null pair from assertPost throw a NullPointerException,
                    // which the catch below reports as an assertion error.
                    val fcrCredentialsBuilder = RazerWebauthNCredentials(jsonPayload!!.first!!.accesstoken,
                        jsonPayload.first!!.otptoken,
                        jsonPayload.first!!.uuid,
                        jsonPayload.first!!.otp_token_enc,
                        jsonPayload.second)
                    // Reads the field again, not the local copy: null means an assertion for the
                    // logged-in user, whose credentials go to the listener; non-null means a
                    // phone-uuid login completed through CertLoginPresenter.
                    if (this@WebAuthNImpl.cachedUuid == null) {
                        GlobalScope.launch(Dispatchers.Main) {
                            notifyAssertCredentials(this@WebAuthNImpl, fcrCredentialsBuilder, jsonPayload)
                        }
                    } else {
                        val loginPresenter = CertLoginPresenter(application, null)
                        loginPresenter.startLoginUsingCop(fcrCredentialsBuilder.accessToken,
                            fcrCredentialsBuilder.uuid)
                        println()
                        GlobalScope.launch(Dispatchers.Main) {
                            notifyMkitLoggedIn(this@WebAuthNImpl)
                        }
                    }
                } catch (e: Exception) {
                    // Any server, parsing or login failure is reported once as an assertion error
                    // on the main thread.
                    e.printStackTrace()
                    GlobalScope.launch(Dispatchers.Main) {
                        notifyAssertError(this@WebAuthNImpl, e)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("exception", "Cannot calassertion post response", e)
        }
    }

    /**
     * Turns a signed attestation into the registration POST, records the credential id locally and
     * reports the issued credentials.
     */
    private fun consumeAuthenticatedCredentialsMake(
        event: PublicKeyCredential,
        headerContainer: Headers,
    ) {
        try {
            val rawId = event.rawId!!.toBase64String()
            val response = event.response as AuthenticatorAttestationResponse
            val attestationObject = response.attestationObject.toBase64String()
            val decodedJson = JSONObject(String(response.clientDataJSON, Charsets.UTF_8))
            if (dataMassage) {
                decodedJson.put("origin", "https://id-staging.service.example")
            }
            val clientDataJSONVal = decodedJson.toString().toByteArray(Charsets.UTF_8).toBase64String()
            // The device hash becomes the fingerprintId under which the server stores this
            // registration.
            val uuid = createAUniqueid()
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val fidoResultPair = makeCredentialsPost(rawId,
                        attestationObject,
                        clientDataJSONVal,
                        uuid,
                        headerContainer)
                    // A missing or malformed stored list is swallowed and replaced by an empty
                    // array, so the new id is still recorded.
                    var jsonArray = JSONArray()
                    try {
                        jsonArray = JSONArray(CertAuthenticationModel.getInstance()
                            .getStringFromAccountManager("pubkeys"))
                    } catch (e: Exception) {
                    }
                    // Ids are appended without a duplicate check; example: stored ["A"] plus "B"
                    // is saved as ["A","B"].
                    jsonArray.put(rawId)

                    // This success callback is launched on IO, unlike the other notifications
                    // here, which go to Main.
                    GlobalScope.launch(Dispatchers.IO) {
                        notifyMakeSuccess(this@WebAuthNImpl)
                    }
                    // Reached only after makeCredentialsPost returned, since a non-2xx response
                    // throws before this point.
                    CertAuthenticationModel.getInstance()
                        .saveStringToAccountManager("pubkeys", jsonArray.toString())
                    GlobalScope.launch(Dispatchers.Main) {
                        // saveUuiCache runs on the main dispatcher, apart from this IO coroutine.
                        saveUuiCache(this@WebAuthNImpl)
                    }
                    val fcrCredentials = RazerWebauthNCredentials(fidoResultPair!!.first!!.accesstoken,
                        fidoResultPair.first!!.otptoken,
                        fidoResultPair.first!!.uuid,
                        fidoResultPair.first!!.otp_token_enc,
                        fidoResultPair.second)
                    GlobalScope.launch(Dispatchers.Main) {
                        notifyMakeCredentials(this@WebAuthNImpl, fcrCredentials, fidoResultPair)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    GlobalScope.launch(Dispatchers.Main) { notifyMakeError(this@WebAuthNImpl, e) }
                    withContext(Dispatchers.Main) {
                        Log.e("exception", "Cannot call registerResponse", e)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("exception", "Cannot call registerResponse", e)
        }
    }

    /**
     * Always throws: a body of {"message":"x"} becomes RuntimeException("x"); a body without a
     * message field, or not JSON, throws JSONException.
     */
    @Throws(JSONException::class)
    fun consumeBodyAndThrow(responseBody: ResponseBody) {
        val resultStr = JSONObject(responseBody.string())
        throw java.lang.RuntimeException(resultStr.getString("message"))
    }

    /**
     * Uses the shared client with its interceptors, so init must have run first; the caller owns
     * the returned Response and must close it.
     */
    @Throws(IOException::class)
    fun doGenericGet(url: String): Response {
        val client = okHttpClient!!
        val builder = Request.Builder()
        builder.url(url)
        builder.method("GET", null)
        val request = builder.build()
        return client.newCall(request).execute()
    }

    /**
     * Entry point for every FIDO activity result; which server POST follows is decided by the
     * credential's response type, not by isCreateCredentials.
     */
    private fun handleSignedCredentials(activityResult: ActivityResult) {
        val data: ByteArray? =
            activityResult.data?.getByteArrayExtra("FIDO2_CREDENTIAL_EXTRA")
        // On RESULT_OK the extra must be present, or the !! throws on the main thread.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val credential = SafeParcelableSerializer.deserializeFromBytes(data!!, PublicKeyCredential.CREATOR)
            val response = credential.response
            // An authenticator error is reported as an assertion error with the authenticator's
            // message, whichever flow produced it.
            val isKeyResult = response is AuthenticatorErrorResponse
            if (isKeyResult) {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyAssertError(this@WebAuthNImpl, 
                        RuntimeException(response.errorMessage))
                }
            } else {
                // The same bytes are deserialized a second time; this instance is the one handed
                // to the consume methods.
                val event = SafeParcelableSerializer.deserializeFromBytes(data!!, PublicKeyCredential.CREATOR)
                GlobalScope.launch(Dispatchers.Main) {
                    // Signals that the on-device FIDO step succeeded, before any server round
                    // trip.
                    assertCredentialListener?.onClientFidoAssertSuccess()
                }
                // Both branches reuse the headers of the last options GET, so the cookie pairs
                // this POST with that challenge.
                if (event.response is AuthenticatorAssertionResponse) {
                    consumeAuthenticatedCredentialsAssert(event,
                        lastCredentials!!.headers)
                } else if (credential.response is AuthenticatorAttestationResponse) {
                    consumeAuthenticatedCredentialsMake(event, lastCredentials!!.headers)
                }
            }
        } else if (activityResult.resultCode == Activity.RESULT_CANCELED) {
            assertCredentialListener?.onUserCancelled()
        }
    }

    /**
     * Serializes the JSONObject and labels it as UTF-8 JSON for the request body.
     */
    private fun jsonToRequestBody(job: JSONObject): RequestBody {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val json = job.toString()
        return json.toRequestBody(mediaType)
    }

    /**
     * Requires an AppCompat activity with a registered result listener, throws otherwise.
     */
    override fun startAssertCredentials(activity: AppCompatActivity, listener: WebAuthnListener) {
        // A null uuid makes the flow assert for the currently logged-in user.
        assertCreds(activity, listener, null)
    }

    override fun startLoginWithFingerprint(activity: AppCompatActivity, listener: WebAuthnListener) {
        // Precondition: a local uuid file must exist; callers are expected to check
        // isFingerprintLoginAvailable first.
        if (!isFingerprintLoginAvailable) {
            throw RuntimeException("please call is isFingerprintLoginAvailable to check if a fingerprint is registered on this phone")
        }
        // The uuid is resolved synchronously, from the file or else from the server, before the
        // assertion coroutine starts.
        assertCreds(activity, listener, retrieveUUIDBasedFromPhoneId())
    }

    private fun assertCreds(
        activity: AppCompatActivity,
        listener: WebAuthnListener,
        specific_uuid: String?,
    ) {
        // Stored before the launcher check, so even a call that throws leaves cachedUuid changed.
        cachedUuid = specific_uuid
        if (signedCredentials == null) throw RuntimeException("Requires Appcompat activity to be able to listen to fido response")
        isCreateCredentials = false
        assertCredentialListener = listener
        GlobalScope.launch(Dispatchers.IO) {
            var beforeUrlDecoding = ""
            try {
                // The uuid for the options request is the logged-in user's when cachedUuid is
                // null, otherwise the stored one.
                val s = if (cachedUuid == null) {
                    val uuiid = CertAuthenticationModel.getInstance().loggedInUUid
                    assertGet(uuiid)!!
                } else {
                    assertGet(cachedUuid!!)!!
                }
                // Kept so handleSignedCredentials can forward this GET's cookie with the
                // assertion.
                lastCredentials = s
                Log.e("base64", "beforeUrlDecoding:" + s.publicKey.challenge)
                beforeUrlDecoding = s.publicKey.challenge
                Log.e("base64", "base64Decoding:$beforeUrlDecoding")
                // Standard Base64 first, URL-safe Base64 as fallback
                var base64challenge: ByteArray? = null
                try {
                    // Example: a challenge containing "-" or "_" fails the standard decoder and
                    // succeeds through the URL-safe one.
                    base64challenge = Base64.getDecoder().decode(beforeUrlDecoding)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        base64challenge = android.util.Base64.decode(beforeUrlDecoding, android.util.Base64.URL_SAFE)
                    } catch (e2: Exception) {
                    }
                }
                // If both decoders failed, base64challenge stays null and the !! when the options
                // are built throws into the catch.
                Log.e("base64", "success decoding:$beforeUrlDecoding")
                println("")
                val fido2Client = Fido.getFido2ApiClient(activity)
                // Same ten-second margin as registration: a server value of 60 becomes 50.0
                // seconds.
                val timeoutSecs = s.publicKey.timeout - 10.0
                // The relying-party id comes from the string resource rpid.
                val relyingPartyId = application.getString(R.string.rpid)
                val excludeListCred: ArrayList<PublicKeyCredentialDescriptor> =
                    ArrayList<PublicKeyCredentialDescriptor>()
                // Each server-allowed credential id, decoded by b64Decode, becomes a public-key
                // descriptor with no transports; the list is passed as the allow list.
                for (credentials in s.publicKey.allowCredentials) {
                    val credentialId = b64Decode(credentials.id!!, 0)
                    val credential =
                        PublicKeyCredentialDescriptor(PublicKeyCredentialType.PUBLIC_KEY.toString(),
                            credentialId,
                            null)
                    excludeListCred.add(credential)
                }
                val pubKeyCredAssert: PublicKeyCredentialRequestOptions =
                    PublicKeyCredentialRequestOptions.Builder()
                        .setChallenge(base64challenge!!)
                        .setTimeoutSeconds(timeoutSecs)
                        .setRpId(relyingPartyId)
                        .setAllowList(excludeListCred)
                        .build()
                // The three shared listeners pick the task up from here, exactly as in
                // registration.
                val assertPendingIntent =
                    fido2Client.getSignPendingIntent(pubKeyCredAssert)
                assertPendingIntent.addOnCanceledListener(fidoOnCanceledListener)
                assertPendingIntent.addOnCompleteListener(fidoOnCompleteListener)
                assertPendingIntent.addOnFailureListener(fidoOnFailureListener)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("base64", "failed to decode:$beforeUrlDecoding")
                println("")
                // Errors go to the listener passed in, through notifyAssertCredsError, not through
                // assertCredentialListener.
                withContext(Dispatchers.Main) {
                    notifyAssertCredsError(listener, e)
                }
            }
        }
    }

    private fun assertGet(uuid: String): MakeOrAssertGetCredentialsResponse? {
        if(cachedUuid == null) isBiometricConfiguredOnServer
        try {
            // A non-2xx status turns the error body text into the exception message.
            val fidoResponse = api.assert(uuid,
                "discouraged",
                "").execute()
            val errorBody = fidoResponse.errorBody()
            if (!fidoResponse.raw().isSuccessful) {
                val errorText = errorBody?.string()
                Log.e("exception", "Error in GET assert$errorText")
                throw RuntimeException(errorText)
            }
            //assert success from Webauthn server
            val resultBody = fidoResponse.body()!!
            val result = Gson().fromJson(resultBody.string(),
                MakeOrAssertGetCredentialsResponse::class.java)
            // The headers are kept on the result so the later POST can reuse the session cookie.
            result.headers = fidoResponse.raw().headers
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("exception", "error:" + e.message)
            throw e
        }
    }


    /**
     * Make get request. This is required to extract the challenge
     */
    @Throws(IOException::class, JSONException::class)
    fun makeCredentials(): MakeOrAssertGetCredentialsResponse? {
        // The !! throws when no user is logged in; the remaining arguments are fixed for every
        // registration.
        val freshUUid = CertAuthenticationModel.getInstance().loggedInUUid
        val fidoResponse = api.makeCredentialsGet(freshUUid!!,
            "platform",
            "required",
            "none",
            false,
            null).execute()
        val result: MakeOrAssertGetCredentialsResponse
        return if (fidoResponse.raw().isSuccessful) {
            //assert success from Webauthn server
            val rawResult: String = fidoResponse.body()!!.string()
            result = Gson().fromJson(rawResult,
                MakeOrAssertGetCredentialsResponse::class.java)
            // Headers are kept so the attestation POST can send this response's set-cookie value.
            result.headers = fidoResponse.raw().headers
            result
        } else {
            // Throws with the server's message; null is returned only if consumeBodyAndThrow
            // returns.
            consumeBodyAndThrow(fidoResponse.errorBody()!!)
            null
        }
    }

    /**
     * Posts the attestation to the server to register the credential.
     */
    @Throws(NotLoggedInException::class, JSONException::class)
    fun makeCredentialsPost(
        id: String,
        attestationObject: String,
        clientDataJSON: String,
        fingerprintId: String,
        challengeHeaders: Headers,
    ): Pair<WebauthnMakeCredentialsPostResponse, String>? {
        // Builds the WebAuthn attestation JSON in the server's shape, with the device hash as
        // fingerprintId and the cached user's login as displayName.
        val makeCredentialJSON = JSONObject()
        makeCredentialJSON.put("attestationObject", attestationObject)
        makeCredentialJSON.put("clientDataJSON", clientDataJSON)
        // As in assertPost, this is the last set-cookie value, or the text "null" when the header
        // is absent.
        val session = challengeHeaders["set-cookie"].toString()
        val rootRequest = JSONObject()
        rootRequest.put("type", "public-key")
        rootRequest.put("rawId", id)
        rootRequest.put("id", id)
        rootRequest.put("response", makeCredentialJSON)
        rootRequest.put("fingerprintId", fingerprintId)
        // Requires cached user data with a primary email; a missing value throws out of this
        // method.
        rootRequest.put("displayName",
            CertAuthenticationModel.getInstance().cachedLoggedInUserData.firstPrimaryEmail.Login)
        val body = jsonToRequestBody(rootRequest)
        val fidoResponse =
            api.makeCredentialsPost(session, body).execute()
        // On 2xx returns the Gson-parsed reply together with its raw body text.
        return if (fidoResponse.raw().isSuccessful) {
            val bodyRaw = fidoResponse.body()
            val rawResult = bodyRaw!!.string()
            val result = Gson().fromJson(rawResult, WebauthnMakeCredentialsPostResponse::class.java)
            Pair(result, rawResult)
        } else {
            consumeBodyAndThrow(fidoResponse.errorBody()!!)
            null
        }
    }

    override fun requestDeleteBiometrics(): Boolean {
        JSONObject().put("uuid", CertAuthenticationModel.getInstance().loggedInUUid)
        return try {
            // Blocking call; any exception, network or otherwise, makes the method return false.
            val response = api.delete().execute()
            // A 404 is also treated as success, so the local uuid file is removed and fingerprint
            // login reads as unavailable.
            if (response.raw().isSuccessful || response.raw().code == 404) {
                println("")
                val uuidCache = uuiCache()
                uuidCache.delete()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    companion object {

        private const val ENVIRONMENT_QA = "https://webauthn-staging.service.example/api/v1/"
        private const val ENVIRONMENT_PROD = "https://webauthn.service.example/api/v1/"
        lateinit var instance: WebAuthNImpl
        /**
         * A constant false, so neither consume method rewrites the client data's origin.
         */
        val dataMassage = false
        /**
         * The file name in use is chosen by isProd; the two names keep each environment's stored
         * uuid apart.
         */
        private const val CREDENTIAL_FILE_STAGING = "rzcreds_qa.rzr"
        private const val CREDENTIAL_FILE_PROD = "rzcreds_drop.rzr"
        /**
         * Set by init; doGenericGet dereferences it with !!.
         */
        var okHttpClient: OkHttpClient? = null

        /**
         * lateinit: any request made before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var api: IWebauthnCloudService

        fun init(application: Application) {
            // Gives the token interceptor an application context before any request runs.
            TokenInjectorInterceptor.context = application.applicationContext
            val httpBuilder = OkHttpClient().newBuilder()
            val tokenInjectorInterceptor: TokenInjectorInterceptor = TokenInjectorInterceptor()
            // OkHttp runs application interceptors in the order added, so the second added
            // interceptor receives each request as changed by the first.
            httpBuilder.interceptors().add(tokenInjectorInterceptor)
            httpBuilder.interceptors().add(LoggingInterceptor())
            // Connections give up after 5 seconds, and OkHttp may retry silently after a
            // connection failure.
            httpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS)
            httpBuilder.retryOnConnectionFailure(true)
            okHttpClient = httpBuilder.build()
            // Example: with KEY_BOOLEAN_USE_TEST_SERVER true, isProd is false and the staging base
            // URL is used.
            val defaultServiceUrl = if (isProd(application.applicationContext)) ENVIRONMENT_PROD else ENVIRONMENT_QA

            val retrofit = Retrofit.Builder()
                .client(okHttpClient!!)
                .baseUrl(defaultServiceUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            api = retrofit.create(IWebauthnCloudService::class.java)
        }

        /**
         * Production unless the configuration flag asks for the test server; the same choice also
         * picks the uuid file name.
         */
        fun isProd(context: Context?): Boolean {
            return !ConfigurationHelper.getInstance(context)
                .getBoolean("KEY_BOOLEAN_USE_TEST_SERVER")
        }

    }
}
