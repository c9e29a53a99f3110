/*
 * Reads the app's own activities and services from its package info, creates each from an explicit
 * intent and lists every @Inject field still null. Errors in creation are swallowed, so a
 * component that fails after injection is still checked. The test fails with the list of unset
 * fields as its message.
 */
package com.daltanor.bianca.di

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each of the app's manifest activities and services, started from its explicit intent, gets every
 * `@Inject` field set by the component (a screen that then needs extras it was not given may fail after that).
 */
@RunWith(RobolectricTestRunner::class)
class ManifestComponentsStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Walks the class and each superclass up to Object, since injected fields may sit in a base
     * class. The filter makes each field accessible before reading it, which private fields need.
     */
    private fun unsetInjected(instance: Any): List<String> =
        generateSequence<Class<*>>(instance.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .filter { it.isAccessible = true; it.get(instance) == null }
            .map { "${instance.javaClass.name}.${it.name}" }.toList()

    @Test
    fun everyComponentGetsItsFields() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES)
        // Only classes under these two package prefixes are checked, so library components listed
        // in the manifest are left out.
        val own = { name: String -> name.startsWith("com.daltanor.") || name.startsWith("com.tallavik.") }
        val unset = mutableListOf<String>()
        info.activities.orEmpty().filter { own(it.name) }.forEach { a ->
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(a.name) as Class<Activity>, Intent().setClassName(app, a.name))
            // runCatching keeps a failing create from ending the loop, and get still returns the
            // instance Robolectric built, so its fields are checked either way.
            runCatching { controller.create() }
            unset += unsetInjected(controller.get())
        }
        info.services.orEmpty().filter { own(it.name) }.forEach { s ->
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildService(Class.forName(s.name) as Class<Service>, Intent().setClassName(app, s.name))
            runCatching { controller.create() }
            unset += unsetInjected(controller.get())
        }
        // Comparing with the empty string makes a failure print every unset field, one per line.
        assertEquals("", unset.joinToString("\n"))
    }
}
