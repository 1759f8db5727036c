/*
 * Runs only as a pass-through at launch. Each onCreate reschedules the daily evening alarm, opens
 * GameActivity and finishes itself, so Back from the game does not return here. The top-level
 * constants are shared keys and names that other code can read.
 */
package com.selmeria.luckyseven

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selmeria.luckyseven.push.schedulePushNotification

const val PREF = "pref"
const val URLKEY = "url"
const val TARGET = "https://target.example/landing"
const val MODERATION_CONDITION = "is_LuckySeven_Moderated"
const val BACK_BUTTON = "luckySeven_backButton_Times"
/**
 * The trailing space is part of this key, so lookups must use the constant rather than retyping
 * the text.
 */
const val FIRST_OPEN_KEY = "FIRST_OPEN_KEY "

const val APPSFLYER_DATA_KEY = "APPSFLYER_DATA_KEY"
const val FACEBOOK_DATA_KEY = "FACEBOOK_DATA_KEY"

const val EVENT_NAME_ANALYTIC_KEY = "open_app"
const val APPSFLYER_SUBS_ANALYTIC_KEY = "appsflyer_subs"
const val FACEBOOK_SUBS_ANALYTIC_KEY = "facebook_subs"
const val FIRST_OPEN_ANALYTIC_KEY = "first_open"
const val FINAL_URL_ANALYTIC_KEY = "final_url"
const val USER_COUNTRY = "user_country"

/**
 * The launcher: schedules the daily push, then hands over to the game.
 */
class StartActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every launch. The alarm PendingIntent is the same each time, so
        // AlarmManager replaces the earlier alarm rather than adding another.
        schedulePushNotification(this)
        startActivity(Intent(this, GameActivity::class.java))
        finish()
    }
}
