/*
 * Runs a four-page onboarding pager that crossfades each slide and blends the background colour
 * during swipes, then sends the user to email login. bindViews wires the adapter, the page
 * transformer, the indicator, the buttons and a page-change listener that shows Sign In only on
 * the last page and logs an analytic event for each selection. OnboardingAdapter builds each
 * page's fragment from parallel title, description and image arrays, packed into a Parcelable
 * OnBoardingOptions. The activity also implements OnBoardingNavigator, with loading, error and
 * navigation callbacks, and shows a one-time warning on rooted devices.
 */
package co.norrilin.performance.ui.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.ActivityOnboardingBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.v2.auth.email.EmailLoginV2Activity
import co.norrilin.performance.ui.v2.auth.organizationname.OrgNameV2Activity
import co.norrilin.performance.ui.v2.auth.password.PasswordLoginV2Activity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.SecurityUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

class OnboardingActivity : BaseActivity(), OnBoardingNavigator {
    /**
     * Last analytic label sent by setAnalyticByPosition. The next selection reads it back to tell
     * whether the final page was reached from the third page ("page4") or not ("skip").
     */
    private var action: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // A null saved state is replaced with Bundle.EMPTY, so the superclass always receives a
        // non-null bundle.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        // bindViews must run after binding is assigned, because every view access in it goes
        // through binding. It also creates viewModel, which is used just below.
        bindViews()
        // Build flavor check: provisioning tokens are only checked on the bca-trial build
        if ("pegadaian" == "bca-trial") {
            viewModel.checkProvisionToken()
        }
    }

    /**
     * All four lateinit fields are assigned in bindViews. Reading one before onCreate reaches that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: OnboardingAdapter
    lateinit var binding: ActivityOnboardingBinding
    private lateinit var viewModel: OnBoardingViewModel
    private lateinit var progressDialog: LoadToastDialog

    private fun bindViews() {
        adapter = OnboardingAdapter(supportFragmentManager)
        progressDialog = LoadToastDialog.newInstance(this, LocaleProvider.getString("Please wait") + "...")
        viewModel = OnBoardingViewModel(this)
        // Passing true makes the pager draw pages in reverse order. CrossfadePageTransformer
        // cancels the normal slide, so neighbouring pages overlap and fade into each other.
        binding.viewPager.setPageTransformer(true, CrossfadePageTransformer())
        binding.viewPager.adapter = adapter
        binding.circleIndicator.setViewPager(binding.viewPager)
        // Holds one colour per page, in page order. The scroll listener blends each entry with the
        // next, so this array should stay the same length as the adapter's page list.
        val colors = intArrayOf(
                ContextCompat.getColor(this, R.color.onboarding_1_plum),
                ContextCompat.getColor(this, R.color.onboarding_2_goldenrod),
                ContextCompat.getColor(this, R.color.onboarding_3_granny_smith_apple),
                ContextCompat.getColor(this, R.color.onboarding_4_malibu))
        binding.nextButton.setOnClickListener { onNextClick() }
        binding.signIn.setOnClickListener { navigateToAuthFlow() }
        binding.skip.setOnClickListener { navigateToAuthFlow() }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Example: with position 1 and offset 0.5, the background becomes the halfway
                // blend of goldenrod and granny smith. At position 3, the check 3 < colors.size -
                // 1 fails, so the last colour is used as is.
                if (position < (binding.viewPager.adapter?.count ?: -1) && position < colors.size - 1) {
                    binding.background.setBackgroundColor((ArgbEvaluator().evaluate(positionOffset, colors[position], colors[position + 1]) as Int))
                } else {
                    binding.background.setBackgroundColor(colors[colors.size - 1])
                }
            }

            override fun onPageSelected(position: Int) {
                // On the last page, Skip, Next and the indicator fade out, and Skip and Next are
                // disabled, so only Sign In remains usable.
                if (adapter.count - 1 == position) {
                    binding.skip.animate().alpha(0f).setDuration(300).start()
                    binding.skip.isEnabled = false
                    binding.nextButton.animate().alpha(0f).setDuration(300).start()
                    binding.nextButton.isEnabled = false
                    binding.circleIndicator.animate().alpha(0f).setDuration(300).start()
                    // Sign In is reset to transparent and fades in over 100 ms. It is set VISIBLE
                    // only when that fade ends.
                    binding.signIn.alpha = 0f
                    binding.signIn.animate()
                            .alpha(1f)
                            .setDuration(100).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    binding.signIn.visibility = View.VISIBLE
                                }
                            }).start()
                } else {
                    // On every other page, Sign In is set GONE as soon as its fade-out starts, so
                    // it stops taking touches and layout space at once instead of after 300 ms.
                    binding.signIn.animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            binding.signIn.visibility = View.GONE
                        }
                    }).start()
                    binding.skip.animate().alpha(1f).setDuration(300).start()
                    binding.skip.isEnabled = true
                    binding.nextButton.animate().alpha(1f).setDuration(300).start()
                    binding.nextButton.isEnabled = true
                    binding.circleIndicator.animate().alpha(1f).setDuration(300).start()
                }
                setAnalyticByPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The root warning shows until the user accepts it once. Yes stores the flag so the
        // warning does not return. No closes onboarding without storing the flag, so the warning
        // appears again the next time this screen opens.
        if (SecurityUtil.isRooted() && !PrefShareUtil.isHasShowWarningRoot) {
            val title = LocaleProvider.getString("Your device is rooted")
            val message = LocaleProvider.getString("Please note that using rooted devices could be vulnerable to malicious attacks and private data leaking. You can still use this app despite this warning but continue at your own risk")

            AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(LocaleProvider.getString("Yes")) { dialog, _ ->
                        dialog.dismiss()
                        PrefShareUtil.isHasShowWarningRoot = true
                    }
                    .setNegativeButton(LocaleProvider.getString("No")) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    .show()
        }
    }

    /**
     * Finishing here removes onboarding from the back stack, so Back from email login does not
     * return to the slides.
     */
    fun navigateToAuthFlow() {
        startActivity(EmailLoginV2Activity.newIntent(this))
        finish()
    }

    fun setAnalyticByPosition(position: Int) {
        // Indexes 0 to 2 map to "page1" to "page3". Any other index maps to "skip", unless the
        // previous label was "page3". Example: moving from index 2 to index 3 sends "page4", and
        // the label is stored before tracking.
        var s = "skip"
        when (position) {
            0 -> s = "page1"
            1 -> s = "page2"
            2 -> s = "page3"
            else -> if (action != null && action == "page3") s = "page4"
        }
        action = s
        AnalyticProvider.trackPreloginOnboarding(action)
    }

    private fun onNextClick() {
        // The bound check keeps Next from going past the last index. For example, with 4 pages it
        // stops at currentItem 3.
        if (binding.viewPager.currentItem < adapter.count - 1) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach RESUMED.
     * The other loaded pages stay at STARTED.
     */
    class OnboardingAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val TITLES: Array<String>
        val DESCRIPTIONS: Array<String>
        val IMAGES: IntArray

        /**
         * The three arrays are parallel and read with the same index, and getCount comes from
         * TITLES alone. A page added to one array must therefore be added to all three, or getItem
         * throws ArrayIndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            val options = OnBoardingOptions(TITLES[position], DESCRIPTIONS[position], IMAGES[position])
            return OnBoardingFragment.getInstance(options)
        }

        override fun getCount(): Int = TITLES.size

        init {
            TITLES = arrayOf(LocaleProvider.getString("Happy5 Performance is a performance development app"),
                    LocaleProvider.getString("Simple & Powerful Performance Review"),
                    LocaleProvider.getString("Continues Personal Development"),
                    LocaleProvider.getString("Coaching conversation"))
            DESCRIPTIONS = arrayOf(
                    LocaleProvider.getString("It helps you get more meaningful\nimprovement and strength\non your work."),
                    LocaleProvider.getString("Our intuitive system helps you\nto get more frequent\nperformance improvement."),
                    LocaleProvider.getString("Help increase your performance\nand development to make\nyou stay competitive."),
                    LocaleProvider.getString("Encourage you and your manager\nto have more meaningful\n1:1 conversations.")
            )
            IMAGES = intArrayOf(
                    R.drawable.ic_onboarding_1,
                    R.drawable.ic_onboarding_2,
                    R.drawable.ic_onboarding_3,
                    R.drawable.ic_onboarding_4)
        }
    }

    /**
     * Carries one page's text and drawable resource id to OnBoardingFragment in a Parcel.
     */
    open class OnBoardingOptions(val title: String, val description: String, val image: Int) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Fields are written in the order title, description, image. Creator must read them back
         * in exactly that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeInt(image)
        }

        class Creator : Parcelable.Creator<OnBoardingOptions> {
            override fun createFromParcel(`in`: Parcel): OnBoardingOptions {
                // The !! asserts that both strings come back non-null, which writeToParcel
                // guarantees for values written from the non-null properties.
                return OnBoardingOptions(`in`.readString()!!, `in`.readString()!!, `in`.readInt())
            }

            override fun newArray(size: Int): Array<OnBoardingOptions?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Declared inner so it can reach the activity's binding and resize the shared background view.
     */
    inner class  CrossfadePageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            val backgroundView: View? = page.findViewById(R.id.image)
            val textView: View? = page.findViewById(R.id.title)
            val text: View? = page.findViewById(R.id.description)
            // On the first transform, the background still has zero height, so it takes the size
            // of the page's image view. Each page is therefore expected to contain R.id.image at
            // this point.
            if (binding.background.height == 0) {
                binding.background.layoutParams = FrameLayout.LayoutParams(backgroundView!!.width, backgroundView.height)
            }
            // Setting translationX to pageWidth * -position offsets the pager's own horizontal
            // shift for pages within one width of centre. Example: a 1000 px page at position 0.5
            // is moved by -500 and stays in place.
            if (0f <= position && position < 1) {
                page.translationX = pageWidth * -position
            }
            if (-1 < position && position < 0) {
                page.translationX = pageWidth * -position
            }
            // Fade and shift the page contents only while the page is partly on screen
            if (position <= -1.0f || position >= 1f) {
            } else if (position == 0f) {

            } else {
                // Example with width 1000 and position 0.5: the image drops to alpha 0.5 and
                // shifts by about 333 px, the title shifts by 250 px and the description by about
                // 333 px. This staggers the layers while the whole page stays put.
                if (backgroundView != null) {
                    backgroundView.alpha = 1f - Math.abs(position)
                    backgroundView.translationX = (pageWidth / 1.5 * position).toFloat()
                }
                if (textView != null) {
                    // pageWidth / 2 uses integer division, so an odd width loses half a pixel
                    // before it is multiplied by the Float position.
                    textView.translationX = pageWidth / 2 * position
                    textView.alpha = 1f - Math.abs(position)
                }
                if (text != null) {
                    text.translationX = (pageWidth / 1.5 * position).toFloat()
                    text.alpha = 1f - Math.abs(position)
                }
            }
        }
    }

    /**
     * Unlike navigateToAuthFlow, this keeps onboarding on the back stack.
     */
    override fun openPasswordLoginActivity(email: String, orgName: String, urlLogo: String, use_tfa: Boolean) {
        startActivity(PasswordLoginV2Activity.newIntent(this, email, orgName, urlLogo, use_tfa))
    }

    override fun showLoading() {
        // Wrapping the call in runOnUiThread lets callers on any thread show or hide the dialog.
        // hideLoading dismisses only when the dialog is showing.
        runOnUiThread { progressDialog.show() }
    }

    override fun hideLoading() {
        runOnUiThread { if (progressDialog.isShowing) progressDialog.dismiss() }
    }

    override fun openOrganizationNameActivity(email: String) {
        startActivity(OrgNameV2Activity.newIntent(this, email))
    }


    override fun showNotFoundEmailDialog() {
        // Shows a fixed English text, unlike the LocaleProvider strings used elsewhere in this
        // activity.
        SnackBar.make(this, "Email not found", SnackBar.LONG)
    }

    override fun onError(message: String) {
        SnackBar.make(this, message, SnackBar.LONG)
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(this)
    }

}
