/*
 * Keeps the current theme mode in LiveData for the appearance screen. The value is seeded from
 * ThemeManager when the view model is created. Each new choice updates the LiveData first and is
 * then persisted through ThemeManager. USB events are received but ignored.
 */
package com.daltanor.bianca.m3.settings.appearance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.m3.settings.ThemeManager
import com.daltanor.bianca.m3.settings.ThemeMode
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback

class M3AppearanceViewModel : ViewModel(), UsbEventCallback {

    private val _themeModeLiveData = MutableLiveData<ThemeMode>()
    val themeModeLiveData : LiveData<ThemeMode> = _themeModeLiveData

    override fun callback(event: UsbDeviceEvent) {}

    init {
        _themeModeLiveData.value = ThemeManager.readThemeMode()
    }

    fun getThemeModeChoices(): List<ThemeMode> = ThemeManager.getThemeModeChoices()

    fun setThemeMode(themeMode: ThemeMode) {
        // setValue must run on the main thread, and it notifies active observers before the write
        // below.
        _themeModeLiveData.value = themeMode
        ThemeManager.writeThemeMode(themeMode)
    }
}
