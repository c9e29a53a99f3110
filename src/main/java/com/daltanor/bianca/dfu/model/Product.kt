/*
 * Maps each product line to the relative path of its firmware update manifest.
 */
package com.daltanor.bianca.dfu.model

enum class Product(val url: String) {
    T1("BiancaFw/T1/firmware_update_v2.json"),
    T2("BiancaFw/T2/firmware_update_v2.json");
}
