/*
 * Builds one clickable row per verification method in the sign-in response and requests a one-time
 * code over the chosen channel. setupVerificationMethods inflates the rows into a container, masks
 * the phone number and wires each click to sendOtp. sendOtp calls CommonProvider.requestDeviceOtp
 * on an IO thread and reports back through the navigator on the main thread. A failed WhatsApp
 * request is retried once as SMS, and the phone id is stored in PrefShareUtil.whatsappDisableId;
 * later calls of setupVerificationMethods read that list to leave the phone's WhatsApp row
 * unclickable. The public fields must be set before rows are built.
 */
package co.norrilin.performance.ui.v2.auth.verificationmethod

import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.android.v2.util.extension.fromHtml
import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ItemVerificationMethodBinding
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.response.PhoneNumberResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Compared with method.name from the sign-in response; any name other than the WhatsApp value
 * takes the SMS branch.
 */
const val VER_METHOD_TYPE_SMS = "sms"
const val VER_METHOD_TYPE_WHATSAPP = "whatsapp"

class VerificationMethodViewModel(val navigator: VerificationMethodNavigator) :
    ViewModel() {
    /**
     * Holds only the latest request; the SMS retry overwrites it, and onCleared disposes whichever
     * one is current.
     */
    private var subscription: Disposable? = null

    var orgName: String? = null
    var email = ObservableField<String>()
    var logoUrl = ObservableField<String>()
    var phoneNumber = ObservableField<PhoneNumberResponseModel>()
    var loginDataModel = ObservableField<SignInResponseModel>()

    fun setupVerificationMethods(container: ViewGroup) {
        // Clearing first makes a repeated call rebuild the rows instead of appending duplicates.
        container.removeAllViews()

        // Adds one row per entry, in list order; a null sign-in model or method list leaves the
        // container empty.
        loginDataModel.get()?.verificationMethod?.map { method ->
            with(
                V2ItemVerificationMethodBinding.inflate(
                    LayoutInflater.from(
                        container.context
                    ), container, false
                )
            ) {
                // For "08123456789" the row shows "08 ***** 6789". A missing number becomes the
                // text "null", which is too short to mask and is shown as is.
                val number = phoneNumber.get()?.number.toString()

                // Mask the middle digits of the phone number
                try {
                    // Keeps the first two and last four characters and masks the digits from
                    // index 2. A number shorter than six characters makes substring throw, and
                    // the number is then shown unmasked.
                    tvItemVerificationMethodNumber.text = String.format(
                        "%s %s %s",
                        number.substring(0, 2),
                        number.substring(2, number.length - 4).replace("\\d".toRegex(), "*"),
                        number.substring(number.length - 4, number.length)
                    )
                } catch (e: Exception) {
                    tvItemVerificationMethodNumber.text = number
                }

                // Each branch assigns title and logo exactly once, and the shared code after the
                // if applies them.
                val title: Spanned?
                val logo: Int

                if (method.name == VER_METHOD_TYPE_WHATSAPP) {
                    var whatsAppDisable = false
                    // While the stored disabled list holds the current phone id, the WhatsApp row
                    // is shown but gets no click listener, so it cannot be chosen.
                    for (id in PrefShareUtil.whatsappDisableId) {
                        // Stored ids are matched against the current phone id by their string
                        // forms; a match sets the binding's isWhatsappDisabled variable as well as
                        // the local flag.
                        if (id.toString() == phoneNumber.get()?.id.toString()) {
                            isWhatsappDisabled = true
                            whatsAppDisable = true
                        }
                    }

                    title = throughWhatsapp().get()
                    logo = R.drawable.ic_whatsapp_24dp

                    if (!whatsAppDisable) {
                        cvItemVerificationMethodContainer.setOnClickListener {
                            // false marks a first attempt; only the error fallback passes true.
                            sendOtp(
                                OtpRequestBody(
                                    methodId = method.id,
                                    methodName = method.name,
                                    phoneId = phoneNumber.get()?.id.toString(),
                                    phoneNumber = phoneNumber.get()?.number.toString(),
                                    userToken = loginDataModel.get()?.userToken.toString()
                                ), false
                            )
                        }
                    }
                } else {
                    title = throughSms().get()
                    logo = R.drawable.ic_message_24dp

                    // The SMS row is always clickable, whatever the stored disabled list holds.
                    cvItemVerificationMethodContainer.setOnClickListener {
                        sendOtp(
                            OtpRequestBody(
                                methodId = method.id,
                                methodName = method.name,
                                phoneId = phoneNumber.get()?.id.toString(),
                                phoneNumber = phoneNumber.get()?.number.toString(),
                                userToken = loginDataModel.get()?.userToken.toString()
                            ), false
                        )
                    }
                }

                tvItemVerificationMethodTitle.text = title
                ivItemVerificationMethodLogo.setImageResource(logo)

                container.addView(root)
            }
        }
    }

    private fun sendOtp(requestData: OtpRequestBody, isWhatsappFailed: Boolean) {
        // Loading stays visible until success or a final error; during a WhatsApp fallback, the
        // retry calls showLoading again without the first attempt hiding it.
        navigator.showLoading()

        subscription = CommonProvider.requestDeviceOtp(orgName, requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                navigator.hideLoading()
                // isWhatsappFailed is forwarded as received, so it is true only when this success
                // came from the SMS retry.
                navigator.openVerificationTokenActivity(requestData, isWhatsappFailed)
            }, {
                if (requestData.methodName == VER_METHOD_TYPE_WHATSAPP) {
                    // fall back to SMS and remember that WhatsApp failed for this phone
                    requestData.methodName = VER_METHOD_TYPE_SMS
                    // requestData is changed in place, so the retry sends the same object with the
                    // SMS name and this method id.
                    requestData.methodId = "0"
                    sendOtp(requestData, true)

                    // The id is stored after the retry starts, and duplicates are not filtered.
                    // Rows already on screen keep their listeners until setupVerificationMethods
                    // runs again.
                    val whatsAppId: ArrayList<Int> = PrefShareUtil.whatsappDisableId
                    whatsAppId.add(Integer.parseInt(requestData.phoneId))
                    PrefShareUtil.whatsappDisableId = whatsAppId
                } else {
                    // Every other failure, including a failed SMS retry, ends here with no further
                    // attempt.
                    navigator.onError(ErrorUtil.handleApiError(it))
                    navigator.hideLoading()
                }
            })
    }

    /**
     * Each call wraps freshly converted HTML in a new ObservableField; the rows use only its
     * current value.
     */
    fun throughSms(): ObservableField<Spanned> {
        return ObservableField("Through <b><font color=\"#2f3136\">SMS</font></b> to".fromHtml())
    }

    fun throughWhatsapp(): ObservableField<Spanned> {
        return ObservableField(
            "Through <b><font color=\"#2f3136\">Whatsapp</font></b> to".fromHtml()
        )
    }

    fun throughEmail(): ObservableField<Spanned> {
        return ObservableField("Through <b><font color=\"#2f3136\">Email</font></b> to".fromHtml())
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes only a subscription that is still active, then drops the reference.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }

        subscription = null
    }
}
