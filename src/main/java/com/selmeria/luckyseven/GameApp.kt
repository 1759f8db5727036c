/*
 * Initialises the AppsFlyer SDK when the application process starts, passing a developer key read
 * from string resources and a conversion listener.
 */
package com.selmeria.luckyseven

import android.app.Application
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class GameApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every callback is empty, so conversion and attribution results and failures are received
        // but ignored.
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>?) {}
            override fun onInstallConversionFailure(error: String?) {}
            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}
            override fun onAttributionFailure(error: String?) {}
        }
        // Инициализация AppsFlyer
        AppsFlyerLib.getInstance().init(
            getString(R.string.AF_DEV_KEY),
            conversionDataListener,
            applicationContext
        )
    }
}
