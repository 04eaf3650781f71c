package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The changed objective weights, sent together with the comment that explains them.
 */
data class UpdateWeightRequestBody(

    @SerializedName("weights")
    val weights: ArrayList<Weight>,

    @SerializedName("comment")
    val comment: String

) {

    data class Weight(

        @SerializedName("id")
        val id: Int,

        @SerializedName("weight")
        val weight: Int

    )
}
