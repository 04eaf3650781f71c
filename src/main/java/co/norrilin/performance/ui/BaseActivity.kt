/*
 * Provides the shared behaviour for the app's screens. In onCreate it builds a progress dialog and
 * a load toast dialog with localized text and starts a shake detector. In onStart it registers
 * itself as the network exception listener, so an HTTP 401 while logged in opens one
 * non-cancelable logout dialog. The companion flag isShowUnAuthorizedDialog is shared by every
 * instance and keeps that dialog to one at a time. The instance flag shownUnAuthorizedDialog marks
 * the owning activity, so onDestroy resets the shared flag only from that owner.
 */
package co.norrilin.performance.ui

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import co.norrilin.performance.R
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.network.RetrofitException
import co.norrilin.performance.network.RetrofitExceptionListener
import co.norrilin.performance.provider.ColorProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.onboarding.OnboardingActivity
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.ShakeDetector
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.widget.progress.LoadToastDialog

/**
 * Base class activity.
 */
open class BaseActivity : AppCompatActivity(), RetrofitExceptionListener, BaseNavigator{

    private var pDialog: ProgressDialog? = null
    private lateinit var toastDialog: LoadToastDialog
    private var shakeDetector: ShakeDetector? = null
    /**
     * True only in the instance that raised the unauthorized dialog, so destroying any other
     * activity leaves the shared flag alone.
     */
    private var shownUnAuthorizedDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null saved state is replaced with Bundle.EMPTY before it reaches the superclass.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        initShakeToDebugApiCall()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        ColorProvider.init(this)

        // Both dialogs are created here, so the loading and toast methods below need onCreate to
        // have run; toastDialog is lateinit and throws if it is read earlier.
        pDialog = ViewUtils.getProgressDialog(this, LocaleProvider.getString("Please wait"))
        toastDialog = LoadToastDialog.newInstance(this,"${LocaleProvider.getString("Please wait")}...")
    }

    override fun onStart() {
        super.onStart()
        AppUtil.checkAppVersion(this)
        // Registering in onStart rather than onCreate makes the activity that last came to the
        // foreground the one handed to ApiNetwork.
        ApiNetwork.setExceptionListener(this)
    }

    protected fun setupToolbar(toolbar: Toolbar?) {
        if (toolbar != null)
            setSupportActionBar(toolbar)
    }

    /**
     * Each of these toolbar helpers does nothing while supportActionBar is null.
     */
    protected fun setAsChildActivity() {
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_24dp)
        }
    }

    protected fun setHomeUpIndicatorWithCrossIcon() {
        supportActionBar?.run{
            setHomeAsUpIndicator(R.drawable.ic_close_24dp)
        }
    }

    protected fun setAsChildActivityWithBlackBackIcon() {
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_arrow_black_24dp)
        }
    }

    private fun initShakeToDebugApiCall() {
        val manager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector(object : ShakeDetector.Listener {
            override fun hearShake(){
            }
        })
        shakeDetector?.start(manager)
    }

    /**
     * The isShowing checks make the show and hide calls safe to repeat without stacking or
     * double-dismissing the dialog.
     */
    override fun showLoadToastDialog() {
        if(!toastDialog.isShowing)
            toastDialog.show()
    }

    override fun hideLoadToastDialog() {
        if (toastDialog.isShowing){
            toastDialog.dismiss()
        }
    }

    /**
     * The runnable runs only through the dialog's success callback, so it is skipped when the
     * toast is not showing.
     */
    override fun successLoadToastDialog(runnable: Runnable) {
        if (toastDialog.isShowing){
            toastDialog.success(Runnable { runnable.run() })
        }
    }

    override fun hideLoading() {
        if (pDialog != null && pDialog!!.isShowing)
            pDialog?.dismiss()
    }

    override fun showLoading() {
        if (pDialog != null && !pDialog!!.isShowing)
            pDialog?.show()
    }

    /**
     * The toolbar home/up arrow is routed to onBackPressed, so up behaves exactly like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    override fun finish() {
        System.gc()
        super.finish()
    }

    override fun onDestroy() {
        // Stops the detector started in onCreate before the reference is dropped.
        shakeDetector?.stop()
        shakeDetector = null
        if (shownUnAuthorizedDialog) {
            shownUnAuthorizedDialog = false
            isShowUnAuthorizedDialog = false
        }
        super.onDestroy()
    }

    override fun onRetrofitException(e: RetrofitException) {
        // Exceptions without an HTTP response, such as connection failures, are ignored; only code
        // 401 is acted on.
        if (e.response == null) return
        if (e.response!!.code() == 401) {
            // The dialog is built on the main thread whichever thread reports the exception.
            runOnUiThread {
                // The flag is checked inside the posted block, so several queued 401s see the flag
                // set by the first and show a single dialog.
                if (isShowUnAuthorizedDialog) return@runOnUiThread
                if (PrefShareUtil.isLogin()) {
                    isShowUnAuthorizedDialog = true
                    shownUnAuthorizedDialog = true
                    alertDialog(e.message) {
                        setCancelable(false)
                        positiveButton(LocaleProvider.getString("Logout")) {

                            // On logout the user is signed out and a progress toast is shown. The
                            // locale is re-initialised, and only on the toast's success is
                            // onboarding launched as a fresh task stack, this activity finished
                            // and the shared flag cleared.
                            CommonModelHandler.signOut(context, DataResponseModel(SignOutResponseModel()))
                            var dialog = LoadToastDialog.newInstance(context, "${LocaleProvider.getString("Logout")}...")
                            dialog.show()
                            LocaleProvider.init(context) {
                                dialog.success {
                                    TaskStackBuilder.create(context).addNextIntent(Intent(context, OnboardingActivity::class.java)).startActivities()
                                    this@BaseActivity.finish()
                                    isShowUnAuthorizedDialog = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun finishActivity(){
        this.finish()
    }

    companion object {
        /**
         * Shared across all BaseActivity instances, unlike the per-instance
         * shownUnAuthorizedDialog.
         */
        internal var isShowUnAuthorizedDialog: Boolean = false
    }

    /**
     * Empty hooks for subclasses to override when permission results arrive.
     */
    open fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    open fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>){

    }

}
