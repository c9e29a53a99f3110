/*
 * Applies an absolute text size to the text wrapped in a fontExt element while Html builds spanned
 * text with this handler. The opening tag reads the element's attributes by reflection and records
 * where the wrapped text starts. The closing tag resolves the size attribute to pixels and spans
 * the text from that start to the current end. The start index and attribute map are instance
 * state carried from the opening call to the closing call, so the two calls must arrive in that
 * order.
 */
package com.daltanor.bianca.common.html

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.sp
import com.daltanor.bianca.common.extension.spFromIdRes
import org.xml.sax.XMLReader
import timber.log.Timber

class FontExtTag : Html.TagHandler {
    private val tagName = "fontExt"
    private var startIndex = 0
    private var endIndex = 0
    private val attributes = HashMap<String, String>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Tags with any other name are ignored by this handler.
        if (tag.equals(tagName, true)) {
            if (opening) {
                parseAttributes(xmlReader)
                startHandleTag(output)
            } else {
                endEndHandleTag(output)
            }
        }
    }

    private fun endEndHandleTag(output: Editable) {
        endIndex = output.length
        // A result of 0 means neither a dimen resource nor a parseable number was found, so no
        // span is added and the text keeps its inherited size.
        val size = getSizeInPixel(attributes["size"])
        if (size != 0) {
            output.setSpan(AbsoluteSizeSpan(size), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getSizeInPixel(sizeAttr: String?): Int {
        val context = BiancaApplication.appContext
        // Resource names get an underscore prefix, so a size of "12sp" looks up the dimen named
        // "_12sp".
        val resName = "_$sizeAttr"
        val resId = context.resources.getIdentifier(resName, "dimen", context.packageName)
        if (resId == 0) {
            // Without that resource, the text before "sp" is parsed: "12sp" gives 12f, converted
            // with sp(). Non-numeric text or a null attribute gives 0.
            return sizeAttr?.split("sp")?.get(0)?.toFloatOrNull()?.let { sp(it) } ?: 0
        }
        return spFromIdRes(resId)
    }

    private fun startHandleTag(output: Editable) {
        startIndex = output.length
    }

    // Reads the attributes of the current element from the parser's internal fields via reflection
    private fun parseAttributes(xmlReader: XMLReader) {
        // The map is cleared so that attributes from an earlier element never carry over to this
        // one.
        attributes.clear()
        try {
            val elementField = xmlReader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField[xmlReader]

            // If the parser has no current element, the method stops with the map left empty.
            val attsField = element?.javaClass?.getDeclaredField("theAtts") ?: return
            attsField.isAccessible = true
            val atts = attsField[element]

            val dataField = atts.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField[atts] as Array<*>

            val lengthField = atts.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val len = lengthField[atts] as Int

            for (i in 0 until len) {
                // The array holds five entries per attribute, with index 1 read as the name and
                // index 4 as the value; the second attribute (i = 1) therefore uses data[6] and
                // data[9].
                attributes[data[i * 5 + 1].toString()] = data[i * 5 + 4].toString()
            }

        } catch (e: Exception) {
            // On any reflection failure the tag still applies, using whatever attributes were
            // read before the failure.
            Timber.i("Exception: $e")
        }
    }

}
