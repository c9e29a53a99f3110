/*
 * Holds the launcher settings screen's state as one LiveData per setting. It seeds each one from
 * SettingPref or ArticlePref when created. The three switch rows are marked available only when
 * localConfig reports international. Each setter writes the new value to its LiveData and then to
 * the preference store, so the screen and the stored value change together.
 * getSelectedBackgroundOption reads the stored value directly rather than the LiveData.
 */
package com.daltanor.bianca.m3.settings.launcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.m3.settings.SwitchRowInfo
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.enums.BackgroundOption
import com.daltanor.bianca.model.pref.ArticlePref
import com.daltanor.bianca.model.pref.SettingPref
import kotlinx.coroutines.launch
import timber.log.Timber

class M3LauncherViewModel(private val localConfig: ILocalConfigManager) : ViewModel(),
    UsbEventCallback {

    private val _launcherBackgroundLiveData = MutableLiveData<BackgroundOption>()
    val launcherBackgroundLiveData: LiveData<BackgroundOption> = _launcherBackgroundLiveData

    private val _showReceivedMessageLiveData = MutableLiveData<Boolean>()
    val showReceivedMessageLiveData: LiveData<Boolean> = _showReceivedMessageLiveData

    private val _xboxCloudGamingInfoLiveData = MutableLiveData<SwitchRowInfo>()
    val xboxCloudGamingInfoLiveData: LiveData<SwitchRowInfo> = _xboxCloudGamingInfoLiveData

    private val _controllerDetectionLiveData = MutableLiveData<Boolean>()
    val controllerDetectionLiveData: LiveData<Boolean> = _controllerDetectionLiveData

    private val _autoplayGameTrailerInfoLiveData = MutableLiveData<SwitchRowInfo>()
    val autoplayGameTrailerInfoLiveData: LiveData<SwitchRowInfo> = _autoplayGameTrailerInfoLiveData

    private val _interfaceHapticsLiveData = MutableLiveData<Boolean>()
    val interfaceHapticsLiveData: LiveData<Boolean> = _interfaceHapticsLiveData

    private val _articlesConfigLiveData = MutableLiveData<SwitchRowInfo>()
    val articlesConfigLiveData: LiveData<SwitchRowInfo> = _articlesConfigLiveData

    /**
     * viewModelScope runs on the main dispatcher, so the direct value assignments in initLivaData
     * happen on the main thread as LiveData requires.
     */
    init {
        viewModelScope.launch {
            initLivaData()
        }
    }

    /**
     * Plain settings are copied straight from their preference. Each switch row gets a new
     * SwitchRowInfo whose isChecked comes from the preference and whose isAvailable comes from
     * localConfig.isInternational().
     */
    private suspend fun initLivaData() {
        _launcherBackgroundLiveData.value = SettingPref.backgroundOption
        _showReceivedMessageLiveData.value = SettingPref.isShowReceivedMessage

        _xboxCloudGamingInfoLiveData.value = SwitchRowInfo().apply {
            isAvailable = localConfig.isInternational()
            isChecked = SettingPref.showXboxGameList
        }

        _controllerDetectionLiveData.value = SettingPref.controllerDetection

        _autoplayGameTrailerInfoLiveData.value = SwitchRowInfo().apply {
            isAvailable = localConfig.isInternational()
            isChecked = SettingPref.autoplayTrailer
        }

        _interfaceHapticsLiveData.value = SettingPref.isUIHapticsEnabled

        _articlesConfigLiveData.value = SwitchRowInfo().apply {
            isAvailable = localConfig.isInternational()
            isChecked = ArticlePref.isShowArticles
        }
    }

    /**
     * The tag is set first, so Timber applies it to the next log call, which is the one that
     * follows.
     */
    private fun printLog(msg: String) {
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
        Timber.v("AAA [M3LauncherViewModel] $msg")
    }

    override fun callback(event: UsbDeviceEvent) {
    }

    /**
     * Each setter also pushes to its LiveData, so the LiveData holds the value last written.
     */
    fun setLauncherBackgroundMode(backgroundOption: BackgroundOption) {
        _launcherBackgroundLiveData.value = backgroundOption
        SettingPref.backgroundOption = backgroundOption
    }

    fun setShowReceivedMessageConfiguration(isEnabled: Boolean) {
        printLog("setShowReceivedMessageConfiguration: $isEnabled")
        _showReceivedMessageLiveData.value = isEnabled
        SettingPref.isShowReceivedMessage = isEnabled
    }

    fun setXboxCloudGamingConfiguration(isEnabled: Boolean) {
        printLog("setXboxCloudGamingConfiguration: $isEnabled")
        _xboxCloudGamingInfoLiveData.value?.let {
            it.isChecked = isEnabled
            _xboxCloudGamingInfoLiveData.value = it
        }
        SettingPref.showXboxGameList = isEnabled
    }

    fun setControllerDetectionConfiguration(isEnabled: Boolean) {
        printLog("setControllerDetectionConfiguration: $isEnabled")
        _controllerDetectionLiveData.value = isEnabled
        SettingPref.controllerDetection = isEnabled
    }

    fun setAutoPlayGameTrailerConfiguration(isEnabled: Boolean) {
        printLog("setAutoPlayGameTrailerConfiguration: $isEnabled")
        // Works the same way as the Xbox row. With a null value the emission is skipped and only
        // the preference is written.
        _autoplayGameTrailerInfoLiveData.value?.let {
            it.isChecked = isEnabled
            _autoplayGameTrailerInfoLiveData.value = it
        }
        SettingPref.autoplayTrailer = isEnabled
    }

    fun setInterfaceHapticsConfiguration(isEnabled: Boolean) {
        printLog("setInterfaceHapticsConfiguration: $isEnabled")
        _interfaceHapticsLiveData.value = isEnabled
        SettingPref.isUIHapticsEnabled = isEnabled
    }

    fun setArticlesConfiguration(isEnabled: Boolean) {
        printLog("setArticlesConfiguration: $isEnabled")
        // Uses the same in-place update as the other switch rows. The preference is written
        // through ArticlePref.setShowArticles, not through a SettingPref property.
        _articlesConfigLiveData.value?.let {
            it.isChecked = isEnabled
            _articlesConfigLiveData.value = it
        }
        ArticlePref.setShowArticles(isEnabled)
    }

    /**
     * This returns the stored preference, not launcherBackgroundLiveData. It matches the LiveData
     * only while every change goes through setLauncherBackgroundMode.
     */
    fun getSelectedBackgroundOption(): BackgroundOption {
        return SettingPref.backgroundOption
    }
}
