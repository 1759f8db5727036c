/*
 * Builds and posts one notification whose text comes from PushDataHelper, and schedules a daily
 * alarm aimed at AlarmReceiver. Tapping the notification opens StartActivity on a back stack built
 * by TaskStackBuilder. The notification and its channel share the id LuckySevenChannelId.
 */
package com.selmeria.luckyseven.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.TaskStackBuilder

import com.selmeria.luckyseven.AlarmReceiver
import com.selmeria.luckyseven.R
import com.selmeria.luckyseven.StartActivity

import java.util.Calendar

fun showRandomPush(context: Context){
    val resultIntent = Intent(context, StartActivity::class.java)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across pushes and
    // refreshes its intent.
    val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context).run {
        // Add the intent, which inflates the back stack
        addParentStack(StartActivity::class.java)
        addNextIntent(resultIntent)
        // Get the PendingIntent containing the entire back stack
        getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    // This id must match the channel created below. On Android O and later, a notification posted
    // to a channel that was never registered is not shown.
    val notification: Notification = NotificationCompat.Builder(context, "LuckySevenChannelId").run{
        val pushEntity = PushDataHelper.getPushData()
        setContentTitle(pushEntity.title)
        setContentText(pushEntity.body)
        setContentTitle(pushEntity.title)
        setSmallIcon(R.mipmap.ic_launcher)
        setContentIntent(resultPendingIntent)
        build()
    }

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Creating a channel with an existing id does not reset the user's settings, so repeating this
    // on every push is harmless.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        val channel = NotificationChannel("LuckySevenChannelId", "LuckySevenChannel", NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = "Lucky Seven Channel"
        notificationManager.createNotificationChannel(channel)
    }

    // The fixed id 123 means each new push replaces the previous one instead of stacking.
    notificationManager.notify(123, notification)
}

fun schedulePushNotification(context: Context){
    val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java), 0)

    val calendar = Calendar.getInstance()

    calendar.timeInMillis = System.currentTimeMillis()
    calendar.set(Calendar.HOUR_OF_DAY, 19)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    // At 20:15, today's 19:00 has passed, so the first trigger is 19:00 tomorrow. At 18:00, it
    // fires today.
    if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1)

    // RTC_WAKEUP wakes the device. The alarm repeats every 24 hours from the first trigger.
    alarmManager.setRepeating(
        AlarmManager.RTC_WAKEUP,
        calendar.timeInMillis,
        AlarmManager.INTERVAL_DAY,
        alarmIntent
    )
}
