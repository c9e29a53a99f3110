package com.daltanor.bianca.common.extension

import fr.arnaudguyon.xmltojsonlib.XmlToJson

/**
 * Returns this XML as JSON text. XML that cannot be parsed gives the text "null".
 */
fun String.xml2Json(): String = XmlToJson.Builder(this).build().toString() ?: "null"
