/*
 * Base bottom sheet dialog fragment that inflates a data-binding layout chosen by the subclass and
 * gets a view model from it. onCreate fetches the view model once, then onCreateView inflates the
 * layout and returns its root.
 */
package co.norrilin.performance.ui.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBSDFragment<T : ViewDataBinding, V : ViewModel> : BottomSheetDialogFragment() {

    private var viewDataBinding: T? = null
    private lateinit var mViewModel: V

    fun getViewDataBinding(): T? = viewDataBinding

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = getViewModel()
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching, since the fragment attaches the returned root itself.
        // getViewDataBinding returns null until this line has run.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding!!.root
    }
}
