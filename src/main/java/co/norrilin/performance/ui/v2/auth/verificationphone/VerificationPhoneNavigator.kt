/*
 * Callback for when the user picks one phone number from the list.
 */
package co.norrilin.performance.ui.v2.auth.verificationphone

import co.norrilin.performance.models.response.PhoneNumberResponseModel

interface VerificationPhoneNavigator {
    fun onItemPhoneNumberClick(phoneNumber: PhoneNumberResponseModel)
}
