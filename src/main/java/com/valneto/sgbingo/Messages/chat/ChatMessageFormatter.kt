/*
 * Builds the chat notice for a bot message id by filling the host's name into a fixed template,
 * and can set that name in bold.
 */
package com.valneto.sgbingo.Messages.chat

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import com.valneto.sgbingo.model.BotMessageId

class ChatMessageFormatter {
    companion object {
        /** The text of a bot notice naming the host ("the host" without a name); bold sets the name in bold. */
        fun formatBotMessage(id: BotMessageId, hostName: String?, bold: Boolean): CharSequence {
            val host = if (hostName.isNullOrEmpty()) "the host" else hostName
            val text = when (id) {
                BotMessageId.GuestLogin -> "Guest users cannot send chat messages. Login to chat with %s."
                BotMessageId.NotLoggedIn -> "Login to chat with %s."
                BotMessageId.StandardTicket -> "Standard tickets cannot send chat messages. Convert to a premium ticket to chat with %s."
            }
            val message = SpannableString(text.format(host))
            if (bold) {
                // The span starts where %s sits in the template, because format leaves the text
                // before it unchanged; in "Login to chat with %s." that index is 19, and bold
                // covers host.length characters from there.
                val start = text.indexOf("%s")
                message.setSpan(StyleSpan(Typeface.BOLD), start, start + host.length, 0)
            }
            return message
        }
    }
}
