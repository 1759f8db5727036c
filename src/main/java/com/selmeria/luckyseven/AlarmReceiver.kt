package com.selmeria.luckyseven

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selmeria.luckyseven.push.showRandomPush

/**
 * Fired by the daily alarm that schedulePushNotification sets; shows one push.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        showRandomPush(context)
    }
}
