package co.norrilin.performance.models.request

import com.google.gson.annotations.SerializedName

/**
 * The setters return this so the body can be built in one chain.
 */
class UserChangePasswordRequestBody {

    @SerializedName("old_password")
    private var oldPassword: String? = null

    @SerializedName("password")
    private var password: String? = null

    fun setOldPassword(oldPassword: String?): UserChangePasswordRequestBody {
        this.oldPassword = oldPassword
        return this
    }

    fun setPassword(password: String?): UserChangePasswordRequestBody {
        this.password = password
        return this
    }
}
