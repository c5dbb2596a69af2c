/*
 * Two row kinds for ChatAdapter: a day label or a wrapped Message.
 */
package com.lanmevan.app

/** A row of the chat list: a day separator or a message. */
sealed class Item {
    data class Day(val text: String) : Item()
    data class Msg(val message: Message) : Item()
}
