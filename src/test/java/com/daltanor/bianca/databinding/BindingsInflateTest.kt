package com.daltanor.bianca.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.daltanor.bianca.R
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every view-binding class in the build inflates its layout, in an activity of the app's theme, and finds each
 * view it binds; every other layout inflates too. A layout that hosts a Hilt fragment inflates in its own Hilt activity (the start shows those).
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Bianca)
        val activity = controller.create().get()
        // the account screens' SimpleDraweeView needs Fresco, which the app initialises at start
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity.application)
        val inflater = activity.layoutInflater
        val names = javaClass.classLoader!!.getResources("com/daltanor/bianca/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.distinct()
        val failures = names.mapNotNull { file ->
            val cls = Class.forName("com.daltanor.bianca.databinding." + file.removeSuffix(".class"))
            try {
                val withParent = cls.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java))
                }
                if (withParent != null) {
                    withParent.invoke(null, inflater, FrameLayout(activity))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                }
                null
            } catch (e: InvocationTargetException) {
                val causes = generateSequence(e.targetException) { it.cause }
                val hiltHost = causes.any { it.message.orEmpty().startsWith("Hilt Fragments must be attached") }
                if (hiltHost) null else "${cls.simpleName}: ${causes.last()}"
            }
        }
        assertEquals(names.size.toString() + " bindings", "", failures.joinToString("\n"))

        // the app's layouts that code inflates directly (no binding class); the module runs in app/
        val bound = names.map { it.removeSuffix("Binding.class") }.toSet()
        val own = File("../src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.toSet()
        val direct = R.layout::class.java.fields.filter { field ->
            field.name in own && field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } !in bound
        }
        val layoutFailures = direct.mapNotNull { field ->
            try {
                inflater.inflate(field.getInt(null), FrameLayout(activity), true)
                null
            } catch (e: RuntimeException) {
                val causes = generateSequence<Throwable>(e) { it.cause }
                if (causes.any { it.message.orEmpty().startsWith("Hilt Fragments must be attached") }) null
                else "${field.name}: ${causes.last()}"
            }
        }
        assertEquals(direct.size.toString() + " layouts", "", layoutFailures.joinToString("\n"))
    }
}
