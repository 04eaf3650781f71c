/*
 * Holds a user's organisational attributes decoded from JSON, with Gson's SerializedName mapping
 * each snake_case key to a camelCase property.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String defaulting to null, so missing keys read as null; joinDate
 * stays raw text and is not parsed here.
 */
data class UserInfoResponseBody(
    @SerializedName("division") val division: String? = null,
    @SerializedName("job_role") val jobRole: String? = null,
    @SerializedName("job_function") val jobFunction: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("directorate") val directorate: String? = null,
    @SerializedName("salary_level") val salaryLevel: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("org_unit") val orgUnit: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("area") val area: String? = null,
    @SerializedName("work_unit") val workUnit: String? = null,
    @SerializedName("join_date") val joinDate: String? = null,
    @SerializedName("country") val country: String? = null
)
