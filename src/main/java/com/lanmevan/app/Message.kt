package com.lanmevan.app

/**
 * One chat message. role is "user" or "assistant"; content changes while a reply streams in.
 * imgThumb is the JPEG data URL of a picture's thumbnail, for user messages that carried one.
 */
data class Message(val role: String, var content: String, val ts: Long, val imgThumb: String? = null)
