/*
 * Builds the popup menu entries for the streaming control, each pairing a StreamAction with
 * localized text and an optional trailing icon. The YouTube and Facebook entries start a stream of
 * their StreamType and show a tick only when the caller passes isLoggedIn as true. The connecting
 * entry has no end icon, and the stop entry always carries a stop icon.
 */
@file:JvmName("StreamingStateKt")

package com.daltanor.bianca.model.enums

import com.daltanor.bianca.R
import com.daltanor.bianca.common.M3PopupMenuHelper
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.ui.landing.model.StreamAction
import com.daltanor.bianca.ui.landing.model.StreamType

fun createConnectingMenuItem(): M3PopupMenuHelper.MenuItem<StreamAction> = M3PopupMenuHelper.MenuItem(
    item = StreamAction.Connecting,
    text = getStringExt(R.string.connecting)
)

/**
 * Example: isLoggedIn false gives a YouTube entry whose end icon is null, and true adds ic_tick;
 * both start a YOUTUBE stream.
 */
fun createYoutubeMenuItem(isLoggedIn: Boolean): M3PopupMenuHelper.MenuItem<StreamAction> = M3PopupMenuHelper.MenuItem(
    item = StreamAction.StartStream(StreamType.YOUTUBE),
    text = getStringExt(R.string.youtube),
    actionEndIcon = if (isLoggedIn) getDrawableEx(R.drawable.ic_tick) else null
)

fun createFacebookLiveMenuItem(isLoggedIn: Boolean): M3PopupMenuHelper.MenuItem<StreamAction> = M3PopupMenuHelper.MenuItem(
    item = StreamAction.StartStream(StreamType.FACEBOOK),
    text = getStringExt(R.string.facebook_live),
    actionEndIcon = if (isLoggedIn) getDrawableEx(R.drawable.ic_tick) else null
)

fun createStopStreamingMenuItem(): M3PopupMenuHelper.MenuItem<StreamAction> = M3PopupMenuHelper.MenuItem(
    item = StreamAction.StopStream,
    text = getStringExt(R.string.stop_streaming),
    actionEndIcon = getDrawableEx(R.drawable.ic_stop_20dp)
)
