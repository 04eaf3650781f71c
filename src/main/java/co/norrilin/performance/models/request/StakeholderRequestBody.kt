/*
 * Holds the JSON part that names one user's role on an objective, and Gson writes each property
 * under its SerializedName key. A caller fills a Builder through its chaining setters and then
 * calls build, which passes the builder to the constructor and copies its four values into
 * read-only properties.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * One person involved in an objective. role is "assignee", "assigner" or "follower". Built with
 * Builder; each field is read from the builder once, at construction.
 */
class StakeholderRequestBody(builder: Builder) {
    @SerializedName("user_id")
    val userId: Int? = builder.userId

    @SerializedName("role")
    val role: String? = builder.role

    @SerializedName("placement_id")
    val placementId: Int? = builder.placementId

    @SerializedName("review_weight")
    val reviewWeight: Int? = builder.reviewWeight

    /**
     * The fields are internal, so code outside this module can only fill them through the setters.
     * Any field that is never set stays null in the body that build returns.
     */
    class Builder {
        internal var userId: Int? = null
        internal var role: String? = null
        internal var placementId: Int? = null
        internal var reviewWeight: Int? = null

        fun setUserId(userId: Int?): Builder {
            this.userId = userId
            return this
        }

        fun setRole(role: String?): Builder {
            this.role = role
            return this
        }

        fun setPlacementId(placementId: Int?): Builder {
            this.placementId = placementId
            return this
        }

        fun setReviewWeight(reviewWeight: Int?): Builder {
            this.reviewWeight = reviewWeight
            return this
        }

        fun build(): StakeholderRequestBody = StakeholderRequestBody(this)
    }
}
