/*
 * Keeps one WebSocket connection for speech recognition and passes its events to a list of
 * AsrListener2 objects on the main thread. connect() opens a socket only when the network is up
 * and the session is neither connecting nor open, and it starts a timeout. The socketListener
 * callbacks clear that timeout, track state and forward text and Message2 frames. A failure that
 * is not a manual close or a timeout goes through scheduleReconnect(), which retries with a
 * growing delay and reports an error on the fifth attempt.
 */
package asr

import android.content.Context
import android.net.ConnectivityManager
import com.youdao.ydasr.AsrManager
import com.youdao.ydasr.ASRParams
import message.Message2
import websocket.WebSocket
import websocket.WebSocketListener
import websocket.WsClient
import websocket.WsRequest
import websocket.WsResponse
import util.MainThread
import log.AsrLogger
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

class AsrWebSocketSession(
    mContext: Context, mWsUrl: String, reconnectEnabled: Boolean, asrParams: ASRParams?
) {
    /**
     * Held weakly so the session does not keep the Context alive; connect() reports "context lost"
     * once it has been collected.
     */
    private val contextRef: WeakReference<Context> = WeakReference(mContext)
    private var url: String = mWsUrl
    /**
     * Starts true, but the init block always overwrites it with the constructor argument.
     */
    private var reconnectEnabled = true
    private var asrParams: ASRParams? = null
    private var webSocket: WebSocket? = null
    private val lock: ReentrantLock = ReentrantLock()
    private var client: WsClient? = null
    private var request: WsRequest? = null
    /**
     * -1 closed or failed, 0 connecting, 1 open, 2 waiting to reconnect; connect() and send() both
     * check it.
     */
    private var state: Int = -1
    private var retryCount = 0
    /**
     * removeListener() sets this to null when the last listener goes, so every forEach over it
     * then does nothing.
     */
    var listeners: ArrayList<AsrListener2>? = null
    /**
     * Set when the connect timeout fires, so the failure that follows does not schedule another
     * reconnect.
     */
    private var connectTimedOut: Boolean = false
    /**
     * When true, onFailure reports a normal close with code 0, and scheduleReconnect() does
     * nothing.
     */
    var manualClose: Boolean = false

    init {
        this.reconnectEnabled = reconnectEnabled
        this.asrParams = asrParams
    }

    /**
     * Runs on the main thread after the delay chosen in scheduleReconnect(); each listener's owner
     * is prepared and its url copied into its session before connect() uses url.
     */
    private val reconnectTask = Runnable {
        listeners?.forEach {
            // 重连前让 owner 做准备, 并把 owner 当前的 url 同步给 session
            it.owner.prepareReconnect()
            it.owner.session?.url = it.owner.url
            val callback = it.owner.callback
            (callback as AsrManager.md).cy()
        }
        connect()
    }

    private val socketListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: WsResponse?) {
            // Cancels the pending timeout and any queued reconnect, and resets retryCount so a
            // later drop starts again at the shortest delay.
            MainThread.remove(connectTimeoutTask)
            this@AsrWebSocketSession.webSocket = webSocket
            state = 1
            MainThread.remove(reconnectTask)
            retryCount = 0
            MainThread.post {
                listeners?.forEach {
                    val callback = it.owner.callback
                    (callback as AsrManager.md).md()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            MainThread.remove(connectTimeoutTask)
            MainThread.post {
                listeners?.forEach {
                    it.onTextMessage(text)
                }
            }
        }

        override fun onMessage(
            webSocket: WebSocket,
            message: Message2
        ) {
            MainThread.remove(connectTimeoutTask)
            MainThread.post {
                listeners?.forEach {
                    it.onMessage(message)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            MainThread.remove(connectTimeoutTask)
            MainThread.post {
                // Iterates a copy because removeListener() removes entries from this same list and
                // may set it to null.
                listeners?.toList()?.forEach {
                    it.owner.session?.removeListener(it)
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            MainThread.remove(connectTimeoutTask)
            MainThread.post {
                listeners?.forEach {
                    it.onClosed(code, reason)
                }
            }
            state = -1
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: WsResponse?) {
            MainThread.remove(connectTimeoutTask)
            state = -1
            // A manual close ends here as a normal close without a retry; a failure after a
            // timeout is dropped because connectTimeoutTask has already reported it.
            if (manualClose) {
                MainThread.post {
                    listeners?.forEach {
                        it.onClosed(0, "manual close")
                    }
                }
            } else if (!connectTimedOut) {
                AsrLogger.error("websocket error: $response")
                scheduleReconnect()
            }
        }
    }

    /**
     * Posted by connect(); if no open or frame arrives first, every listener gets "connect
     * timeout".
     */
    private val connectTimeoutTask = Runnable {
        connectTimedOut = true
        listeners?.forEach {
            it.onError("connect timeout")
        }
    }

    /**
     * Called from connect() when offline and from onFailure; it returns at once when reconnect is
     * off or the close was manual.
     */
    private fun scheduleReconnect() {
        if (!reconnectEnabled || manualClose) return
        state = 2
        retryCount++
        if (retryCount >= 5) {
            MainThread.post {
                listeners?.forEach {
                    var isNetworkAvailable = true
                    val context: Context? = contextRef.get()
                    if (context != null) {
                        val connectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = connectivityManager.activeNetworkInfo
                        isNetworkAvailable = activeNetwork?.isConnected == true
                    }
                    if (!isNetworkAvailable) {
                        it.onError("network unavailable")
                    } else {
                        it.onError("reconnect failure")
                    }
                }
            }
        } else {
            // Linear backoff: attempts 1 to 4 wait 500, 1000, 1500 and 2000 ms before
            // reconnectTask runs.
            val delay: Long = (retryCount * 500).toLong()
            MainThread.postDelayed(reconnectTask,
                if (delay > 10000) 10000 else delay
            )
        }
    }

    /**
     * Drops a queued reconnect and resets the counter; it does not close an open socket.
     */
    fun cancelReconnect() {
        MainThread.remove(reconnectTask)
        retryCount = 0
    }

    /**
     * Synchronized so two callers cannot both pass the state check and open two sockets.
     */
    @Synchronized
    fun connect() {
        val context: Context? = contextRef.get()
        if (context == null) {
            state = -1
            MainThread.post {
                listeners?.forEach {
                    it.onError("context lost")
                }
            }
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Being offline counts as a failed attempt, so repeated offline calls also reach the
            // five-attempt limit.
            if (activeNetwork == null || !activeNetwork.isConnected) {
                scheduleReconnect()
            } else if (state != 0 && state != 1) {
                state = 0
                connectTimedOut = false
                // The client is built once and reused; its own reconnect is turned off because
                // this class schedules retries itself.
                if (client == null) {
                    client = WsClient.Builder()
                        .setReconnect(false)
                        .build()
                }
                client!!.dispatcher().cancelAll()
                request = WsRequest.Builder()
                    .url(url)
                    .build()
                try {
                    lock.lockInterruptibly()
                    try {
                        client!!.newWebSocket(request!!, socketListener)
                    } finally {
                        lock.unlock()
                    }
                } catch (e: Throwable) {
                }

                // Started after the socket is opened; it falls back to 10000 ms when asrParams or
                // its timeout is null.
                MainThread.postDelayed(
                    connectTimeoutTask,
                    asrParams?.connectTimeout ?: 10000L
                )
            }
        }
    }

    fun removeListener(listener: AsrListener2) {
        val listeners = listeners ?: return
        listeners.remove(listener)
        if (listeners.size == 0) {
            this.listeners = null
        }
    }

    fun send(msg: Message2): Boolean {
        val socket = webSocket
        // Sends only while state is 1 and a socket from onOpen is held; otherwise it returns false
        // and queues nothing.
        if (socket != null && state == 1) {
            if ((msg as Any) is String) {
                return socket.send(msg as String)
            } else if (msg is Message2) {
                return socket.send(msg as Message2)
            }
        }
        return false
    }

}
