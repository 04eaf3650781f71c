/*
 * Mutable data holder pairing a title and subtitle with an integer icon resource.
 */
package co.norrilin.performance.viewmodel.user.profile

data class ItemProfilePrivateViewModel(var title: String, var subTitle: String, var iconResource: Int)
