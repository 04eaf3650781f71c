package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The user fields to update. The setters return this for chaining; fields left unset are null.
 */
class UserRequestBody {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("phone_number")
    private var phoneNumber: String? = null

    @SerializedName("job_title")
    private var jobTitle: String? = null

    @SerializedName("info")
    private var info: UserInfoRequestBody? = null

    @SerializedName("workload_status")
    private var workloadStatus: String? = null

    /**
     * Filled with the uploaded picture's URL just before the update is sent.
     */
    @SerializedName("profile_picture")
    var profilePicture: String? = null

    fun setName(name: String?): UserRequestBody {
        this.name = name
        return this
    }

    fun setPhoneNumber(phoneNumber: String?): UserRequestBody {
        this.phoneNumber = phoneNumber
        return this
    }

    fun setJobTitle(jobTitle: String?): UserRequestBody {
        this.jobTitle = jobTitle
        return this
    }

    fun setInfo(info: UserInfoRequestBody?): UserRequestBody {
        this.info = info
        return this
    }

    fun setWorkloadStatus(workloadStatus: String?): UserRequestBody {
        this.workloadStatus = workloadStatus
        return this
    }
}
