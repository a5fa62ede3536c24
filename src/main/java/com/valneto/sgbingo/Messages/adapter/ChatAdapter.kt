package com.valneto.sgbingo.Messages.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valneto.sgbingo.Messages.chat.ChatMessageHolder
import com.valneto.sgbingo.R

/**
 * One row per message ([index, sender id, text]), the sender named from chatPlayerMap (the host
 * by hostName). Before the game starts each message takes a single line.
 */
class ChatAdapter(
    private val context: Context,
    private val messages: ArrayList<List<String>>,
    private val preGame: Boolean,
    playerID: String,
    private val hostPID: String,
    private val hostName: String?,
    private val chatPlayerMap: HashMap<String, String>,
) : RecyclerView.Adapter<ChatMessageHolder>() {

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatMessageHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false), context)

    override fun onBindViewHolder(holder: ChatMessageHolder, position: Int) {
        val message = messages[position]
        val sender = message.getOrNull(1)
        val name = if (sender == hostPID) hostName else chatPlayerMap[sender]
        holder.bindMessage(message, preGame, hostPID, name ?: sender ?: "")
    }
}
