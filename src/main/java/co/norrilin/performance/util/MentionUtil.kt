/*
 * Turns the mention spans in a mention-aware edit text into request bodies, each holding the
 * mention's id, start offset and length. getExclude gathers their userId values into an int array,
 * calling getMentionData again each time it needs the list.
 */
package co.norrilin.performance.util

import co.norrilin.performance.models.request.MetaMentionRequestBody
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.ui.MentionsEditText

object MentionUtil {

    fun getMentionData(text: MentionsEditText): ArrayList<MetaMentionRequestBody>? {
        var metaMention: ArrayList<MetaMentionRequestBody>? = null
        val editable: MentionsEditable = text.mentionsText
        val mentions: List<MentionSpan> = editable.mentionSpans
        // With no spans the result stays null, not an empty list, so callers must handle null.
        if(mentions.isNotEmpty()) {
            metaMention = arrayListOf()
            mentions.forEach { span ->
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)

                val mention: Mentionable = span.mention
                // Length is end minus start, so a span from 4 to 9 gives offset 4 and length 5.
                metaMention.add(MetaMentionRequestBody(mention.suggestibleId, start, end - start))
            }
        }
        return metaMention
    }

    fun getExclude(text: MentionsEditText): IntArray{
        val metaMention: IntArray? = getMentionData(text)?.let { IntArray(it.size) }
        // With no mentions the range is 0..0, but metaMention is null, so nothing is written.
        for(i in 0..(getMentionData(text)?.size?.minus(1) ?: 0)){
            getMentionData(text)?.get(i)?.userId.let { if (metaMention != null) {
                metaMention[i] = it ?: 0
            } }
        }
        // With no mentions an empty array is returned.
        return metaMention ?: IntArray(0)
    }
}
