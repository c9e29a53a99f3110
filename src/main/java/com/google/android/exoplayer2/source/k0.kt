/*
 * Packs a deferred call into one Runnable: kind selects a branch in run, and target and argument
 * are cast to the receiver and payload that branch expects. A kind paired with the wrong types
 * fails with ClassCastException only when run executes. The branches from 0 through 11 act
 * directly on media player, Firebase and task objects. The branches from 12 onward each delegate
 * to a single application function with the two objects.
 */
package com.google.android.exoplayer2.source

import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.view.Surface

import com.google.firebase.messaging.FirebaseMessaging
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.extension.runSafely
import com.daltanor.bianca.m3.settings.submit_texts.M3SubmitTextViewModel
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.youtube.player.PlayerConstants
import com.daltanor.bianca.manager.youtube.player.YouTubePlayerBridge
import com.daltanor.bianca.overlay.KeyEventProcessor
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity
import com.daltanor.bianca.util.observeUntilStart

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

class k0(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val period = target as o0
                val icyHeaders = period.M
                val seekMap = argument as com.google.android.exoplayer2.extractor.u
                // When M is non-null, the passed seek map is not kept; R1 gets a new p built from
                // the constant instead. Even so, V1 and the later calls still read the passed map.
                period.R1 = if (icyHeaders == null) seekMap else com.google.android.exoplayer2.extractor.p(-9223372036854775807L)
                period.V1 = seekMap.h()
                // i2 is true only when n2 is false and h() returns that same constant, and j2
                // becomes 7 in that case and 1 otherwise.
                period.i2 = !period.n2 && seekMap.h() == -9223372036854775807L
                period.j2 = if (!period.i2) 1 else 7
                period.g.v(period.V1, seekMap.c(), period.i2)
                // y() runs only while Y is false, after g has already been told the new values.
                if (!period.Y) {
                    period.y()
                }
            }
            1 -> {
                val source = target as com.google.android.exoplayer2.util.r
                // The value is read from source on the thread that runs this Runnable, and only
                // then handed to the listener.
                val value = source.k()
                val listener = argument as com.google.android.exoplayer2.upstream.r
                listener.a(value)
            }
            2 -> {
                val holder = target as com.google.android.gms.auth.api.signin.internal.j
                // static read kept only for class initialization
                com.google.android.exoplayer2.util.a0.a_3
                val owner = holder.c_2 as com.google.android.exoplayer2.d0
                val player = owner.a
                // P2 is assigned before the event is built from it, so the stored field and the
                // dispatched event refer to the same object.
                player.P2 = argument as com.google.android.exoplayer2.video.w
                val event = com.google.android.exoplayer2.c0(player.P2)
                player.B.f(25, event)
            }
            3 -> {
                val holder = target as com.google.android.gms.auth.api.signin.internal.j
                // static read kept only for class initialization
                com.google.android.exoplayer2.util.a0.a_3
                val player = (holder.c_2 as com.google.android.exoplayer2.d0).a
                val collector = player.Q
                val eventTime = collector.j()
                // This branch and the next differ only in the argument type and the two numeric
                // codes passed to analytics.c and to collector.l.
                val event = com.google.android.exoplayer2.analytics.c(eventTime, argument as String, 7)
                collector.l(eventTime, 1019, event)
            }
            4 -> {
                val holder = target as com.google.android.gms.auth.api.signin.internal.j
                // static read kept only for class initialization
                com.google.android.exoplayer2.util.a0.a_3
                val player = (holder.c_2 as com.google.android.exoplayer2.d0).a
                val collector = player.Q
                val eventTime = collector.j()
                val event = com.google.android.exoplayer2.analytics.c(eventTime, argument as Exception, 17)
                collector.l(eventTime, 1030, event)
            }
            5 -> {
                val view = target as com.google.android.exoplayer2.video.spherical.k
                val oldSurfaceTexture = view.g
                val oldSurface = view.h
                val surfaceTexture = argument as SurfaceTexture
                // The new Surface is created and both fields are replaced before any listener is
                // called.
                val newSurface = Surface(surfaceTexture)
                view.g = surfaceTexture
                view.h = newSurface
                @Suppress("UNCHECKED_CAST")
                for (listener in view.a as CopyOnWriteArrayList<com.google.android.exoplayer2.d0>) {
                    listener.a.N1(newSurface)
                }
                // The old texture and surface are released only after every listener has been
                // switched to the new one through N1.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            6 -> {
                val holder = target as com.google.firebase.components.o
                val provider = argument as com.google.firebase.inject.b
                // The sentinel check runs outside the lock. A second provide after b has changed
                // throws instead of replacing the provider.
                if (holder.b != com.google.firebase.components.o.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending value a is taken and cleared and b is set under the lock, and g is
                // then called on the taken value outside the lock.
                synchronized(holder) {
                    val watchlist = holder.a
                    holder.a = null
                    holder.b = provider
                    watchlist
                }.g(provider)
            }
            7 -> {
                val providerSet = target as com.google.firebase.components.n
                val provider = argument as com.google.firebase.inject.b
                synchronized(providerSet) {
                    // While b is null, the provider itself is queued in a. Once b exists, the
                    // provider's get() result is added to b directly.
                    if (providerSet.b == null) {
                        providerSet.a.add(provider)
                    } else {
                        providerSet.b.add(provider.get())
                    }
                }
            }
            8 -> {
                val sender = target as com.google.firebase.crashlytics.internal.send.b
                val priority = com.google.android.datatransport.c.HIGHEST
                val transport = sender.g
                // Only an r exposes the a used next; any other transport is rejected with
                // IllegalArgumentException.
                if (transport !is com.google.android.datatransport.runtime.r) {
                    throw IllegalArgumentException("Expected instance of TransportImpl.")
                }
                val event = transport.a.b(priority)
                val execution = com.google.android.datatransport.runtime.s.a()
                execution.d.a(event, 1)
                (argument as CountDownLatch).countDown()
            }
            9 -> {
                val experiment = argument as com.google.firebase.inappmessaging.t
                val helper = target as com.google.firebase.inappmessaging.internal.a
                try {
                    android.support.v4.media.session.b.H("Updating active experiment: " + experiment.toString())
                    val abtConnector = helper.a
                    val info = com.google.firebase.abt.b(
                        experiment.f(), experiment.k(), experiment.i(),
                        Date(experiment.g()), experiment.j(), experiment.h()
                    )
                    // When the analytics connector is absent, abt.a is thrown and caught below, so
                    // the branch logs the problem instead of failing.
                    if (abtConnector.a.get() == null) {
                        throw com.google.firebase.abt.a("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.")
                    }
                    com.google.firebase.abt.b.c(info.b())
                    val list = ArrayList<Any?>()
                    val map = info.b()
                    // The "triggerEvent" entry is removed from the map before the map is wrapped
                    // and passed to the connector.
                    map.remove("triggerEvent")
                    list.add(com.google.firebase.abt.b.a(map))
                    abtConnector.a(list)
                } catch (e: com.google.firebase.abt.a) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n${e.message}")
                }
            }
            10 -> {
                val task = argument as com.google.android.gms.tasks.i
                // static read kept only for class initialization
                FirebaseMessaging.l_2
                val firebaseMessaging = target as FirebaseMessaging
                try {
                    // The task is completed either with a()'s result or with the Exception it
                    // throws; an Error is not caught.
                    task.b(firebaseMessaging.a())
                } catch (e: Exception) {
                    task.a(e)
                }
            }
            11 -> {
                val task = argument as com.google.android.gms.tasks.i
                val messagingApiThread = target as com.google.firebase.messaging.j
                try {
                    // This uses the same completion pattern as the branch above, but with the
                    // result of j.a().
                    task.b(messagingApiThread.a())
                } catch (e: Exception) {
                    task.a(e)
                }
            }
            12 -> {
                // Kinds 12 through 20 contain no logic of their own and only delegate with the two
                // objects, cast to the expected types.
                runSafely(target as Handler, argument as Runnable)
            }
            13 -> {
                M3SubmitTextViewModel.handleResult(target as Result<*>, argument as M3SubmitTextViewModel)
            }
            14 -> {
                YouTubePlayerBridge.notifyStateChange(target as YouTubePlayerBridge, argument as PlayerConstants.PlayerState)
            }
            15 -> {
                YouTubePlayerBridge.notifyError(target as YouTubePlayerBridge, argument as PlayerConstants.PlayerError)
            }
            16 -> {
                YouTubePlayerBridge.notifyPlaybackQualityChange(target as YouTubePlayerBridge, argument as PlayerConstants.PlaybackQuality)
            }
            17 -> {
                YouTubePlayerBridge.notifyPlaybackRateChange(target as YouTubePlayerBridge, argument as PlayerConstants.PlaybackRate)
            }
            18 -> {
                YouTubePlayerBridge.notifyVideoId(target as YouTubePlayerBridge, argument as String)
            }
            19 -> {
                KeyEventProcessor.dispatchCallback(target as UsbDeviceEvent, argument as KeyEventProcessor)
            }
            20 -> {
                SubmitTextActivity.onSendResult(target as SubmitTextActivity, argument as Result<*>)
            }
            else -> {
                // Any kind outside 0 to 20 reaches this branch.
                observeUntilStart(target as androidx.lifecycle.m0, argument as kotlin.jvm.internal.x)
            }
        }
    }
}
