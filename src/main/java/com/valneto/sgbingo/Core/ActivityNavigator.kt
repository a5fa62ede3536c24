package com.valneto.sgbingo.Core

import android.app.Activity
import android.content.Intent
import android.os.Build
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Starts screens with their in-data and returns their out-data. The request code is a
 * model.Screen ordinal.
 */
class ActivityNavigator(private val activity: Activity) {

    fun navigate(inData: BaseInData, target: Class<*>, requestCode: Int) {
        val intent = Intent(activity, target)
        DataHolder.put(intent, inData)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Returns outData to the screen that started this one and finishes it. inData is null when the
     * screen was started without its in-data.
     */
    fun finishWithResult(inData: DataHolder<*>?, outData: BaseOutData) {
        val intent = Intent()
        ActivityResultHolder.put(intent, outData)
        activity.setResult(Activity.RESULT_OK, intent)
        inData?.let { DataHolder.remove(it.key) }
        activity.finish()
    }

    companion object {
        private const val STATUS_BAR_COLOR = "Core.statusBarColor"
        private val colored = WeakHashMap<Intent, WeakReference<Activity>>()

        /** Colours the status bar and remembers the colour in the activity's intent. */
        fun setStatusBarColor(activity: Activity, color: Int) {
            activity.intent?.let {
                it.putExtra(STATUS_BAR_COLOR, color)
                colored[it] = WeakReference(activity)
            }
            if (Build.VERSION.SDK_INT >= 21) activity.window.statusBarColor = color
        }

        /** Re-applies the colour last set for the activity this intent belongs to. */
        fun processIntent(intent: Intent?) {
            val activity = colored[intent ?: return]?.get() ?: return
            if (intent.hasExtra(STATUS_BAR_COLOR)) setStatusBarColor(activity, intent.getIntExtra(STATUS_BAR_COLOR, 0))
        }
    }
}
