/*
 * Collects a team's name, description, visibility and memberships through a chained Builder whose
 * setters return the Builder itself. build() hands the Builder to the constructor, which copies
 * each current value into a read-only property that Gson writes under its SerializedName key.
 */
package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * A team to create or update. Built with Builder; fields left unset are null.
 */
class UserGroupRequestBody(builder: Builder) {
    @SerializedName("name")
    val name: String? = builder.name

    @SerializedName("description")
    val description: String? = builder.description

    @SerializedName("visibility")
    val visibility: String? = builder.visibility

    @SerializedName("memberships")
    val memberships: List<MembershipsRequestBody>? = builder.memberships

    class Builder {
        internal var name: String? = null
        internal var description: String? = null
        internal var visibility: String? = null
        internal var memberships: List<MembershipsRequestBody>? = null

        fun setName(name: String?): Builder {
            this.name = name
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setVisibility(visibility: String?): Builder {
            this.visibility = visibility
            return this
        }

        fun setMemberships(memberships: List<MembershipsRequestBody>?): Builder {
            this.memberships = memberships
            return this
        }

        /**
         * Each build() reads the values current at that moment, so one Builder can produce several
         * bodies. The memberships list is passed on by reference, not copied.
         */
        fun build(): UserGroupRequestBody = UserGroupRequestBody(this)
    }
}
