/*
 * Starts BootCompletedService when the device finishes booting, and only logs any failure to start
 * it.
 */
package com.dorriDor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorriDor.service.BootCompletedService;

public class BootCompletedIntentReceiver extends BroadcastReceiver {
    String tag = "BootCompletedIntentReceiver";
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("test--", tag + "--init caling BootCompletedIntentReceiver --");
        // Comparing the constant to the action with equalsIgnoreCase gives false for a null
        // action, so any other broadcast starts nothing.
        if ("android.intent.action.BOOT_COMPLETED".equalsIgnoreCase(intent.getAction()))
        {
            Log.d("test--", tag +"--caling BootCompletedIntentReceiver --");
            try {
                context.startService(new Intent(context, BootCompletedService.class));
            }catch (Exception e)
            {
                Log.d("test--", tag +"--exception  in start service--BootCompletedService" + e);
            }

        }
    }
}
