/*
 * Dialog that shows a caller-supplied view with no title bar and a transparent window background.
 * The companion factories build it with either the app's AlertDialog style or a theme the caller
 * passes in.
 */
package co.norrilin.performance.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import co.norrilin.performance.R

class AlertDialogNoFrame(context: Context, theme: Int, private val contentView: View) :
    AppCompatDialog(context, theme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        // The transparent window background removes the default dialog frame, so only the content
        // view's own drawing is visible.
        getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object {
        fun newInstance(context: Context, contentView: View): AlertDialogNoFrame {
            return AlertDialogNoFrame(context, R.style.AlertDialog, contentView)
        }

        fun newInstance(context: Context, contentView: View, theme: Int): AlertDialogNoFrame {
            return AlertDialogNoFrame(context, theme, contentView)
        }
    }
}
