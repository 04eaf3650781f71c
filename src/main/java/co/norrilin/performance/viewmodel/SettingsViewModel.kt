package co.norrilin.performance.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Bound to activity_settings; the version text and every click are handled by SettingsActivity.
 */
class SettingsViewModel : ViewModel()
