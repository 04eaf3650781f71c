/*
 * Builds the menu screen by inflating a data-bound layout, attaching a new MenuViewModel as its
 * data and asking that view model to load user position data. It then writes a version line built
 * from the package manager's record for this app.
 */
package co.norrilin.performance.ui.main

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentMenuBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.viewmodel.main.MenuViewModel
import java.util.Locale

class MenuFragment : Fragment() {

    private lateinit var binding: FragmentMenuBinding
    private lateinit var viewModel: MenuViewModel

    companion object {
        fun newInstance() = MenuFragment()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false)
        viewModel = MenuViewModel()
        binding.data = viewModel

        setAppVersion()
        viewModel.getUserPositionData()
        return binding.root
    }

    private fun setAppVersion() {
        try {
            val packageInfo = activity?.let {
                activity?.packageManager?.getPackageInfo(activity?.packageName ?: "", 0)
            }
            // The line is the localized Version label, the version name and the version code,
            // separated by spaces. If no activity is attached, packageInfo is null and both values
            // print as null instead of throwing.
            binding.textViewVersion.text = String.format(
                    Locale.getDefault(),
                    "%s %s %d",
                    LocaleProvider.getString("Version"),
                    packageInfo?.versionName,
                    packageInfo?.versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

}
