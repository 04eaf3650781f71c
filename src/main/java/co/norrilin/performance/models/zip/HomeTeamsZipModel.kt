/*
 * Bundles two optional lists of user groups, teams and others, into one value.
 */
package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.UserGroupResponseModel

class HomeTeamsZipModel(val teams: ArrayList<UserGroupResponseModel>? = null, val others: ArrayList<UserGroupResponseModel>? = null)
