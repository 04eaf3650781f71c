package co.norrilin.performance.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.orhanobut.hawk.Hawk

object AppUtil {

    private const val TAG = "AppUtil"
    private const val LAST_VERSION_CODE = "Last_Version_Code"

    /**
     * Extra read by the culture app; the same pairing as the "from_culture" extra this app reads at
     * launch.
     */
    private const val EXTRA_FROM_PERFORMANCE = "from_performance"

    /**
     * The app knows only its own installed version: no server or config field gives a required
     * one. This notes the installed version code and logs when it differs from the one seen at the
     * previous check (a fresh install or an update). It blocks nothing.
     */
    fun checkAppVersion(activity: Activity) {
        val versionCode = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        val lastVersionCode = Hawk.get(LAST_VERSION_CODE, -1)
        if (lastVersionCode != versionCode) {
            AppLogger.d(TAG, "App version code changed from $lastVersionCode to $versionCode")
            Hawk.put(LAST_VERSION_CODE, versionCode)
        }
    }

    fun isAndroidM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Opens the culture app on the given page (for example "give_recognition"). Its package is
     * this app's package with "performance" replaced by "culture". When it is not installed, its
     * store page opens instead, if a store app is there to show it.
     */
    fun launchCultureApp(context: Context, page: String) {
        val culturePackage = context.packageName.replace("performance", "culture")
        val launchIntent = context.packageManager.getLaunchIntentForPackage(culturePackage)
        if (launchIntent != null) {
            launchIntent.putExtra(EXTRA_FROM_PERFORMANCE, page)
            context.startActivity(launchIntent)
        } else {
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$culturePackage"))
            if (storeIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(storeIntent)
            }
        }
    }
}
