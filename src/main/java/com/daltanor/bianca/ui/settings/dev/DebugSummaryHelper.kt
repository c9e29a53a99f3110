/*
 * Builds a developer debug report as a list of titled sections, each holding label/value rows with
 * an optional color. An implementer supplies a context, local config, controller manager,
 * discovery data source and package launch manager, and getDebugSummary reads them together with
 * static state, preferences, remote config and system services. A few values are read up front,
 * outside the guarded block. Each section is then appended in a fixed order. Any section whose row
 * list ends up empty is dropped before the list is returned.
 */
package com.daltanor.bianca.ui.settings.dev

import android.content.Context
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.os.Build
import android.util.Size
import android.util.SizeF
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.NexusReceiver
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDefaultDisplayRefreshRateHz
import com.daltanor.bianca.common.extension.getInputManger
import com.daltanor.bianca.common.extension.getOneplusUsbOtgChecked
import com.daltanor.bianca.common.extension.getTotalMemory
import com.daltanor.bianca.common.extension.hasDrawOverlayPermission
import com.daltanor.bianca.common.extension.hasUsageAccessPermission
import com.daltanor.bianca.common.extension.isAndroidGo
import com.daltanor.bianca.common.extension.isLowTierDevice
import com.daltanor.bianca.common.extension.isMidTierDevice
import com.daltanor.bianca.common.extension.isVibrateInputDevices
import com.daltanor.bianca.common.extension.ramTier
import com.daltanor.bianca.common.extension.usbManager
import com.daltanor.bianca.common.extension.vibrator
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.getRealWidth
import com.daltanor.bianca.common.extension.getRealHeight
import com.daltanor.bianca.common.extension.pxToDp
import com.daltanor.bianca.common.extension.getRazerProduct
import com.daltanor.bianca.common.extension.hasPermission
import com.daltanor.bianca.common.extension.inputDevices
import com.daltanor.bianca.common.extension.getInputDevices
import com.daltanor.bianca.common.extension.shortDescription
import com.daltanor.bianca.common.extension.hasGenericController
import com.daltanor.bianca.common.extension.usageStatsManager
import com.daltanor.bianca.common.extension.getLastUniquePackageNames
import com.daltanor.bianca.common.extension.toNumberString
import com.daltanor.bianca.common.extension.isUnitTestMode
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.RazerUsbDeviceManager
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.model.ControllerManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.getAttachedUsbDevice
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.device.interfaces.FirmwareUpdateSupported
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.model.device.interfaces.inputModeFeature
import com.daltanor.bianca.model.enums.PermissionType
import com.daltanor.bianca.model.enums.hasPermission
import com.daltanor.bianca.model.pref.OobePref
import com.daltanor.bianca.model.pref.UserPref
import com.daltanor.bianca.model.remoteconfig.RemoteConfig
import com.daltanor.bianca.model.remoteconfig.getAppConfig
import com.daltanor.bianca.model.remoteconfig.getPcAppMessages
import com.daltanor.bianca.model.remoteconfig.getRegion
import com.daltanor.bianca.model.remoteconfig.getVersion
import com.daltanor.bianca.overlay.OverlayHud
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.util.DisplayPopupFromBgPermissionUtils
import com.daltanor.bianca.util.defaultBrowser
import com.daltanor.bianca.util.getRazerEdgePcbSerial
import com.daltanor.bianca.util.isRazerEdgeDevice
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.toDebugJustTimeString
import com.daltanor.bianca.util.toDebugTimeString
import com.daltanor.bianca.util.toJsonString
import com.daltanor.bianca.util.toSizeString
import timber.log.Timber
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * Only the five properties are abstract; getDebugSummary is a default method, so an implementer
 * only supplies these sources and inherits the whole report.
 */
interface DebugSummaryHelper {

  /**
   * Used for every system service lookup, color, string resource and permission check in the
   * summary.
   */
  val debugContext: Context

  val localConfig: ILocalConfigManager

  val controllerManager: IControllerManager

  val discoveryRemoteDataSource: DiscoveryRemoteDataSource

  val packageLaunchManager: IPackageLaunchManager

  /**
   * Sections are appended in a fixed order inside one try block. If any step throws past its own
   * guard, no later section is added, a toast shows the message, and the sections gathered so far
   * are still returned. Cancellation is rethrown instead.
   */
  suspend fun getDebugSummary(): List<SummarySection> {
    // Accumulates sections in display order; on a caught failure it is returned as far as it got.
    val sections = mutableListOf<SummarySection>()
    val context = debugContext

    /* ktlint-disable max-line-length */

    val remoteConfig = RemoteConfig.getInstance()
    // A null USB manager yields an empty map, which leaves the first section empty so the final
    // filter removes it.
    val usbDeviceList: Map<String, UsbDevice> = context.usbManager()?.deviceList ?: emptyMap()
    val currentCountry = localConfig.firstLaunchCountry()
    val nexusApiEnv = localConfig.nexusApiEnv
    // These reads happen before the try block, so an exception from them or the lines above is not
    // caught by the handler below and reaches the caller.
    val gameListUrl = discoveryRemoteDataSource.getGameListUrl()

    // Checks run in order, so a device that reports both low and mid tier shows "LOW"; if neither
    // check passes it shows "HIGH".
    val deviceTier = when {
      context.isLowTierDevice() -> "LOW"
      context.isMidTierDevice() -> "MID"
      else -> "HIGH"
    }

    // May be null; the rows that use it then show false for the service and null for the two
    // capability checks.
    val vibrator = context.vibrator()

    try {

      // #region "usbManager.deviceList"
      run {
        // One row per USB device, titled with its deviceList key and colored by whether the app
        // holds permission for it.
        sections += SummarySection(
          "usbManager.deviceList",
          *usbDeviceList.map { (key, device) ->
            val razerProduct = device.getRazerProduct()
            val hasPermission = device.hasPermission(context)
            SummaryProp(
              title = key,
              value =
              "${device.productName}, vid:pid=${device.vendorId}:${device.productId}, hasPermission=$hasPermission (${razerProduct ?: "(not a razer product)"})",
              color =
              if (hasPermission) context.getColor(R.color.green_olive_drab) else context.getColor(R.color.colorPersianRed),
              isMultipleLine = false,
            )
          }.toTypedArray(),
        )
      }
      // #endregion

      // #region "ControllerManager"
      val controller = controllerManager.attachedController
      // The class-name row is always added, so this section is never removed by the empty-section
      // filter even when no detailed rows follow.
      run {
        val list = mutableListOf<SummaryProp>()
        list += SummaryProp("ControllerDevice", controller.javaClass.simpleName)
        // Only this controller type gets the detailed rows; any other attached controller is shown
        // by its class name alone.
        if (controller is ControllerDevice.RazerDevice) {
          val usbDevice: UsbDevice? = controller.product.getAttachedUsbDevice()
          val vidPid = "${controller.product.vid}:${controller.product.pid}"
          val isConnected = controller.isConnected()

          // Each query is only sent to a connected controller; failures are shown as their message
          val firmwareInfo: Pair<Any?, Any?> = if (isConnected) {
            try {
              // A null result from getOrNull becomes a pair of nulls, which the row below prints
              // as "null (null)"; a thrown error puts its message in both halves.
              controller.getFirmwareVersion().getOrNull().let { it?.version to it?.versionLabel }
            } catch (e: Throwable) {
              e.message to e.message
            }
          } else {
            "Not connected" to "Not connected"
          }

          val hwInfo: String? = if (isConnected) {
            // A failed query is caught here and its message is shown as the value.
            try {
              controller.getDeviceHWVersionID().value
            } catch (e: Throwable) {
              e.message
            }
          } else {
            "Not connected"
          }

          val serialNumber: String? = if (isConnected) {
            try {
              controller.getSerialNumber().value
            } catch (e: Throwable) {
              e.message
            }
          } else {
            "Not connected"
          }

          // Holds either a Boolean or an error message, and runs whether or not the controller is
          // connected; the && means the hardware-model check only runs on controllers that
          // implement the update interface.
          val canUpdate: Any? = try {
            controller is FirmwareUpdateSupported && controller.isFirmwareUpdateSupportedByHardwareModel()
          } catch (e: Throwable) {
            e.message
          }

          val interhapticsLibVersion: String =
            if (controller is InterhapticsSupported) controller.interhapticLibVersion else "n/a"

          val vibrateInputDevices = context.isVibrateInputDevices()
          // Comparing with true turns a null answer into false, so the row and its color always
          // show a Boolean.
          val hasPermission = controller.getHasPermission() == true

          // A missing input mode feature gives "(none)". A failed query throws, and only the outer
          // try catches it.
          val inputModeName =
            controller.inputModeFeature()?.getControllerInputMode()
              ?.name

          // Null when the product has no attached USB device, and the same null also skips the
          // per-device input listing further down.
          val deviceName = usbDevice?.deviceName

          list += SummaryProp(
            "product",
            context.getColor(R.color.colorPrincetonOrange),
            usbDevice?.productName ?: controller.product.productName,
            false,
          )
          list += SummaryProp("vid:pid", vidPid)
          list += SummaryProp("inputMode", inputModeName ?: "(none)")
          list += SummaryProp("deviceName", deviceName)
          // Null is shown as yellow with "n/a"; true is red and false is green.
          list += SummaryProp(
            "isVibrateInputDevices",
            when (vibrateInputDevices) {
              null -> Color.YELLOW
              true -> Color.RED
              false -> Color.GREEN
            },
            vibrateInputDevices ?: "n/a",
            false,
          )
          list += SummaryProp("controller.isConnected", if (isConnected) Color.GREEN else Color.RED, isConnected, false)
          list += SummaryProp("controller.hasPermission", if (hasPermission) Color.GREEN else Color.RED, hasPermission, false)
          // String templates and toString turn missing values into the text "null" rather than
          // failing.
          list += SummaryProp("firmwareVersion", Color.MAGENTA, "${firmwareInfo.first} (${firmwareInfo.second})", false)
          list += SummaryProp("hardwareVersion", Color.MAGENTA, hwInfo.toString(), false)
          list += SummaryProp("serialNumber", Color.MAGENTA, serialNumber.toString(), false)
          list += SummaryProp("firmwareUpdatable", Color.MAGENTA, canUpdate.toString(), false)
          list += SummaryProp("isConnectedWithNoInputController", controller.isConnectedWithNoInputController())
          list += SummaryProp("interhapticLibVersion", interhapticsLibVersion)
          list += SummaryProp("razerIotSdkVersion", "3.1.2.121200")
          // A failure while listing input devices is only logged, so rows already added in this
          // loop stay and later sections still run.
          if (usbDevice != null) {
            try {
              usbDevice.getInputDevices()?.forEachIndexed { index, device ->
                list += SummaryProp("inputDevice[$index]", device.shortDescription())
              }
            } catch (e: Throwable) {
              Timber.w(e)
            }
          }
        }

        sections += SummarySection("ControllerManager", *list.toTypedArray())
      }
      // #endregion

      // #region "InputDevices"
      run {
        // If inputDevices() throws, this section is skipped and only logged, unlike unguarded
        // steps that end the whole summary.
        try {
          sections += SummarySection(
            "InputDevices",
            *inputDevices().mapIndexed { index, device ->
              SummaryProp("inputDevice[$index]", device.shortDescription(), isMultipleLine = true)
            }.toTypedArray(),
          )
        } catch (e: Throwable) {
          Timber.w(e)
        }
      }
      // #endregion

      // #region "PackageLaunchManager"
      run {
        // Gives a fixed message when usage access is missing; otherwise it queries packages used
        // between the application's recorded creation time and now, and yields null if the usage
        // stats service is unavailable.
        fun getLastUniquePackageNameList(): Any? {
          return if (!context.hasUsageAccessPermission()) {
            "no usage access permission"
          } else {
            context.usageStatsManager()?.getLastUniquePackageNames(
              LongRange(BiancaApplication.onCreateTime, now()),
            )
          }
        }
        sections +=
          SummarySection(
            "PackageLaunchManager",
            *arrayOf(
              SummaryProp("lastLaunchPackage", packageLaunchManager.lastPackageLaunched),
              SummaryProp("lastUsagePackages", getLastUniquePackageNameList()),
            ),
          )
      }
      // #endregion

      // #region "ControllerManager.getChromaEffect"
      if (controller is ChromaSupported) {
        // A controller that supports chroma but is not of the detailed type counts as not
        // connected, so no chroma section is added for it.
        val isConnected = (controller as? ControllerDevice.RazerDevice)?.isConnected() == true
        if (isConnected) {
          // Each reply is cast to its expected event type; a reply of another type throws here,
          // and the outer catch then ends the summary with the sections gathered so far.
          sections +=
            SummarySection(
              "ControllerManager.getChromaEffect",
              *arrayOf(
                SummaryProp("effect", (controller.getInUsedChromaEffect() as UsbDeviceEvent.GetChromaEffect).effect),
                SummaryProp("brightness", (controller.getChromaBrightness() as UsbDeviceEvent.GetChromaBrightness).brightness),
              ),
            )
        }
      }
      // #endregion

      // #region "Build"
      run {
        sections +=
          SummarySection(
            "Nexus Build",
            *arrayOf(
              SummaryProp("VERSION_NAME", "4.0.1"),
              SummaryProp("VERSION_CODE", 4001002),
              SummaryProp("INTERNAL_VERSION", ".4001002"),
              SummaryProp("isUnitTestMode", isUnitTestMode()),
              SummaryProp("DEFAULT_NEXUS_API_ENV", "prod"),
              SummaryProp("DEFAULT_S3_ENV", "prod"),
              SummaryProp("BUILD_TIMESTAMP", Date(1736849926438L)),
            ),
          )
      }
      // #endregion

      // #region "Android Device"

      run {
        // Pixel sizes come from the real display width and height, and each side is converted to
        // dp separately for the next row.
        val realSize = Size(getRealWidth(), getRealHeight())
        val realSizeDp = SizeF(realSize.width.pxToDp(), realSize.height.pxToDp())
        // A failure here shows a debug toast and is logged; the row then prints "null" instead of
        // ending the summary.
        val defaultBrowser = try {
          context.defaultBrowser()
        } catch (e: Throwable) {
          debugToast(e.message)
          Timber.w(e)
          null
        }

        sections +=
          SummarySection(
            "Android Device",
            *arrayOf(
              SummaryProp("MANUFACTURER", Build.MANUFACTURER),
              SummaryProp("MODEL", Build.MODEL),
              SummaryProp("SDK_INT", Build.VERSION.SDK_INT),
              SummaryProp("CPU_ABI", Build.CPU_ABI),
              SummaryProp("CPU_ABI2", Build.CPU_ABI2),
              SummaryProp("SUPPORTED_ABIS", Build.SUPPORTED_ABIS.joinToString()),
              SummaryProp("os.arch", System.getProperty("os.arch")),
              SummaryProp("Android Go", context.isAndroidGo()),
              SummaryProp("refreshRate", Color.CYAN, "${context.getDefaultDisplayRefreshRateHz()}Hz", false),
              SummaryProp("density", context.getString(R.string.density)),
              SummaryProp("Device Tier", Color.MAGENTA, deviceTier, false),
              SummaryProp("RAM Tier", Color.CYAN, context.ramTier(), false),
              SummaryProp("TotalMemory", Color.CYAN, "${context.getTotalMemory()} (${context.getTotalMemory().toSizeString()})", false),
              SummaryProp("getOneplusUsbOtgChecked", context.getOneplusUsbOtgChecked()),
              SummaryProp("hasVibratorService", vibrator != null),
              SummaryProp("hasVibrator", vibrator?.hasVibrator()),
              SummaryProp("hasGenericController", context.getInputManger().hasGenericController()),
              SummaryProp("hasAmplitudeControl", vibrator?.hasAmplitudeControl()),
              SummaryProp(
                "isDisplayPopupFromBackgroundEnabled",
                DisplayPopupFromBgPermissionUtils.isDisplayPopupFromBackgroundEnabled(context),
              ),
              SummaryProp("realSize(px)", "${realSize.width}x${realSize.height}"),
              SummaryProp("realSize(dp)", "${realSizeDp.width.toNumberString()}x${realSizeDp.height.toNumberString()}"),
              SummaryProp("defaultBrowser", defaultBrowser.toString()),
              SummaryProp("isEdgeDevice", isRazerEdgeDevice()),
              SummaryProp("EdgePCBSerial", getRazerEdgePcbSerial()),
            ),
          )
      }
      // #endregion

      // #region "Prefs and LocalConfig"
      run {
        // Mixes values read before the try (API env, country, game list URL) with preference and
        // config values read directly here.
        sections +=
          SummarySection(
            "Pref and LocalConfig",
            *arrayOf(
              SummaryProp("allLegalTermsAccepted", UserPref.allLegalTermsAcceptedTime?.toDebugTimeString()),
              SummaryProp("nexusApiEnv(localConfig)", nexusApiEnv),
              SummaryProp("currentCountry(localConfig)", currentCountry),
              SummaryProp("gamelist", Color.CYAN, gameListUrl, false),
              SummaryProp("S3Env.endPoint(Firmware)", Color.YELLOW, localConfig.s3Env.endPoint, false),
              SummaryProp("isWelcomeCompleted(OobePref)", OobePref.isWelcomeCompleted),
              SummaryProp("completedOobeStates(OobePref)", OobePref.completedIntroStates.joinToString()),
            ),
          )
      }
      // #endregion

      // #region "RemoteConfig"
      run {
        // Optional remote-config parts are read with safe calls, so a missing part shows as a null
        // value rather than throwing.
        sections +=
          SummarySection(
            "remoteConfig",
            *arrayOf(
              SummaryProp("region", Color.MAGENTA, remoteConfig.getRegion(), false),
              SummaryProp("version", remoteConfig.getVersion()),
              SummaryProp("lastFetchTime", remoteConfig.fetchTimeMillis.toDebugTimeString()),
              SummaryProp("pc_app_messages.version", remoteConfig.getPcAppMessages()?.version),
              SummaryProp("appConfig", remoteConfig.getAppConfig()?.toJsonString()),
            ),
          )
      }
      // #endregion

      // #region "Status and global variables"
      run {
        // Long values are formatted as times, anything else with toString; for example, a last
        // attached USB device object is printed as text while a timestamp Long is shown as a time.
        fun toTimeOrJustString(value: Any): String =
          if (value is Long) value.toDebugJustTimeString() else value.toString()

        // Built before its extra rows exist; the three nested blocks below append to its list, so
        // its rows run status flags first, then receiver, USB manager and controller manager
        // times.
        val statusSection =
          SummarySection(
            "Status and global variables",
            *arrayOf(
              SummaryProp("hasDrawOverlayPermission", context.hasDrawOverlayPermission()),
              SummaryProp("OverlayHud.wasViewCreated", OverlayHud.wasViewCreated),
              SummaryProp("OverlayHud.registerCount", OverlayHud.registerCount),
            ),
          )

        // #region "NexusReceiver"
        run {
          // Pairs each label with a static value read at this moment; a null value skips
          // formatting and the row shows null.
          val lastInfoList =
            listOf(
              "lastAttachedUsbDevice" to NexusReceiver.lastAttachedUsbDevice,
              "lastAttachedAt" to NexusReceiver.lastAttachedAt,
              "lastDetachedAt" to NexusReceiver.lastDetachedAt,
            )
          // Each row title is prefixed with the owning class name so the similarly named
          // timestamps from the three sources stay distinct.
          lastInfoList.forEach { p ->
            statusSection.list += SummaryProp("NexusReceiver.${p.first}", p.second?.let { toTimeOrJustString(it) })
          }
        }
        // #endregion

        // #region "RazerUsbDeviceManager"
        run {
          // Same pattern as above for the USB device manager's five static timestamps, formatted
          // through the shared helper.
          val lastInfoList =
            listOf(
              "lastAttachedAt" to RazerUsbDeviceManager.lastAttachedAt,
              "lastDetachedAt" to RazerUsbDeviceManager.lastDetachedAt,
              "lastConnectedAt" to RazerUsbDeviceManager.lastConnectedAt,
              "lastDisconnectedAt" to RazerUsbDeviceManager.lastDisconnectedAt,
              "lastOpenUsbDeviceAt" to RazerUsbDeviceManager.lastOpenUsbDeviceAt,
            )
          lastInfoList.forEach { p ->
            statusSection.list += SummaryProp("RazerUsbDeviceManager.${p.first}", p.second?.let { toTimeOrJustString(it) })
          }
        }
        // #endregion

        // #region "ControllerManager"
        run {
          // Only two controller manager timestamps are listed; the section is appended to sections
          // after this block finishes.
          val lastInfoList =
            listOf(
              "lastUsbDeviceAttachedAt" to ControllerManager.lastUsbDeviceAttachedAt,
              "lastUsbDeviceDetachedAt" to ControllerManager.lastUsbDeviceDetachedAt,
            )
          lastInfoList.forEach { p ->
            statusSection.list += SummaryProp("ControllerManager.${p.first}", p.second?.let { toTimeOrJustString(it) })
          }
        }
        // #endregion

        sections += statusSection
      }
      // #endregion

      // #region Permissions
      run {
        // One row per PermissionType value, green when granted and red otherwise; with no enum
        // values the section would be empty and filtered out.
        sections += SummarySection(
          "Permissions",
          *PermissionType.values().map {
            val has = it.hasPermission(context)
            SummaryProp(
              title = it.displayName,
              color = if (has) Color.GREEN else Color.RED,
              value = has.toString(),
              isMultipleLine = false,
            )
          }.toTypedArray(),
        )
      }
    // #endregion
    } catch (t: Throwable) {
      // Cancellation is rethrown so a cancelled coroutine still stops rather than being shown as
      // an error toast.
      if (t is CancellationException) throw t
      // A throwable without a message is shown as "?".
      toast(t.message ?: "?")
    }

    // Removes sections that gathered no rows, such as an empty USB device list or an empty input
    // device list.
    return sections.filter { it.list.isNotEmpty() }
  }
}
