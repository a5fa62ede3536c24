/*
 * Shows short toasts and simple OK dialogs, and restyles a group of option buttons so one stands
 * out. Toasts use the application context, so they need no activity. Dialogs need the activity
 * they appear over.
 */
package com.valneto.sgbingo.model

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.widget.Button
import android.widget.Toast
import com.valneto.sgbingo.SGApplication
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils

/** Toasts, alert dialogs and the highlighted choice in a row of option buttons. */
class MessageDisplay {

    @JvmOverloads
    fun showMessage(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // A null message is shown as "Error" rather than as an empty toast.
        Toast.makeText(SGApplication.getAppContext(), message ?: "Error", duration).show()
    }

    @JvmOverloads
    fun showException(e: Exception, duration: Int = Toast.LENGTH_SHORT) {
        // An exception without a message ends up as the "Error" toast above.
        showMessage(e.localizedMessage, duration)
    }

    fun showDialog(title: String, message: String, activity: Activity) {
        // The themed dialog style is used only on Lollipop and later; older devices get the
        // default look.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) AlertDialog.Builder(activity, com.valneto.sgbingo.R.style.AppCompatAlertDialogStyle)
        else AlertDialog.Builder(activity)
        // The OK button has no listener, so it only dismisses the dialog.
        builder.setTitle(title).setMessage(message).setPositiveButton("OK", null).show()
    }

    /** The chosen button gets the foreground fill and background-coloured text; the others the reverse. */
    fun applyHighlight(selected: Button, buttons: List<Button>, radius: Float) {
        val theme = ThemeManager.instance.theme
        for (button in buttons) {
            val chosen = button == selected
            ViewUtils.setFilledRoundedBackground(button, radius, if (chosen) theme.foregroundColor else theme.backgroundColor)
            button.setTextColor(if (chosen) theme.backgroundColor else theme.foregroundColor)
        }
    }
}
