/*
 * Inflates a data-binding layout chosen by the subclass and binds the subclass's view model into
 * it. onCreateView inflates from getLayoutId, then onViewCreated sets getViewModel into the
 * variable id from getBindingVariable and flushes pending bindings. onDestroyView clears the
 * reference, so binding is non-null only between onCreateView and onDestroyView.
 */
package co.norrilin.performance.ui.v2.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

abstract class BaseFragment<T : ViewDataBinding, V : ViewModel> : Fragment() {

    var binding: T? = null
        private set

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    /**
     * Override for set binding variable
     *
     * @return variable id
     */
    abstract fun getBindingVariable(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Scoping to viewLifecycleOwner rather than the fragment stops LiveData-backed bindings
        // from observing after the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setVariable(getBindingVariable(), getViewModel())
            executePendingBindings()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
