/*
 * Reads text from a picture given as a base64 data URL, on the IO dispatcher, using ML Kit's
 * Chinese text recognizer, which also reads Latin letters and digits. Every failure, from decoding
 * to recognition, ends as an empty string rather than an exception.
 */
package com.lanmevan.app

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** On-device OCR with ML Kit's Chinese text recognizer, for pictures no vision engine described. */
object LocalOcr {

    /** The picture's text, trimmed, or "" when it can't be read or holds no text. */
    suspend fun ocr(ctx: Context, dataUrl: String): String = withContext(Dispatchers.IO) {
        try {
            // Decodes everything after "base64,"; a string without that marker is decoded whole.
            val bytes = Base64.decode(dataUrl.substringAfter("base64,"), Base64.DEFAULT)
            // Bytes that are not an image give "" here.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@withContext ""
            val recognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            // Tasks.await blocks this IO thread until recognition finishes. A rotation of 0 treats
            // the bitmap as upright.
            Tasks.await(recognizer.process(InputImage.fromBitmap(bitmap, 0))).text.trim()
        } catch (_: Exception) {
            ""
        }
    }
}
