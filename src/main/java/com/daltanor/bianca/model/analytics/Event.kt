/*
 * Defines the analytics events the app reports, each a nested subclass that fixes an event name
 * and a set of key-value parameters. Subclasses pass their name and pairs to the shared
 * constructor, which exposes them through name and paramsList, and toString renders both for
 * logging. Objects serve events with no parameters, and classes serve those built from arguments.
 * Null values are kept as pairs rather than dropped.
 */
package com.daltanor.bianca.model.analytics

import androidx.annotation.Keep
import com.daltanor.bianca.common.extension.toProductString
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.enums.StreamingTarget
import com.daltanor.bianca.ui.landing.model.StreamType
import com.daltanor.bianca.ui.oobe.OobePermission

@Keep
@Suppress("ClassName")
abstract class Event private constructor(val name: String, vararg params: Pair<String, Any?>) : AnalyticsData {

    /**
     * Built from the vararg array on first access and cached afterwards; an event with no pairs
     * gives an empty list.
     */
    val paramsList: List<Pair<String, Any?>> by lazy { listOf(*params) }

    /**
     * The product name goes through condense only when present; a null name yields a null
     * product_string value.
     */
    @Keep
    class OnAppForeground(attachedProductName: String?) : Event(
        "on_app_foreground",
        "product_string" to attachedProductName?.condense()
    )

    @Keep
    object ManageGamesClicked : Event("manage_games_clicked")

    @Keep
    class RazerIdProfilePicClicked : Event("razerid_profile_pic_clicked")

    @Keep
    object MoreGamesClicked : Event("more_games_clicked")

    /**
     * inputMode and controller default to null, and their pairs are still sent with null values.
     */
    @Keep
    class PackageLaunched(
        pkgName: String,
        withVirtualController: Boolean,
        inputMode: String? = null,
        controller: ControllerDevice? = null
    ) : Event(
        "pkg_launched",
        "pkg_name" to pkgName,
        "with_vc" to withVirtualController,
        "input_mode" to inputMode,
        "product_string" to controller?.toProductString()
    )

    /**
     * product has a default but isStuck does not, so callers that omit product must pass isStuck
     * by name.
     */
    @Keep
    class ControllerConnected(product: String? = null, isStuck: Boolean) : Event(
        "controller_connected",
        "is_stuck" to isStuck,
        "product_string" to product
    )

    @Keep
    class GameFav(pkgName: String) : Event(
        "game_fav",
        "pkg_name" to pkgName
    )

    @Keep
    class GenreClicked(gid: String) : Event(
        "genre_clicked",
        "gid" to gid
    )

    @Keep
    class ArticleViewClicked(id: String) : Event("article_view_clicked", "id" to id)

    @Keep
    class FocusableNodeClicked(id: String) : Event("focusable_node_clicked", "id" to id)

    /**
     * Logged under article_dismiss_clicked, not a name derived from the class.
     */
    @Keep
    class ArticleHideClicked(id: String) : Event("article_dismiss_clicked", "id" to id)

    @Keep
    class GameUnfav(pkgName: String) : Event(
        "game_unfav",
        "pkg_name" to pkgName
    )

    @Keep
    class GamePlay(pkgName: String) : Event(
        "game_play",
        "pkg_name" to pkgName
    )

    @Keep
    class AudioHapticsToggled(pkgName: String, isChecked: Boolean) : Event(
        "haptics_toggle",
        "pkg_name" to pkgName, "is_checked" to isChecked
    )

    @Keep
    class AutoXInputModeLandingToggle(
        pkgName: String,
        isChecked: Boolean
    ) : Event(
        "auto_xinput_mode_landing_toggle",
        "pkg_name" to pkgName, "is_checked" to isChecked
    )

    @Keep
    class VirtualControllerToggled(pkgName: String, isChecked: Boolean) : Event(
        "vc_toggle",
        "pkg_name" to pkgName, "is_checked" to isChecked
    )

    @Keep
    class LaunchOptionsClicked(pkgName: String) : Event(
        "launch_options_clicked",
        "pkg_name" to pkgName
    )

    @Keep
    class GooglePlayStore(pkgName: String) : Event(
        "google_playstore_launched",
        "pkg_name" to pkgName
    )

    @Keep
    class NoneSelected(pkgName: String) : Event(
        "none_selected",
        "pkg_name" to pkgName
    )

    @Keep
    class GameClicked(pkgName: String, isRemote: Boolean) : Event(
        "game_clicked",
        "pkg_name" to pkgName,
        "is_remote" to isRemote
    )

    @Keep
    class GameInstallingClicked(pkgName: String) : Event(
        "game_installing_clicked",
        "pkg_name" to pkgName
    )

    @Keep
    object PCMoreGamesClicked : Event("pc_more_games_clicked")

    @Keep
    class ControllerDetached(product: String? = null) : Event(
        "controller_detached",
        "product_string" to product
    )

    @Keep
    class ControllerAttached(product: String? = null) : Event(
        "controller_attached",
        "product_string" to product
    )

    @Keep
    class FacebookLinked(isLinked: Boolean) : Event("facebook_linked", "is_linked" to isLinked)

    @Keep
    class YouTubeLinked(isLinked: Boolean) : Event("youtube_linked", "is_linked" to isLinked)

    /**
     * Uses the enum constant's name, so renaming a StreamType constant changes the logged value.
     */
    @Keep
    class StartStream(platform: StreamType) : Event("start_stream", "platform" to platform.name)

    @Keep
    class RequestPlatformLive(platform: StreamingTarget) : Event(
        "request_platform_live",
        "platform" to platform.name
    )

    /**
     * Parameters are three fixed pairs followed by one pair per permission, keyed by its enum
     * name, so two permissions give five pairs. The list is spread into the vararg, and repeated
     * permissions stay as separate pairs.
     */
    @Keep
    class OobeCompleted(
        controller: ControllerDevice? = null,
        isWelcomeCompleted: Boolean,
        isIntroCompleted: Boolean,
        permissions: List<Pair<OobePermission, Any?>>
    ) : Event(
        "oobe_completed",
        *(arrayListOf<Pair<String, Any?>>(
            "product_string" to controller?.toProductString(),
            "welcome_completed" to isWelcomeCompleted,
            "intro_completed" to isIntroCompleted
        ).also { list -> permissions.forEach { list.add(it.first.name to it.second) } }
                    .toTypedArray())
    )

    /**
     * For example, GameFav("a.b") prints Event(name='game_fav', params=[(pkg_name, a.b)]).
     */
    override fun toString(): String {
        return "Event(name='$name', params=$paramsList)"
    }
}
