/*
 * A flatMap step: for each ProfileZipModel it returns the observable from
 * UserProvider.getProfileDataFiltered, built with the user, placement and period values fixed at
 * construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ProfileFilteredSource(
    private val userId: Int?,
    private val newPlacementId: Int?,
    private val periodBegin: String?,
    private val periodEndBefore: String?
) :
    Function<ProfileZipModel, ObservableSource<out ProfileZipModel>> {
    override fun apply(profileZipModel: ProfileZipModel): ObservableSource<out ProfileZipModel> {
        // Nulls are passed as given, and the incoming model goes last.
        return UserProvider.getProfileDataFiltered(
            userId,
            newPlacementId,
            periodBegin,
            periodEndBefore,
            profileZipModel
        )
    }
}
