package co.norrilin.performance.util

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.norrilin.performance.R

object ActivityUtil {

    /**
     * Adds into the screen's R.id.content container, so the activity's layout must hold one.
     */
    fun addFragment(fragment: Fragment, fragmentManager: FragmentManager) {
        addFragment(R.id.content, fragment, fragmentManager)
    }

    fun addFragment(containerId: Int, fragment: Fragment, fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .add(containerId, fragment)
            .commit()
    }

    /**
     * Replaces whatever fragment the container holds.
     */
    fun loadFragment(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    /**
     * Strictly higher: hasSdkHigherThan(29) is false on API 29 itself.
     */
    fun hasSdkHigherThan(sdk: Int): Boolean = Build.VERSION.SDK_INT > sdk
}
