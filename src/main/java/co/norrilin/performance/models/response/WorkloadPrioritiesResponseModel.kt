/*
 * Priority entry Gson fills by reflection: a task from the object key and a type, readable but not
 * settable outside.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

class WorkloadPrioritiesResponseModel {

    @SerializedName("object")
    var task: TaskResponseModel? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set
}
