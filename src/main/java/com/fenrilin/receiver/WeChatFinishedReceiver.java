/*
 * Reacts to a payment-finished broadcast by logging its prepay id and opening AlertDialogActivity.
 */
package com.fenrilin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenrilin.dialog.AlertDialogActivity;

public class WeChatFinishedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects the intent to carry a "prepayid" string extra.
        String prepayid = intent.getExtras().getString("prepayid").toString();
        Log.d("PAY",prepayid);
        Intent intent1 = new Intent(context,AlertDialogActivity.class);
        // A receiver's context is not an Activity, so starting an activity from it needs a new
        // task.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
