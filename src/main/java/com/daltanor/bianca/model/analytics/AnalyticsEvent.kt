/*
 * Defines the app's analytics events as a sealed hierarchy. Each subtype fixes an event name and a
 * flat list of key/value parameters, and most also set a category, label and JSON dimension. Every
 * event except RazerIdProfilePicClicked extends BaseKinesisAnalyticsEvent. That base hands the
 * name and parameters up to AnalyticsEvent and exposes category, action, label, value, dimension,
 * timestamp, uuid and two property-inclusion flags through KinesisAnalyticsData. Parameters are
 * fixed when an event is built, while each getter-style eventDimension builds a new JSONObject on
 * every read, so device, locale and install state are sampled at read time. Events without
 * per-occurrence data are objects; the rest are classes.
 */
package com.daltanor.bianca.model.analytics

import android.hardware.usb.UsbDevice
import android.os.Build
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.bigdata.model.KinesisAnalyticsData
import com.daltanor.bianca.common.NeuronUtil
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.model.DisplayModeOption
import com.daltanor.bianca.model.VideoFormat
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.StreamingTarget
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.oobe.OobePermission
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Base of all analytics events: an event name plus its parameters.
 */
sealed class AnalyticsEvent(val name: String, vararg params: Pair<String, Any?>) : AnalyticsData {
    /**
     * Built on first access by copying the vararg array into a read-only list. Order and any
     * repeated keys are kept as the subclass passed them.
     */
    val paramsList by lazy { listOf(*params) }

    /**
     * Pairs print as (key, value), so GamePlay("com.example.game", c) gives
     * Event(name='game_play', params=[(pkg_name, com.example.game)]).
     */
    override fun toString(): String {
        return "Event(name='$name', params=$paramsList)"
    }

    /**
     * The version string is built once, when the companion is first used, and shared by
     * AppInformation and OnAppForeground as app_version. For example, name 1.4.0 and code 140 give
     * "1.4.0 140".
     */
    companion object {
        // app version name followed by the version code
        val appVersionBigDataFormat = "${BuildConfig.VERSION_NAME} ${BuildConfig.VERSION_CODE}"
    }


    /**
     * Singleton with no parameters, no label and category App. EVENT_NAME must be qualified in the
     * supertype call because that call is outside the object body. Being const, its value is
     * usable before the object itself is initialized.
     */
    object AppInformation :
        BaseKinesisAnalyticsEvent(name = AppInformation.EVENT_NAME, eventCategory = Category.App) {
        /**
         * A getter rather than a stored value, so each read builds a new JSONObject with the
         * current default locale and time zone.
         */
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("os", "Android")
                put("os_version", Build.VERSION.RELEASE)
                put("sdk_int", Build.VERSION.SDK_INT.toString())
                put("app_version", appVersionBigDataFormat)
                // SOC_MANUFACTURER and SOC_MODEL exist only from API 31 (S). On older devices
                // these two keys are left out entirely rather than sent as null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    put("soc_manufacturer", Build.SOC_MANUFACTURER)
                    put("soc_model", Build.SOC_MODEL)
                }
                put("build_product", Build.PRODUCT)
                put("brand", Build.BRAND)
                put("phone_model", Build.MODEL)
                put("manufacturer", Build.MANUFACTURER)
                put("os_build", Build.ID)
                // This is only the language code of the default locale, for example "en", not the
                // full locale tag.
                put("language", Locale.getDefault().language)
                put("time_zone", TimeZone.getDefault().id)
                // Index 0 is the device's most preferred ABI.
                put("processor_architecture", Build.SUPPORTED_ABIS[0])
            }

        private const val EVENT_NAME = "AppInformation"
    }

    /**
     * Per-occurrence event with controller properties requested. Its single parameter is the
     * attached product name passed through condense(); a null name gives a null parameter value,
     * because the safe call skips condense().
     */
    class OnAppForeground(attachedProductName: String?) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.App,
            isEventWithControllerProps = true,
            params = arrayOf(
                "product_string" to attachedProductName?.condense(),
            )
        ) {
        /**
         * Rebuilt on every read with the same keys and sources as AppInformation's dimension.
         */
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("os", "Android")
                put("os_version", Build.VERSION.RELEASE)
                put("sdk_int", Build.VERSION.SDK_INT.toString())
                put("app_version", appVersionBigDataFormat)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    put("soc_manufacturer", Build.SOC_MANUFACTURER)
                    put("soc_model", Build.SOC_MODEL)
                }
                put("build_product", Build.PRODUCT)
                put("brand", Build.BRAND)
                put("phone_model", Build.MODEL)
                put("manufacturer", Build.MANUFACTURER)
                put("os_build", Build.ID)
                put("language", Locale.getDefault().language)
                put("time_zone", TimeZone.getDefault().id)
                put("processor_architecture", Build.SUPPORTED_ABIS[0])
            }

        companion object {
            private const val EVENT_NAME = "on_app_foreground"
        }
    }


    /**
     * Parameters are the product string, the two completion flags, then one pair per permission
     * keyed by the enum constant's name. A list with two permissions therefore yields five
     * parameters.
     */
    class OobeCompleted(
        controller: ControllerDevice? = null,
        val isWelcomeCompleted: Boolean,
        val isIntroCompleted: Boolean,
        val permissions: List<Pair<OobePermission, Boolean>>
    ) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Tutorial,
        isEventWithControllerProps = true,
        params = arrayOf(
            "product_string" to controller?.toProductString(),
            "welcome_completed" to isWelcomeCompleted,
            "intro_completed" to isIntroCompleted,
            *permissions.map { it.first.name to (it.second) }.toTypedArray(),
        )
    ) {

        // Keys here use a different spelling from the parameters (WelcomeCompleted vs
        // welcome_completed). If the same permission appears twice, JSONObject.put overwrites, so
        // the last value wins here while paramsList keeps both pairs.
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("WelcomeCompleted", isWelcomeCompleted)
                put("IntroCompleted", isIntroCompleted)
                permissions.forEach {
                    put(it.first.name, it.second)
                }
            }

        companion object {
            private const val EVENT_NAME = "oobe_completed"
        }
    }


    /**
     * Keeps the UsbDevice itself, so the dimension reads its ids at each access. The product
     * string parameter is computed once at construction.
     */
    class ControllerAttached(val usbDevice: UsbDevice) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Controller,
            isEventWithControllerProps = true,
            params = arrayOf(
                "product_string" to usbDevice.toProductString(),
            )
        ) {

        override val eventDimension: Any?
            get() = JSONObject().apply {
                // productId and vendorId are stored as JSON numbers. UsbDevice.productName may be
                // null, and org.json's put with a null value removes the key, so ProductName is
                // then absent.
                put("PID", usbDevice.productId)
                put("VID", usbDevice.vendorId)
                put("ProductName", usbDevice.productName)
            }

        companion object {
            private const val EVENT_NAME = "controller_attached"
        }
    }


    /**
     * No dimension override, so eventDimension keeps the base default of null. isStuck picks the
     * label: true gives "is_stuck" and false gives "not_stuck". The same flag is also sent as a
     * parameter.
     */
    class ControllerConnected(
        product: String? = null,
        val isStuck: Boolean
    ) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Controller,
        isEventWithControllerProps = true,
        eventLabel = if (isStuck) "is_stuck" else "not_stuck",
        params = arrayOf(
            "is_stuck" to isStuck,
            "product_string" to product,
        )
    ) {
        companion object {
            private const val EVENT_NAME = "controller_connected"
        }
    }

    /**
     * Unlike ControllerAttached and ControllerConnected, this leaves isEventWithControllerProps at
     * its false default and sets neither label nor dimension.
     */
    class ControllerDetached(product: String? = null) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Controller,
            params = arrayOf(
                "product_string" to product,
            )
        ) {

        companion object {
            private const val EVENT_NAME = "controller_detached"
        }
    }


    /**
     * The id is carried twice, as the only parameter and as the only dimension key.
     */
    class ArticleViewClicked(val id: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "id" to id,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("id", id)
            }

        companion object {
            private const val EVENT_NAME = "article_view_clicked"
        }
    }

    /**
     * Reported under the name article_dismiss_clicked, with the same id-only payload as
     * ArticleViewClicked.
     */
    class ArticleHideClicked(val id: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "id" to id,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("id", id)
            }

        companion object {
            private const val EVENT_NAME = "article_dismiss_clicked"
        }
    }

    /**
     * Category comes from the caller instead of being fixed. The same game_play name can therefore
     * be filed under any Category value.
     */
    class GamePlay(val pkgName: String, val category: Category) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = category,
            params = arrayOf(
                "pkg_name" to pkgName,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "game_play"
        }
    }

    /**
     * The gid is sent as a parameter, as the dimension and as the label.
     */
    class GenreClicked(val gid: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "gid" to gid,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("gid", gid)
            }
        /**
         * The base eventLabel is an open override, so this getter replaces it. The label always
         * equals gid; for example, gid "12" gives label "12".
         */
        override val eventLabel: String
            get() = gid

        companion object {
            private const val EVENT_NAME = "genre_clicked"
        }
    }

    /**
     * Carries only pkg_name, both as a parameter and in the dimension.
     */
    class GameInstallingClicked(val pkgName: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "pkg_name" to pkgName,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "game_installing_clicked"
        }
    }

    /**
     * Same pkg_name-only payload, reported as google_playstore_launched.
     */
    class GooglePlayStore(val pkgName: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "pkg_name" to pkgName,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "google_playstore_launched"
        }
    }


    /**
     * isRemote picks the label: true gives "is_remote" and false gives "not_remote". It is also a
     * parameter, but the dimension below holds only pkg_name.
     */
    class GameClicked(val pkgName: String, val isRemote: Boolean) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Landing,
            eventLabel = if (isRemote) "is_remote" else "not_remote",
            params = arrayOf(
                "pkg_name" to pkgName,
                "is_remote" to isRemote,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "game_clicked"
        }
    }

    /**
     * GameFav and GameUnfav share the same pkg_name-only shape and differ only in event name.
     */
    class GameFav(val pkgName: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "pkg_name" to pkgName,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "game_fav"
        }
    }

    class GameUnfav(val pkgName: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "pkg_name" to pkgName,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "game_unfav"
        }
    }


    /**
     * Carries only pkg_name, like NoneSelected below.
     */
    class LaunchOptionsClicked(val pkgName: String) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Landing,
            params = arrayOf(
                "pkg_name" to pkgName,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "launch_options_clicked"
        }
    }

    /**
     * Reported as none_selected with the package name in both parameters and dimension.
     */
    class NoneSelected(val pkgName: String) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        params = arrayOf(
            "pkg_name" to pkgName,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
            }

        companion object {
            private const val EVENT_NAME = "none_selected"
        }
    }


    /**
     * isChecked picks the label, "is_checked" or "not_checked", and appears in both the parameters
     * and the dimension next to pkg_name.
     */
    class VirtualControllerToggled(val pkgName: String, val isChecked: Boolean) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Landing,
            eventLabel = if (isChecked) "is_checked" else "not_checked",
            params = arrayOf(
                "pkg_name" to pkgName,
                "is_checked" to isChecked,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
                put("is_checked", isChecked)
            }

        companion object {
            private const val EVENT_NAME = "vc_toggle"
        }
    }

    /**
     * Same shape and labels as VirtualControllerToggled, under a different event name.
     */
    class AutoXInputModeLandingToggle(val pkgName: String, val isChecked: Boolean) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Landing,
            eventLabel = if (isChecked) "is_checked" else "not_checked",
            params = arrayOf(
                "pkg_name" to pkgName,
                "is_checked" to isChecked,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
                put("is_checked", isChecked)
            }

        companion object {
            private const val EVENT_NAME = "auto_xinput_mode_landing_toggle"
        }
    }

    /**
     * No params are passed, so paramsList is empty and all data lives in the dimension. A null
     * inputMode or controller makes put remove that key, so the dimension may hold only pkg_name
     * and with_vc.
     */
    class PackageLaunched(
        val pkgName: String,
        val withVirtualController: Boolean,
        val inputMode: String? = null,
        val controller: ControllerDevice? = null
    ) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Landing,
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("pkg_name", pkgName)
                put("with_vc", withVirtualController)
                put("input_mode", inputMode)
                put("product_string", controller?.toProductString())
            }

        companion object {
            private const val EVENT_NAME = "pkg_launched"
        }
    }


    /**
     * platform is put as the StreamType value itself rather than its name. PcGameLaunched, by
     * contrast, stores videoFormat.name.
     */
    class StartStream(val platform: StreamType) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Settings
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("platform", platform)
            }

        companion object {
            private const val EVENT_NAME = "start_stream"
        }
    }

    /**
     * Only the label carries data: true gives "is_linked" and false gives "un_linked". There are
     * no parameters or dimension.
     */
    class YouTubeLinked(val isLinked: Boolean) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Settings,
        eventLabel = if (isLinked) "is_linked" else "un_linked"
    ) {
        companion object {
            private const val EVENT_NAME = "youtube_linked"
        }
    }

    /**
     * Same label rule as YouTubeLinked, with no parameters or dimension.
     */
    class FacebookLinked(val isLinked: Boolean) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Settings,
        eventLabel = if (isLinked) "is_linked" else "un_linked"
    ) {
        companion object {
            private const val EVENT_NAME = "facebook_linked"
        }
    }

    /**
     * Same pattern as StartStream, but takes a StreamingTarget, which is put as the value itself.
     */
    class RequestPlatformLive(val platform: StreamingTarget) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Settings
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("platform", platform)
            }

        companion object {
            private const val EVENT_NAME = "request_platform_live"
        }
    }

    /**
     * Filed under the Landing category. The flag sets the label and appears in both the parameters
     * and the dimension.
     */
    class AudioHapticsToggled(val isChecked: Boolean) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Landing,
        eventLabel = if (isChecked) "is_checked" else "not_checked",
        params = arrayOf(
            "is_checked" to isChecked,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("is_checked", isChecked)
            }

        companion object {
            private const val EVENT_NAME = "haptics_toggle"
        }
    }

    /**
     * The three flags use identical keys in the parameters and the dimension, and no label is set.
     */
    class NeuronHostPaired(
        val isRazerIDSignIn: Boolean,
        val isPairWithPin: Boolean,
        val isAutomatic: Boolean
    ) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Neuron,
            params = arrayOf(
                "is_razer_id_signed_in" to isRazerIDSignIn,
                "pair_with_pin" to isPairWithPin,
                "is_automatic" to isAutomatic,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("is_razer_id_signed_in", isRazerIDSignIn)
                put("pair_with_pin", isPairWithPin)
                put("is_automatic", isAutomatic)
            }

        companion object {
            private const val EVENT_NAME = "neuron_host_paired"
        }
    }

    /**
     * A single flag, sent under the same key in both places.
     */
    class NeuronHostUnpaired(val isHostOnline: Boolean) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Neuron,
            params = arrayOf(
                "is_host_online" to isHostOnline,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("is_host_online", isHostOnline)
            }

        companion object {
            private const val EVENT_NAME = "neuron_host_unpaired"
        }
    }

    /**
     * The version name becomes the label and a parameter, and the version code is only a
     * parameter. For example, ("3.2.0", 320) gives label "3.2.0", params neuron_app_version=3.2.0
     * and neuron_app_version_code=320, and a dimension holding only the name.
     */
    class NeuronInstalled(val neuronClientVersion: Pair<String, Long>) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Neuron,
            eventLabel = neuronClientVersion.first,
            params = arrayOf(
                "neuron_app_version" to neuronClientVersion.first,
                "neuron_app_version_code" to neuronClientVersion.second,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("neuron_app_version", neuronClientVersion.first)
            }

        companion object {
            /**
             * This EVENT_NAME is public, unlike the private ones in the other events, so code
             * outside the class can read it.
             */
            const val EVENT_NAME = "neuron_installed"
        }
    }

    /**
     * The duration is turned into the label string, so 86400000 ms gives label "86400000". It is
     * also sent as a Long in the parameters and dimension.
     */
    class NeuronUninstalled(val neuronInstalledDurationMs: Long) :
        BaseKinesisAnalyticsEvent(
            name = EVENT_NAME,
            eventCategory = Category.Neuron,
            eventLabel = neuronInstalledDurationMs.toString(),
            params = arrayOf(
                "neuron_installed_duration_ms" to neuronInstalledDurationMs,
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("neuron_installed_duration_ms", neuronInstalledDurationMs)
            }

        companion object {
            private const val EVENT_NAME = "neuron_uninstalled"
        }
    }

    /**
     * gameName is used only as the label and is not kept as a property. Controller properties are
     * requested.
     */
    class PcGameClicked(gameName: String, val isNeuronAppInstalled: Boolean) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Neuron,
        eventLabel = gameName,
        isEventWithControllerProps = true,
        params = arrayOf(
            "neuron_app_installed" to isNeuronAppInstalled,
        )
    ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("neuron_app_installed", isNeuronAppInstalled)
            }

        companion object {
            private const val EVENT_NAME = "pc_game_clicked"
        }
    }

    /**
     * The default for neuronAppVersion calls NeuronUtil.getNeuronVersion() on every construction
     * that omits it. The parameters carry its code while the dimension carries its name; when it
     * is null, the parameter value is null and put drops the dimension key.
     */
    class PcGameLaunched(
        gameName: String,

        val hostVersion: String,
        val displayModeOption: DisplayModeOption,
        val videoBitrateKbps: Int,
        val videoFormat: VideoFormat,
        val isUseHdr: Boolean,
        val neuronAppVersion: Pair<String, Long>? = NeuronUtil.getNeuronVersion()
    ) : BaseKinesisAnalyticsEvent(
        name = EVENT_NAME,
        eventCategory = Category.Neuron,
        eventLabel = gameName,
        isEventWithControllerProps = true,
        params = arrayOf(
            "neuron_host_version" to hostVersion,
            "neuron_app_version_code" to neuronAppVersion?.second,
            "display_mode" to displayModeOption.displayModeName,
            "bitrate_kbps" to videoBitrateKbps,
            "video_format" to videoFormat.name,
            "hdr" to isUseHdr,
        )
    ) {
        /**
         * Keys mirror the parameters except that the version name replaces the version code.
         */
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("neuron_host_version", hostVersion)
                put("neuron_app_version", neuronAppVersion?.first)
                put("display_mode", displayModeOption.displayModeName)
                put("bitrate_kbps", videoBitrateKbps)
                put("video_format", videoFormat.name)
                put("hdr", isUseHdr)
            }

        companion object {
            private const val EVENT_NAME = "pc_game_launched"
        }
    }

    /**
     * Extends AnalyticsEvent directly, so it is AnalyticsData but not KinesisAnalyticsData. It has
     * no category, label or dimension, only a name and an empty parameter list.
     */
    class RazerIdProfilePicClicked :
        AnalyticsEvent(name = EVENT_NAME) {
        companion object {
            private const val EVENT_NAME = "razerid_profile_pic_clicked"
        }
    }

    /**
     * Fixed label "true", category Others, and no parameters or dimension.
     */
    object MoreGamesClicked : BaseKinesisAnalyticsEvent(
        name = MoreGamesClicked.EVENT_NAME,
        eventCategory = Category.Others,
        eventLabel = "true"
    ) {
        private const val EVENT_NAME = "more_games_clicked"
    }

    /**
     * Same shape as MoreGamesClicked, reported as manage_games_clicked.
     */
    object ManageGamesClicked : BaseKinesisAnalyticsEvent(
        name = ManageGamesClicked.EVENT_NAME,
        eventCategory = Category.Others,
        eventLabel = "true"
    ) {
        private const val EVENT_NAME = "manage_games_clicked"
    }

    /**
     * The parameter is read once, when the object first initializes, and then stays fixed. The
     * dimension calls NeuronUtil.isNeuronInstalled() again on every read under the key
     * RemotePlayInstalled.
     */
    object PCMoreGamesClicked :
        BaseKinesisAnalyticsEvent(
            name = PCMoreGamesClicked.EVENT_NAME,
            eventCategory = Category.Others,
            eventLabel = "true",
            params = arrayOf(
                "is_remote_play_installed" to NeuronUtil.isNeuronInstalled(),
            )
        ) {
        override val eventDimension: Any?
            get() = JSONObject().apply {
                put("RemotePlayInstalled", NeuronUtil.isNeuronInstalled())
            }

        private const val EVENT_NAME = "pc_more_games_clicked"
    }

    /**
     * Builds an event from caller-supplied JSON, with category, name, timestamp, uuid, label and
     * value passed in directly. Every key of jsonObject, including name and uuid if present,
     * becomes a parameter, in the order of the object's key iterator.
     */
    class CustomJsonEvent @Throws(JSONException::class) constructor(
        category: Category,
        name: String,
        timestamp: Long,
        uuid: String,
        label: String?,
        value: String?,
        private val jsonObject: JSONObject
    ) :
        BaseKinesisAnalyticsEvent(
            name = name,
            eventCategory = category,
            eventLabel = label,
            eventValue = value,
            eventTimestamp = timestamp,
            eventUuid = uuid,
            params = arrayOf(
                *jsonObject.keys().asSequence().toList().map { it to jsonObject[it] }.toTypedArray(),
            )
        ) {
        // Stored once at construction, unlike the getter dimensions. Serializing and reparsing
        // makes a separate copy, so removing name and uuid leaves the caller's object and the
        // parameters untouched. The string parse can throw JSONException, which @Throws declares
        // to Java callers.
        override val eventDimension: JSONObject = JSONObject(jsonObject.toString()).apply {
            remove("name")
            remove("uuid")
        }
    }

    open class BaseKinesisAnalyticsEvent(
        name: String,
        @Transient override val eventCategory: Category,
        @Transient override val eventAction: String = name,
        @Transient override val eventLabel: String? = null,
        @Transient override val eventValue: Any? = null,
        @Transient override val eventDimension: Any? = null,
        @Transient override val eventTimestamp: Long? = null,
        @Transient override val eventUuid: String? = null,
        @Transient override val isEventWithControllerProps: Boolean = false,
        @Transient override val isEventWithUserProps: Boolean = false,
        vararg params: Pair<String, Any?>
    ) : AnalyticsEvent(name, *params), KinesisAnalyticsData
}
