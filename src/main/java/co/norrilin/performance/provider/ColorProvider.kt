package co.norrilin.performance.provider

import android.app.Activity

import androidx.core.content.ContextCompat

import co.norrilin.performance.R
import co.norrilin.performance.util.PrefShareUtil

object ColorProvider {
    /**
     * Stores the accent colour as "#RRGGBB", the form the HTML font tags and Color.parseColor
     * callers of PrefShareUtil.getAccentColor expect.
     */
    fun init(activity: Activity) {
        PrefShareUtil.setAccentColor(String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(activity, R.color.colorAccent)))
    }
}
