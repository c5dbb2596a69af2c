/*
 * Renders MainActivity's item list in a RecyclerView with three row layouts: a day label, an
 * assistant bubble, and a user bubble that can also show a thumbnail. The adapter holds the same
 * mutable list the activity edits, so a change shows only after a notify call. While a reply
 * streams, updateStreaming rewrites the last non-user message in place, and lastAiContent reads it
 * back.
 */
package com.lanmevan.app

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmevan.app.databinding.ItemDayBinding
import com.lanmevan.app.databinding.ItemMsgAiBinding
import com.lanmevan.app.databinding.ItemMsgUserBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows MainActivity's own list: day separators, AI rows and user rows. */
class ChatAdapter(private val items: MutableList<Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class DayHolder(val b: ItemDayBinding) : RecyclerView.ViewHolder(b.root)
    class AiHolder(val b: ItemMsgAiBinding) : RecyclerView.ViewHolder(b.root)
    class UserHolder(val b: ItemMsgUserBinding) : RecyclerView.ViewHolder(b.root)

    override fun getItemCount(): Int = items.size

    /**
     * Any role other than "user" gets the AI row, which matches how updateStreaming and
     * lastAiContent pick the AI message.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is Item.Day -> ViewType.DAY
        is Item.Msg -> if (item.message.role == "user") ViewType.USER else ViewType.AI
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.DAY -> DayHolder(ItemDayBinding.inflate(inflater, parent, false))
            ViewType.USER -> UserHolder(ItemMsgUserBinding.inflate(inflater, parent, false))
            else -> AiHolder(ItemMsgAiBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts hold because getItemViewType creates a DayHolder only for Day items and the
        // message holders only for Msg items.
        when (holder) {
            is DayHolder -> holder.b.dayText.text = (item as Item.Day).text
            is AiHolder -> {
                val m = (item as Item.Msg).message
                holder.b.content.text = m.content
                holder.b.time.text = timeText(m.ts)
            }
            is UserHolder -> {
                val m = (item as Item.Msg).message
                holder.b.content.text = m.content
                holder.b.time.text = timeText(m.ts)
                // The thumbnail is decoded again on every bind, on the main thread. Data that is
                // not an image makes decodeByteArray return null.
                val bytes = m.imgThumb?.let { Base64.decode(it.substringAfter("base64,"), Base64.DEFAULT) }
                val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                // Setting null clears a bitmap left over from a recycled row. GONE hides the view
                // when there is no thumbnail or it failed to decode.
                holder.b.imgThumb.setImageBitmap(bitmap)
                holder.b.imgThumb.visibility = if (bitmap != null) View.VISIBLE else View.GONE
            }
        }
    }

    /** Sets the content of the last AI message and refreshes its row. */
    fun updateStreaming(text: String) {
        // Finds the last non-user message, usually the placeholder the reply is filling; if the
        // list has none, nothing changes.
        val i = items.indexOfLast { it is Item.Msg && it.message.role != "user" }
        if (i < 0) return
        (items[i] as Item.Msg).message.content = text
        notifyItemChanged(i)
    }

    /**
     * Returns "" when there is no non-user message; the tests poll this to see streamed results.
     */
    fun lastAiContent(): String =
        items.filterIsInstance<Item.Msg>().lastOrNull { it.message.role != "user" }?.message?.content ?: ""

    companion object {
        /** The separator label: the same calendar day always gives the same text. */
        fun dayText(ts: Long): String = SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(Date(ts))

        private fun timeText(ts: Long): String = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(ts))
    }
}
