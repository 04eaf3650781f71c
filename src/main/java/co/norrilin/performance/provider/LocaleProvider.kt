package co.norrilin.performance.provider

import android.content.Context

import androidx.core.os.ConfigurationCompat

import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.util.PrefShareUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * UI texts are English keys. Their translations come from the API and are kept in Hawk through
 * PrefShareUtil: the mobile strings as the base map, the general locale data as the fallback map.
 */
object LocaleProvider {

    /**
     * Loads the mobile strings into the base map. Signed in, the API answers for the user's
     * organization; before sign-in the organization (the build flavor) is named. The runnable runs
     * on the main thread once the request ends, after an error too, keeping the stored strings.
     */
    fun initLocale(runnable: Runnable?, organization: String? = null) {
        ApiNetwork.startService().getLocaleMobile(organization)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.let { PrefShareUtil.putLocale(it) }
                PrefShareUtil.isLocaleInit = true
                runnable?.run()
            }, { error ->
                error.printStackTrace()
                runnable?.run()
            })
    }

    /**
     * Loads the locale data for the device language into the fallback map, which needs no sign-in
     * (it is what is left after sign-out clears the store). The runnable runs on the main thread
     * once the request ends, after an error too.
     */
    fun init(context: Context, runnable: Runnable) {
        val deviceLocale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
        ApiNetwork.startService().getLocaleData(deviceLocale?.toLanguageTag())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.let { PrefShareUtil.putFallbackLocale(it) }
                runnable.run()
            }, { error ->
                error.printStackTrace()
                runnable.run()
            })
    }

    /**
     * The translation of key, or key itself when neither map has it. A null key gives "".
     */
    fun getString(key: String?): String = PrefShareUtil.getLocaleString(key ?: "")
}
