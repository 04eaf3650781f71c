/*
 * Reports whether a location comes from a mock provider and whether the device shows signs of root
 * access. isRooted combines three independent checks with short-circuit or, so the process-based
 * check only runs when the build-tag and file checks both find nothing.
 */
package co.norrilin.performance.util

import android.app.Activity
import android.location.Location
import android.os.Build
import android.provider.Settings
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object SecurityUtil {

    fun isMockGpsOn(activity: Activity, location: Location): Boolean {
        // API 18 and later expose a per-location flag; older versions fall back to the device-wide
        // mock-location setting, where any value other than "0" counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider
        }

        val mockLocation = Settings.Secure.getString(activity.contentResolver,
            Settings.Secure.ALLOW_MOCK_LOCATION)
        return !mockLocation.equals("0")
    }

    fun isRooted() : Boolean {
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3()
    }

    private fun checkRootMethod1() : Boolean {
        val buildTags = Build.TAGS
        // Builds signed with test keys rather than release keys report "test-keys" in their tags.
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun checkRootMethod2() : Boolean {
        val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        for (path in paths) {
            // Any one existing path is enough to return true.
            if (File(path).exists()) return true
        }
        return false
    }

    private fun checkRootMethod3() : Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            // which prints the path of su when it finds it, so any first line of output counts as
            // rooted; any Throwable, such as a missing which binary, yields false.
            val isRooted = BufferedReader(InputStreamReader(process?.inputStream)).readLine()
            isRooted != null
        } catch (t: Throwable) {
            false
        } finally {
            if (process != null) process.destroy()
        }
    }
}
