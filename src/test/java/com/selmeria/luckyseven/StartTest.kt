/*
 * Checks the app's launch path and its daily push. StartActivity must hand over to GameActivity,
 * finish, and schedule one repeating RTC_WAKEUP alarm for hour 19 that broadcasts to
 * AlarmReceiver. Firing that alarm must post notification 123 on LuckySevenChannelId. Its title
 * and text must come from PushDataHelper, and tapping it must open StartActivity. All tests share
 * the application context, and alarm state is read through its Robolectric shadow.
 */
package com.selmeria.luckyseven

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.appsflyer.AppsFlyerProperties
import com.selmeria.luckyseven.push.PushDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shadow anew.
     */
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Every title and body that PushDataHelper draws from its JSON. */
    private val pushes by lazy { List(200) { PushDataHelper.getPushData() }.map { it.title to it.body }.toSet() }

    @Test
    fun startOpensTheGameAndSetsTheDailyAlarm() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertEquals(GameActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        // Only the hour is checked, read in the default time zone.
        assertEquals(19, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }.get(Calendar.HOUR_OF_DAY))
        assertTrue(shadowOf(alarm.operation).isBroadcast)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun theAlarmPostsAPushThatOpensStartActivity() {
        // setup() alone schedules the alarm that is fired below.
        Robolectric.buildActivity(StartActivity::class.java).setup()
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // The broadcast is delivered on the main looper, so it must be idled before
        // AlarmReceiver's notification exists.
        shadowOf(context.mainLooper).idle()

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(123)
        assertEquals("LuckySevenChannelId", notification.channelId)
        val extras = notification.extras
        // The posted title and text must form one of the pairs that PushDataHelper returned.
        assertTrue(extras.getString(Notification.EXTRA_TITLE) to extras.getString(Notification.EXTRA_TEXT) in pushes)
        assertEquals(R.mipmap.ic_launcher, notification.smallIcon.resId)
        val opens = shadowOf(notification.contentIntent)
        assertTrue(opens.isActivity)
        assertEquals(StartActivity::class.java.name, opens.savedIntents.last().component!!.className)
    }

    @Test
    fun pushDataDrawsFilledItemsOfTheJson() {
        assertTrue(pushes.all { (title, body) -> title.isNotBlank() && body.isNotBlank() })
        // More than one distinct pair across 200 draws shows that the choice varies.
        assertTrue(pushes.size > 1)
    }

    @Test
    fun appStartHandsTheDevKeyToAppsFlyer() {
        // No activity is launched here, so the key must be set once the application itself is
        // created.
        assertEquals(context.getString(R.string.AF_DEV_KEY), AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY))
    }
}
