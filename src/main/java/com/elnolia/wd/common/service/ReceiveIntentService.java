/*
 * Handles callbacks from the push SDK's intent service. The reported client id is logged and
 * stored as pushCid in the shared app config. Transmitted payloads are decoded and logged, and
 * notification clicks log their intent URI; the remaining callbacks do nothing.
 */
package com.elnolia.wd.common.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.elnolia.wd.common.util.log.KLog;

import app.core.AnalyticsManager;

public class ReceiveIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        KLog.INSTANCE.i("PUSH_LOG", "onReceiveClientId -> clientid = " + clientId);
        // Overwritten on each report, so the config holds the latest id.
        AnalyticsManager.getInstance().getAppConfig().pushCid = clientId;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        // Decodes with the platform default charset, so a payload that is not text in that charset
        // logs as garbled characters.
        String text = new String(payload);
        KLog.INSTANCE.d("intentSer", "receiver payload = " + text);
        message.getTaskId();
        message.getMessageId();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        KLog.INSTANCE.d("pushClick", message.getIntentUri());
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
