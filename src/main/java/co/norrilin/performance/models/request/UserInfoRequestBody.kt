/*
 * Carries optional user attribute fields, mapped by Gson to snake_case JSON keys such as job_role
 * and salary_level.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the attributes they have, and Gson omits null
 * fields when serializing by default.
 */
data class UserInfoRequestBody(
    @SerializedName("division")
    val division: String? = null,
    @SerializedName("job_role")
    val jobRole: String? = null,
    @SerializedName("job_function")
    val jobFunction: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("directorate")
    val directorate: String? = null,
    @SerializedName("salary_level")
    val salaryLevel: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("department")
    val department: String? = null
)
