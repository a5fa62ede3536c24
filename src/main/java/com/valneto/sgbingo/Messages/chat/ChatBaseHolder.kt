package com.valneto.sgbingo.Messages.chat

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the chat's row holders. */
open class ChatBaseHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView)
