/*
 * Joins the elements of an iterator into a StringBuilder with the separator between neighbours,
 * and also serves as a property delegate provider that names the delegate after the separator or,
 * when it is null, after the property. The kind value only changes what toString returns.
 */
package com.google.common.base

import java.io.IOException
import java.util.Objects

import kotlin.reflect.KProperty

class SeparatorJoiner(val separator: String?, val kind: Int) :
    hu.valnerio.krate.base.b<hu.valnerio.krate.a, String?> {

    constructor(separator: String) : this(separator, 0)

    /**
     * For ["a", 1, "b"] and separator "," this appends "a,1,b"; an empty iterator appends nothing,
     * and a null element throws NullPointerException after earlier elements were already appended.
     */
    fun appendAll(appendable: StringBuilder, parts: Iterator<*>) {
        try {
            if (parts.hasNext()) {
                var next = parts.next()
                Objects.requireNonNull(next)
                appendable.append(if (next is CharSequence) next else next.toString())
                while (parts.hasNext()) {
                    appendable.append(separator)
                    next = parts.next()
                    Objects.requireNonNull(next)
                    appendable.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun provideDelegate(
        thisRef: hu.valnerio.krate.a,
        property: KProperty<*>
    ): hu.valnerio.krate.optional.a {
        return hu.valnerio.krate.optional.a(this.separator ?: property.name, 4)
    }

    /**
     * Kind 2 prints the separator, or "null" when it is null; any other kind gives the default
     * object text.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> this.separator.toString()
            else -> super.toString()
        }
    }
}
