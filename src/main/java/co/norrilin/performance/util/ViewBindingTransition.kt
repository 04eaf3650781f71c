package co.norrilin.performance.util

import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding

/**
 * Animates the layout changes of each rebind (views shown, hidden or resized by the binding).
 */
class ViewBindingTransition : OnRebindCallback<ViewDataBinding>() {

    override fun onPreBind(binding: ViewDataBinding): Boolean {
        (binding.root as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        return true
    }
}
