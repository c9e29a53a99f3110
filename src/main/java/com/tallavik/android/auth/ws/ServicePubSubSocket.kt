/*
 * An Android bound service that keeps one OkHttp websocket to a publish/subscribe endpoint and
 * passes account events to registered observers. Connect and disconnect requests become Messages
 * for a background Looper thread, whose Handler opens or closes the socket off the main thread.
 * The WebSocketListener stores the open socket and sends a subscribe message built from the api
 * key and id read from the binding Intent. On close or failure it clears that state and schedules
 * a reconnect with a doubling delay. Observer callbacks are always posted to the main looper, and
 * onCreate must run first because it builds the collections, that handler and the background
 * thread.
 */
package com.tallavik.android.auth.ws

import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONObject

class ServicePubSubSocket : Service() {

    /**
     * Connection observers, told on the main thread when a socket opens and when a socket closes
     * or fails while socketClient is still set.
     */
    interface IConnectionInterface {
        fun onPubSubConnected()
        fun onPubSubDisconnected()
    }
    /**
     * Each callback matches one event name inside a received "message" frame's data object:
     * user_verified, profile_updated or account_deleted.
     */
    interface IProfileUpdate {
        fun onEmailVerfied()
        fun onProfileUpdate()
        fun onAccountDeleted()
    }
    interface ITalking {
        fun onTalking(name: String, isTalking: Boolean)
    }

    interface ICertificate {
        fun onCertificateReceived(certificate: String)
    }

    /**
     * Worker thread that owns its own Looper; handler stays null until run() has created it, and
     * connect() sends nothing while it is null.
     */
    private inner class BGThread : Thread() {
        var handler: Handler? = null
        @Volatile
        private var lastmessage: String? = null
        private var lastPostMessage: Long = 0
        private var lastMessageSent: Long = 0

        /**
         * Handler() with no argument binds to the calling thread's Looper, so this must run after
         * Looper.prepare() in run().
         */
        private fun startHandler() {
            handler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Any request other than connect/disconnect opens the socket first if it is down
                    if (msg.what != WHAT_CONNECT && msg.what != WHAT_DISCONNECT && mWebSocket == null) {
                        connectSocket()
                    }
                    // Only connect and disconnect have their own branches; every other code acts
                    // only through the check above, opening the socket when none is open.
                    when (msg.what) {
                        WHAT_CONNECT -> connectSocket()
                        WHAT_DISCONNECT -> disconnectSocket()
                    }
                }
            }
        }

        /**
         * quitSafely still delivers messages already due, so a disconnect queued just before this
         * runs first; handler must already exist.
         */
        fun cleanup() {
            handler!!.looper.quitSafely()
            interrupt()
        }

        override fun run() {
            super.run()
            Looper.prepare()
            startHandler()
            // Blocks until the Looper is quit from cleanup().
            Looper.loop()
        }
    }

    companion object {
        @JvmField
        var starting = false
        private const val WHAT_CONNECT = 1
        private const val WHAT_DISCONNECT = 2
        private const val WHAT_SUBSCRIBE_TO_TOPICS = 3
        private const val WHAT_UBSUBSCRIBE_TO_TOPICS = 4
        private const val WHAT_PUBLISH_MESSAGE = 5
        private const val WHAT_UNSUBTO_TOPIC_IMMEDIATELY = 6
        private const val WHAT_UNSUB_TO_ARRAY_OF_TOPICS = 7
        private const val WHAT_SUBCRIBE_TO_TOPIC_AND_SLEEP = 8
        private const val WHAT_TALKING = 9
        private const val TAG = "ServicePubSubSocket"
        /**
         * Codes 0 to 2 are passed only to processUserUpdateMessage and never to the thread's
         * handler, so sharing values with the connect codes has no effect.
         */
        private const val WHAT_PROFILE_VERIFY = 0
        private const val WHAT_PROFILE_UPDATE = 1
        private const val WHAT_ACCOUNT_DELETED = 2
        /**
         * Non-null means a socket is connecting or open; connectSocket checks it, and
         * disconnectSocket and the close and failure callbacks clear it.
         */
        private var socketClient: OkHttpClient? = null
    }

    /**
     * Returned from onBind; null observers are ignored, and since the lists are ArrayLists, an
     * observer added twice gets each callback twice until removed twice.
     */
    inner class PubSubBinder : Binder() {
        fun getService(): ServicePubSubSocket {
            return this@ServicePubSubSocket
        }

        fun connectSocket() {
            connect()
        }

        fun addConnectionObserver(observer: IConnectionInterface?) {
            if (observer == null)
                return
            log("observer Connection add $observer")
            connectionObservers!!.add(observer)
        }

        fun removeConnectionObserver(observer: IConnectionInterface?) {
            if (observer == null)
                return
            log("observer Connection remove $observer")
            connectionObservers!!.remove(observer)
        }

        fun addProfileUpdateObserver(observer: IProfileUpdate?) {
            if (observer == null)
                return
            log("observer emailVerfication add $observer")
            profileUpdateObservers!!.add(observer)
        }

        fun removeProfileUpdateObserver(observer: IProfileUpdate?) {
            if (observer == null)
                return
            log("observer emailVerfication remove $observer")
            profileUpdateObservers!!.remove(observer)
        }
    }

    private inner class MyWebsocket : WebSocketListener() {
        public override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            log("onClosed")
            // When disconnectSocket has already cleared socketClient, no disconnect callback is
            // sent.
            if (socketClient != null) {
                sendObserversOnDisconnected()
            }
            socketClient = null
            mWebSocket = null
            if (dontReconect) {
                return
            }
            // The retry runs on the thread that built reconnectHandler and goes through connect();
            // delays go 1 s, 2 s, 4 s, 8 s until onOpen resets them to 1.
            reconnectHandler.postDelayed(reconnectRunnable, reconnectTimeSeconds * 1000)
            reconnectTimeSeconds *= 2
        }

        public override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            log("onClosing")
        }

        public override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (socketClient != null) {
                sendObserversOnDisconnected()
            }
            socketClient = null
            mWebSocket = null
            print("")
            // A forced disconnect sets dontReconect, so no retry is scheduled and nothing below is
            // logged.
            if (dontReconect) {
                return
            }
            reconnectHandler.postDelayed(reconnectRunnable, reconnectTimeSeconds * 1000)
            reconnectTimeSeconds *= 2
            t.printStackTrace()
            log("onFailure" + t.message + ", " + response?.toString().orEmpty())
            log("next reconectTime:$reconnectTimeSeconds")
        }

        /**
         * Handles only frames whose top-level "event" equals "message" ignoring case and that have
         * "data"; for example {"event":"message","data":{"event":"profile_updated"}} reaches
         * onProfileUpdate on every observer. A data object without "event" throws a JSONException
         * that is caught and logged.
         */
        public override fun onMessage(webSocket: WebSocket, text: String) {
            print("")
            log("messageReceived:\n$text")
            try {
                val result = JSONObject(text)
                if (result.has("event")) {
                    if (result.getString("event").equals("message", true)) {
                        if (result.has("data")) {
                            val msgObject = result.getJSONObject("data")
                            if (msgObject.getString("event").equals("user_verified", true)) {
                                processUserUpdateMessage(WHAT_PROFILE_VERIFY, null)
                            }
                            if (msgObject.getString("event").equals("profile_updated", true)) {
                                processUserUpdateMessage(WHAT_PROFILE_UPDATE, null)
                            }
                            if (msgObject.getString("event").equals("account_deleted", true)) {
                                processUserUpdateMessage(WHAT_ACCOUNT_DELETED, null)
                            }
                        }
                    }
                }
            } catch (exp: Exception) {
                Log.e(TAG, Log.getStackTraceString(exp))
            }
        }

        /**
         * Binary frames are ignored.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {

        }

        public override fun onOpen(webSocket: WebSocket, response: Response) {
            // mWebSocket must be set before subscribeToSelf, since postSocketMessage sends through
            // it.
            mWebSocket = webSocket
            reconnectTimeSeconds = 1
            val now = System.currentTimeMillis()
            log("socket onOpen: " + (now - startConnection) + "ms")
            sendObserversOnTalking()
            subscribeToSelf()
        }
    }

    private val thisBinder = PubSubBinder()
    var mWebSocketListener: WebSocketListener = MyWebsocket()
    var razerId: String? = null
    @Volatile
    private var lastPostMessage: Long = 0
    @Volatile
    private var mWebSocket: WebSocket? = null
    /**
     * A sorted concurrent set, so a topic added twice is kept once and callers on any thread can
     * read it.
     */
    private var topics: ConcurrentSkipListSet<String>? = null
    private var unsubScribeTopics: ConcurrentHashMap<String, String>? = null
    private var am: AccountManager? = null
    private var reconnectHandler = Handler()
    /**
     * Skips the retry if a socket opened meanwhile.
     */
    private val reconnectRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mWebSocket != null) {
                log("already connected")
                return
            }
            connect()
        }
    }
    private var reconnectTimeSeconds: Long = 1
    private var connectionObservers: MutableCollection<IConnectionInterface>? = null
    private var profileUpdateObservers: MutableCollection<IProfileUpdate>? = null
    @Volatile
    var startConnection: Long = 0
    /**
     * Set in onCreate and used for the 12 second window in isConnnectingFromRelogORConnected.
     */
    var starTime: Long = 0

    @Volatile
    private var apiKey: String? = null

    @Volatile
    private var discconnectBecauseOfLogin = false
    private var bgThread: BGThread? = null
    private val likesSession = HashMap<String, HashSet<String>>()
    private var resusbAfterLogin = false
    private lateinit var mainLooper: Handler
    /**
     * Output appears only as a toast when dialog is true; the single-argument overload passes
     * false, so those messages are not shown.
     */
    private fun log(log: String, dialog: Boolean) {
        if (dialog)
            mainLooper.post { Toast.makeText(applicationContext, log, Toast.LENGTH_SHORT).show() }
    }

    private fun log(log: String) {
        log(log, false)
    }

    /**
     * For example 5000 ms after onCreate this returns true even with no socket, because 5000 is
     * under the 12000 ms window.
     */
    fun isConnnectingFromRelogORConnected(): Boolean {
        if (isConnected() || System.currentTimeMillis() - starTime < 12 * 1000 || discconnectBecauseOfLogin) {
            return true
        }
        return false
    }
    /**
     * Does nothing until onCreate has created the thread. With topics {a}, the array [a, b] adds b
     * and posts the whole set, while [a] alone posts nothing.
     */
    fun subscribeToTopics(topicsArray: Array<String>?) {
        if (topicsArray == null)
            return
        if (bgThread == null)
            return
        var wasCustomTopicAdded = false
        for (topic in topicsArray) {
            if (!topics!!.contains(topic)) {
                topics!!.add(topic)
                wasCustomTopicAdded = true
            }
        }
        if (wasCustomTopicAdded)
            Message.obtain(bgThread!!.handler, WHAT_SUBSCRIBE_TO_TOPICS, topics)
                    .sendToTarget()
    }

    @Synchronized
    private fun connectSocket() {
        // An existing client means a socket is already connecting or open, so no second one is
        // opened.
        if (socketClient != null) {
            log("already connecting or connected")
            return
        }
        dontReconect = false
        startConnection = System.currentTimeMillis()
        log("connecting to socket")
        val builder = OkHttpClient.Builder()
        // A zero read timeout turns it off, so a quiet socket is not dropped for lack of incoming
        // data.
        builder.readTimeout(0L, TimeUnit.NANOSECONDS)
        socketClient = builder.build()
        val socketUrl = "wss://pubsub.vendor.example/ws"
        val requestBuilder = Request.Builder()
        requestBuilder.url(socketUrl)
        val request = requestBuilder.build()
        log("connecting to: $socketUrl")
        // Opening is asynchronous: mWebSocket stays null, and isConnected() false, until onOpen
        // runs.
        socketClient!!.newWebSocket(request, mWebSocketListener)
    }

    private fun disconnectSocket() {
        log("disconnectSocket")
        // Set before closing so the resulting onClosed schedules no retry; clearing socketClient
        // also stops its disconnect callback.
        dontReconect = true;
        socketClient = null
        if (mWebSocket != null) {
            mWebSocket!!.close(1000, "force disconnectSocket()")
        }
        mWebSocket = null
    }

    /**
     * Returns silently while the thread or its handler is not ready yet.
     */
    fun connect() {
        if (bgThread == null) {
            return
        }
        val handler = bgThread!!.handler ?: return
        Message.obtain(handler, WHAT_CONNECT)
                .sendToTarget()
    }

    fun disconnect() {
        if (bgThread == null) {
            return
        }
        Message.obtain(bgThread!!.handler, WHAT_DISCONNECT)
                .sendToTarget()
    }

    @Volatile
    private var dontReconect = false

    @Throws(IOException::class)
    private fun postSocketMessage(msg: SocketMessage) {
        val payload = msg.socketPayload
        log("SendingToSocket:\n$payload")
        try {
            // With no open socket the !! throws, and that is turned into IOException("Not
            // connected"); other exceptions are logged and rethrown.
            mWebSocket!!.send(payload)
        } catch (ex: NullPointerException) {
            throw IOException("Not connected")
        } catch (ex: java.lang.Exception) {
            Log.e(TAG, Log.getStackTraceString(ex))
            throw ex
        }
    }

    /**
     * Null or empty lists are ignored; otherwise the topics go through the array overload above.
     */
    fun subscribeToTopics(topicsArray: ArrayList<String>?) {
        if (topicsArray == null || topicsArray.isEmpty()) {
            return
        }
        val topics = topicsArray.toTypedArray()
        subscribeToTopics(topics)
    }


    fun immediateUnsubscribe(topic: String?) {
        if (TextUtils.isEmpty(topic))
            return
        // Removed locally before the message is posted, so isSubscribed(topic) is false at once.
        topics!!.remove(topic)
        log("immediateUnsub:$topic")
        Message.obtain(bgThread!!.handler, WHAT_UNSUBTO_TOPIC_IMMEDIATELY, topic)
                .sendToTarget()

    }

    private fun processUserUpdateMessage(what: Int, o: Any?) {
        // Iterating a Collections.synchronizedCollection needs its lock held, or concurrent add or
        // remove calls could break the loop; one Runnable per observer goes to the main looper.
        synchronized(profileUpdateObservers!!) {
            for (thisObserver in profileUpdateObservers!!) {
                mainLooper.post(Runnable {
                    if (what == WHAT_PROFILE_VERIFY) {
                        thisObserver.onEmailVerfied()
                    }
                    if (what == WHAT_PROFILE_UPDATE) {
                        thisObserver.onProfileUpdate()
                    }
                    if (what == WHAT_ACCOUNT_DELETED) {
                        thisObserver.onAccountDeleted()
                    }
                })
            }
        }
    }

    fun subscribeToTopic(topic: String) {
        topics!!.add(topic)
        log("subscribing to $topic")
        // A dead thread is replaced, and the short sleep gives the new thread time to create its
        // handler before the message below is sent.
        if (!bgThread!!.isAlive) {
            bgThread = BGThread()
            bgThread!!.start()
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
        Message.obtain(bgThread!!.handler, WHAT_SUBSCRIBE_TO_TOPICS, topics)
                .sendToTarget()
    }

    private fun sendCSR() {
    }

    /**
     * Same locking and main-thread posting as processUserUpdateMessage.
     */
    private fun sendObserversOnDisconnected() {
        synchronized(connectionObservers!!) {
            for (thisObserver in connectionObservers!!) {
                mainLooper.post {
                    thisObserver.onPubSubDisconnected()
                }
            }
        }
    }

    /**
     * Called from onOpen and tells each observer the socket is connected.
     */
    private fun sendObserversOnTalking() {
        synchronized(connectionObservers!!) {
            for (thisObserver in connectionObservers!!) {
                mainLooper.post {
                    thisObserver.onPubSubConnected()
                }
            }
        }
    }

    /**
     * True only from onOpen until close, failure or disconnectSocket clears the socket.
     */
    fun isConnected(): Boolean {
        return mWebSocket != null
    }

    fun isSubscribed(topic: String): Boolean {
        return topics!!.contains(topic)
    }

    /**
     * Uses the key and id stored by onBind; a failure is only logged and the subscription is not
     * retried.
     */
    private fun subscribeToSelf() {
        try {
            postSocketMessage(SubscribeMessage(razerId, apiKey))
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * The extras are read on each bind and used by the next subscribeToSelf when a socket opens.
     */
    override fun onBind(intent: Intent): IBinder {
        apiKey = intent.getStringExtra("api_key")
        razerId = intent.getStringExtra("razerId")
        return thisBinder
    }

    override fun onCreate() {
        super.onCreate()
        am = getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
        mainLooper = Handler(getMainLooper())
        starTime = System.currentTimeMillis()
        log("oncreate")
        unsubScribeTopics = ConcurrentHashMap()
        topics = ConcurrentSkipListSet()
        bgThread = BGThread()
        bgThread!!.start()
        // The observer lists are synchronized, so they can be changed from binder callers while
        // callbacks iterate them under their lock.
        connectionObservers = Collections.synchronizedCollection(ArrayList())
        profileUpdateObservers = Collections.synchronizedCollection(ArrayList())
    }

    fun setWhatDisconnect() {
        disconnect()
    }

    /**
     * Pending retries are removed first so they cannot reopen the socket; the disconnect queued
     * next still runs because cleanup quits the Looper safely.
     */
    override fun onDestroy() {
        super.onDestroy()
        log("Removing reconnect handler if any")
        reconnectHandler.removeCallbacks(reconnectRunnable)
        disconnect()
        if (bgThread != null) {
            bgThread!!.cleanup()
            bgThread!!.interrupt()
            bgThread = null
        }
        log("serviceDestroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Keeps the default start behaviour.
        val i = super.onStartCommand(intent, flags, startId)
        print("")
        return i
    }
}
