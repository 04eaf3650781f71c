/*
 * Holds the email, organization name and logo URL for the phone-choice screen and builds its rows
 * by hand. Each number gets its own inflated item showing that number, and a tap on the item
 * reports the number to the navigator.
 */
package co.norrilin.performance.ui.v2.auth.verificationphone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.databinding.V2ItemVerificationPhoneBinding
import co.norrilin.performance.models.response.PhoneNumberResponseModel

class VerificationPhoneViewModel(val navigator: VerificationPhoneNavigator): ViewModel() {
    var email = ObservableField<String>()
    lateinit var orgName: String
    var logoUrl = ObservableField<String>()

    fun setupPhoneNumbers(
        phoneNumbers: ArrayList<PhoneNumberResponseModel>,
        viewGroup: ViewGroup
    ) {
        for (phoneNumber in phoneNumbers) {
            // The row is inflated with attachToRoot false and added explicitly below. An empty
            // list adds no rows, and each call appends to whatever rows are already there.
            V2ItemVerificationPhoneBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            ).apply {
                tvItemVerificationPhoneNumber.text = phoneNumber.number
                cvItemVerificationPhoneContainer.setOnClickListener {
                    navigator.onItemPhoneNumberClick(phoneNumber)
                }
                viewGroup.addView(root)
            }
        }
    }
}
