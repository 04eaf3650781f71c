// Stand-in for Kotlin Android Extensions' synthetic views of layout activity_change_password: each view of the Activity's content, looked up by its id.
package kotlinx.android.synthetic.main.activity_change_password

import android.app.Activity
import android.widget.EditText
import co.norrilin.performance.R
import com.google.android.material.textfield.TextInputLayout

val Activity.etOldPassword: TextInputLayout
    get() = findViewById<TextInputLayout>(R.id.etOldPassword)!!

val Activity.etOldPasswordContent: EditText
    get() = findViewById<EditText>(R.id.etOldPasswordContent)!!

val Activity.etNewPassword: TextInputLayout
    get() = findViewById<TextInputLayout>(R.id.etNewPassword)!!

val Activity.etNewPasswordContent: EditText
    get() = findViewById<EditText>(R.id.etNewPasswordContent)!!

val Activity.etConfirmPassword: TextInputLayout
    get() = findViewById<TextInputLayout>(R.id.etConfirmPassword)!!

val Activity.etConfirmPasswordContent: EditText
    get() = findViewById<EditText>(R.id.etConfirmPasswordContent)!!
