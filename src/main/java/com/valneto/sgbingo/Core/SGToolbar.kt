package com.valneto.sgbingo.Core

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils

/**
 * The app's toolbar: a left (back) and a right button, a centred title with a subtitle below it,
 * and a progress spinner shown while the screen works (screens ignore touches meanwhile).
 */
class SGToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    private val leftButton = ImageButton(context)
    private val rightButton = ImageButton(context)
    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val progressBar = ProgressBar(context)

    var showProgress = false
        set(value) {
            field = value
            progressBar.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        setContentInsetsAbsolute(0, 0)
        leftButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        rightButton.visibility = View.INVISIBLE
        for (button in listOf(leftButton, rightButton)) button.setBackgroundColor(0)
        addView(leftButton, LayoutParams(Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.typeface = ViewUtils.getBoldFont()
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        subTitleView.typeface = ViewUtils.getRegularFont()
        val titles = LinearLayout(context)
        titles.orientation = LinearLayout.VERTICAL
        titles.gravity = Gravity.CENTER_HORIZONTAL
        titles.addView(titleView)
        titles.addView(subTitleView)
        addView(titles, LayoutParams(Gravity.CENTER))
        addView(rightButton, LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL))
        val size = ViewUtils.dpToPx(24)
        addView(progressBar, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
        showProgress = false
        applyTheme()
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** Never null, so setSupportActionBar's decor counts the title as set and keeps the window title (app label) off it. */
    override fun getTitle(): CharSequence = titleView.text

    /** An empty or null subtitle is hidden, so the title stays centred. */
    fun setSubTitle(subTitle: CharSequence?) {
        subTitleView.text = subTitle
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setLeftButtonVisibility(visibility: Int) {
        leftButton.visibility = visibility
    }

    fun setRightButtonVisibility(visibility: Int) {
        rightButton.visibility = visibility
    }

    fun setLeftButtonOnClickListener(listener: (View) -> Unit) {
        leftButton.setOnClickListener(listener)
    }

    /** Reads the current theme, so it is called again after a theme change. */
    fun applyTheme() {
        val theme = ThemeManager.instance.theme
        setBackgroundColor(theme.backgroundColor)
        titleView.setTextColor(theme.textColor)
        subTitleView.setTextColor(theme.hintTextColor)
        leftButton.setColorFilter(theme.iconColor)
        rightButton.setColorFilter(theme.iconColor)
    }
}
