/*
 * Returns the given ProfileZipModel unchanged, as an identity step in an RxJava chain.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.functions.Function

object ProfileDataIdentity : Function<ProfileZipModel, ProfileZipModel> {
    override fun apply(it: ProfileZipModel): ProfileZipModel {
        return it
    }
}
