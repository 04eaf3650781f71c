/*
 * Bundles three optional lists of workload entries (children, assigned and followed) into one
 * value passed around together.
 */
package co.norrilin.performance.models.zip

import co.norrilin.performance.models.response.WorkloadOtherResponseModel

class HomeOthersZipModel(val workloadChildren: ArrayList<WorkloadOtherResponseModel>? = null, val workloadAssigned: ArrayList<WorkloadOtherResponseModel>? = null, val workloadFollowed: ArrayList<WorkloadOtherResponseModel>? = null)
