/*
 * Shows one onboarding page from an OnBoardingOptions parcelable: getInstance stores it in the
 * arguments, and onViewCreated reads it back into the image, title and description views. Because
 * the options live in the arguments, a fragment recreated by the system shows the same page.
 */
package co.norrilin.performance.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.norrilin.performance.R

/**
 * One onboarding page. The ids image, title and description are also read by
 * OnboardingActivity.CrossfadePageTransformer.
 */
class OnBoardingFragment : Fragment() {

    companion object {
        private const val ARG_OPTIONS = "options"

        fun getInstance(options: OnboardingActivity.OnBoardingOptions): OnBoardingFragment {
            val args = Bundle()
            args.putParcelable(ARG_OPTIONS, options)
            val fragment = OnBoardingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or options, the views keep what the layout inflated.
        arguments?.getParcelable<OnboardingActivity.OnBoardingOptions>(ARG_OPTIONS)?.let {
            // Each lookup is null-safe, so a layout lacking one of these ids skips that view
            // instead of failing.
            view.findViewById<ImageView>(R.id.image)?.setImageResource(it.image)
            view.findViewById<TextView>(R.id.title)?.text = it.title
            view.findViewById<TextView>(R.id.description)?.text = it.description
        }
    }
}
