package com.daltanor.bianca.common.extension

import androidx.compose.ui.node.p0
import fr.arnaudguyon.xmltojsonlib.a
import fr.arnaudguyon.xmltojsonlib.b
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.IOException
import java.io.StringReader
import java.util.HashMap
import java.util.HashSet

/**
 * Returns this XML as JSON text. Parser and IO errors are printed and swallowed rather than
 * thrown, so the result is built from a null JSON object.
 */
fun String.xml2Json(builder: b = defaultBuilder(this)): String {
    val xmlToJson = p0().apply {
        b = builder.b
        c = builder.c
        d = builder.d
        e = builder.e
        f = builder.f
        g_2 = builder.g
        h = builder.h
    }
    val inputReader = builder.a
    val root = "xml"
    var result: JSONObject? = null
    try {
        val jsonRoot = a("", root)
        val factory = XmlPullParserFactory.newInstance()
        // With namespace awareness off, prefixed tag names are kept whole, for example "a:item".
        factory.isNamespaceAware = false
        val xpp = factory.newPullParser()
        if (inputReader != null) {
            try {
                xpp.setInput(inputReader)
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            }
        } else {
            try {
                xpp.setInput(null, "utf-8")
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            }
        }
        var eventType = xpp.eventType
        while (eventType != XmlPullParser.START_DOCUMENT) {
            eventType = xpp.next()
        }
        xmlToJson.f(jsonRoot, xpp)
        inputReader?.close()
        result = xmlToJson.b(jsonRoot)
    } catch (e: XmlPullParserException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    xmlToJson.i = result

    return xmlToJson.toString()
}

/**
 * Starts from empty sets and maps and reads the receiver string itself.
 */
private fun defaultBuilder(xml: String) = b().apply {
    b = HashSet()
    c = HashSet()
    d = HashMap<String, Any>()
    e = HashMap<String, Any>()
    f = HashMap<String, Any>()
    g = HashSet()
    h = HashSet()
    a = StringReader(xml)
}
