// Stand-in for the Getui push SDK's receiving service (not served): hands what its start intent carries to the callbacks.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.net.URISyntaxException;

/**
 * With no push server, whatever starts this service plays the server's part. Its start intent may
 * carry a client id ({@link #EXTRA_CLIENT_ID}), a pass-through message ({@link #EXTRA_PAYLOAD}),
 * or a click on a notification ({@link #EXTRA_INTENT_URI}: the notification's intent, in
 * {@link Intent#URI_INTENT_SCHEME} form, which is opened as a click would). A message may name
 * its task and message ids ({@link #EXTRA_TASK_ID}, {@link #EXTRA_MESSAGE_ID}).
 */
public abstract class GTIntentService extends Service {

    public static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    public static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";
    public static final String EXTRA_INTENT_URI = "com.igexin.sdk.extra.INTENT_URI";
    public static final String EXTRA_TASK_ID = "com.igexin.sdk.extra.TASK_ID";
    public static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.extra.MESSAGE_ID";

    /**
     * This stub never calls onReceiveServicePid, onReceiveOnlineState, onReceiveCommandResult or
     * onNotificationMessageArrived, so code in them never runs here; the real SDK's push service
     * reports all four.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            deliver(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void deliver(Intent intent) {
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            PushManager.getInstance().clientId = clientId;
            onReceiveClientId(this, clientId);
        }
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), payload));
        }
        String intentUri = intent.getStringExtra(EXTRA_INTENT_URI);
        if (intentUri != null) {
            Intent clicked;
            try {
                clicked = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("not a notification intent: " + intentUri, e);
            }
            startActivity(clicked.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            onNotificationMessageClicked(this, new GTNotificationMessage(intentUri));
        }
    }
}
