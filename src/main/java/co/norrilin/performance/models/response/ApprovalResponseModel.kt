/*
 * Holds an approval record that Gson reads from JSON, with nested requester details and per-state
 * analytics counts. The outer class and both nested classes are Serializable, so the whole record
 * can be passed as one object.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; absent keys then keep
 * these empty values instead of null.
 */
data class ApprovalResponseModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("permissions") val permissions: ArrayList<String> = arrayListOf(),
    @SerializedName("warnings") val warnings: HashMap<String, ArrayList<String>> = hashMapOf(),
    @SerializedName("requester") val requester: Requester = Requester(),
    @SerializedName("approval_status") val approval_status: String = "",
    @SerializedName("analytics") var analytics: ArrayList<Analytics> = arrayListOf()
) : Serializable {
    data class Requester(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("profile_picture") val profile_picture: String = "",
        @SerializedName("job_title") val job_title: String = ""
    ) : Serializable

    /**
     * Each entry pairs a state string with a count. Analytics is a var, so the list can be
     * replaced after parsing.
     */
    data class Analytics(
        @SerializedName("state") val state: String = "",
        @SerializedName("count") val count: Int = 0
    ) : Serializable
}
