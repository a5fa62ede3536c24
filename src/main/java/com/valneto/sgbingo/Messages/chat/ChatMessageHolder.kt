/*
 * Shows one chat row inside a themed, rounded container. The constructor finds the views, sets
 * their fonts and applies colors, and bindMessage then fills the row from a split message list. In
 * single mode the sender and text share one prefixed line; otherwise they go in separate views.
 */
package com.valneto.sgbingo.Messages.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.model.BingoExtensionsKt.shortNameOfLength
import java.util.Locale

open class ChatMessageHolder(itemView: View, context: Context) : ChatBaseHolder(itemView, context) {
    private lateinit var container: LinearLayout
    private lateinit var senderView: TextView
    private lateinit var messageView: TextView

    init {
        // The !! on each lookup makes construction fail at once if the layout lacks one of these
        // ids.
        container = itemView.findViewById<LinearLayout>(R.id.container)!!
        senderView = itemView.findViewById<TextView>(R.id.tv_sender)!!
        messageView = itemView.findViewById<TextView>(R.id.tv_message)!!

        val boldFont = ViewUtils.getBoldFont()
        val regularFont = ViewUtils.getRegularFont()

        senderView.setTypeface(boldFont)
        messageView.setTypeface(regularFont)
        messageView.setGravity(Gravity.LEFT)

        applyTheme()
    }

    /**
     * Reads the current ThemeManager theme each time, so calling it again recolors an existing
     * row.
     */
    fun applyTheme() {
        val cornerRadius = ViewUtils.dpToPx(8).toFloat()
        itemView.setBackgroundColor(ThemeManager.instance.theme.primaryColor)
        ViewUtils.setRoundedBackground(container, cornerRadius, ThemeManager.instance.theme.secondaryColor, ThemeManager.instance.theme.secondaryColor)

        // Text uses the primary color, the same as the row background, so it contrasts only with
        // the secondary-colored bubble.
        senderView.setTextColor(ThemeManager.instance.theme.primaryColor)
        messageView.setTextColor(ThemeManager.instance.theme.primaryColor)
    }

    fun bindMessage(content: List<String>, isSingle: Boolean, hostPID: String, playerName: String) {
        val size = content.size
        // Index 0 is never read. A list shorter than three, for example [a, b], hides both views
        // and returns.
        if (size < 3) {
            senderView.visibility = View.GONE
            messageView.visibility = View.GONE
            return
        }

        val senderId = content[1]
        val text = content[2]

        var title: String? = null
        if (isSingle) {
            senderView.visibility = View.GONE
            messageView.visibility = View.VISIBLE
            // For example, a senderId equal to hostPID with text "hi" shows "HOST: hi". Any other
            // sender gets the upper-cased shortNameOfLength(playerName, 3) as its prefix.
            if (senderId == hostPID) {
                title = "HOST"
                val line = "$title: $text"
                messageView.text = line
            } else {
                title = shortNameOfLength(playerName, 3)
                val line = "${title!!.uppercase(Locale.getDefault())}: $text"
                messageView.text = line
            }
        }
        else {
            senderView.visibility = View.VISIBLE
            messageView.visibility = View.VISIBLE

            // Shows playerName as the sender whatever senderId holds.
            title = playerName
            senderView.text = title
            messageView.text = text
        }
    }
}
