package com.daltanor.bianca.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.daltanor.bianca.R
import com.facebook.drawee.backends.pipeline.Fresco
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every view-binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // the account screens' SimpleDraweeView needs Fresco, which the app initialises at start
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val context = ContextThemeWrapper(app, R.style.Theme_Bianca)
        val inflater = LayoutInflater.from(context)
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
                    withParent.invoke(null, inflater, FrameLayout(context))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                }
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(names.size.toString() + " bindings", "", failures.joinToString("\n"))
    }
}
