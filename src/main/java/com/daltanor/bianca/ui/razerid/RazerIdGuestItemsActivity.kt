/*
 * Builds the account screen shown to a guest as a fixed list of nav items. The list holds an
 * account header, a profile row, a "more" header, support, FAQ and about rows, and a sign-out row
 * between two spacers. createNavItems adds them one by one in that order. When user data arrives,
 * onUserDataLoaded finds the view holder with item id ID_ACCOUNT and fills its icon, its title
 * (from GetRazerId) and its email subtitle. onCreate reports the screen view to analytics, and
 * clicking the profile row sends its own analytics event.
 */
package com.daltanor.bianca.ui.razerid

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.analytics.ScreenView
import com.tallavik.android.core.UserDataV7
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItem
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItemHeader
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItemSignout
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItemSpacer
import com.tallavik.android.ui.activity.profilenav.databinding.ProfileNavItemSubtitle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the profile nav items in guest mode.
 */
@AndroidEntryPoint
class RazerIdGuestItemsActivity : Hilt_RazerIdGuestItemsActivity(), ScreenView {

    @Inject
    lateinit var razerIdManager: IRazerIdManager

    @Inject
    lateinit var analyticsManager: IAnalyticsManager

    /**
     * These two flags are read by the inherited screen: this one turns profile pubsub off, and the
     * next asks for web cookie injection.
     */
    override fun requiresProfilePubsub(): Boolean = false

    override fun requiresRazerIdWebCookieInjection(): Boolean = true

    override fun createNavItems() {
        addItem(
            ProfileNavItemHeader(
                this,
                com.daltanor.bianca.R.string.profile_nav_header_account,
                null
            )
        )

        // The profile row shows the profile_pic drawable. onUserDataLoaded later looks up the
        // icon, title and subtitle views of the ID_ACCOUNT item by id.
        addItem(
            ProfileNavItemSubtitle(
                this,
                0,
                com.daltanor.bianca.R.drawable.profile_pic,
                0,
                View.OnClickListener {
                    // Each tap on the profile row sends one RazerIdProfilePicClicked event.
                    analyticsManager.send(AnalyticsEvent.RazerIdProfilePicClicked())
                    debugToast("TODO: RazerIdProfilePicClicked")
                },
                0
            )
        )

        addItem(
            ProfileNavItemHeader(
                this,
                com.daltanor.bianca.R.string.profile_nav_header_more,
                null
            )
        )

        addItem(
            ProfileNavItem(
                SpannableString(getString(com.daltanor.bianca.R.string.customer_support)),
                null,
                View.OnClickListener { debugToast("TODO: custom_support") }
            )
        )

        addItem(
            ProfileNavItem(
                SpannableString(getString(com.daltanor.bianca.R.string.profile_nav_faq)),
                null,
                View.OnClickListener { onFaqClicked() }
            )
        )

        addItem(
            ProfileNavItem(
                SpannableString(getString(com.daltanor.bianca.R.string.profile_about)),
                null,
                View.OnClickListener { onAboutClicked() }
            )
        )

        // The same spacer height is used above and below the sign-out row.
        addItem(
            ProfileNavItemSpacer(
                this,
                com.daltanor.bianca.R.dimen.profile_nav_item_spacer_signout_height
            )
        )

        addItem(ProfileNavItemSignout(View.OnClickListener { onSignOut() }))

        addItem(
            ProfileNavItemSpacer(
                this,
                com.daltanor.bianca.R.dimen.profile_nav_item_spacer_signout_height
            )
        )
    }

    override fun guestAboutClicked() {
        debugToast("TODO: guestAboutClicked")
    }

    override fun guestFaqClicked() {
        debugToast("TODO: guestFaqClicked")
    }

    private fun onAboutClicked() {
        debugToast("TODO: about")
    }

    private fun onFaqClicked() {
        debugToast("TODO: onFaqClicked")
    }

    private fun onSignOut() {
        debugToast("TODO: onSignOut")
    }

    /**
     * Left empty, so no extra cleanup runs for this screen when the user becomes unauthorized.
     */
    override fun userUnauthorized_cleanup_time() {}

    /**
     * Override this to handle the 'loaded' userDataV7.
     *
     * @param userData The user data.
     */
    override fun onUserDataLoaded(userData: UserDataV7?) {
        // Null user data leaves the row as it is.
        if (userData == null) return

        // If no view holder with item id ID_ACCOUNT is found, nothing is updated.
        val profileViewHolder =
            getViewHolderByItemId(ID_ACCOUNT) ?: return

        // Each view is looked up by id and may be absent. The avatar is set on its own, even when
        // the title or subtitle views are missing.
        var profilePicIcon: SimpleDraweeView? =
            profileViewHolder.itemView.findViewById(com.daltanor.bianca.R.id.profile_nav_item_icon)

        if (null != profilePicIcon) {
            profilePicIcon.setImageURI(userData.GetAvatarUrl())
        }

        val profileTitle: TextView? =
            profileViewHolder.itemView.findViewById(com.daltanor.bianca.R.id.profile_nav_item_title)
        val profileSubTitle: TextView? =
            profileViewHolder.itemView.findViewById(com.daltanor.bianca.R.id.profile_nav_item_subtitle)
        // Title and subtitle are updated only together, and only when both views exist.
        if (profileTitle != null && profileSubTitle != null) {
            // Make sure the profile title and subtitle are visible before we set the texts.
            profileSubTitle.visible()
            profileTitle.visible()

            profileTitle.text = userData.GetRazerId()

            // The email is the primary email's Login. With no primary email, or a null or empty
            // login, the subtitle keeps its earlier text while the title still shows the
            // GetRazerId value.
            var email: String? = null
            val emailAccount = userData.GetPrimaryEmail()
            if (null != emailAccount) {
                email = emailAccount.Login
            }
            if (!TextUtils.isEmpty(email)) {
                profileSubTitle.text = email
            }
        }
    }

    /**
     * super.onCreate runs first because Hilt injects the fields there, and analyticsManager must
     * be set before it is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Report this screen view to analytics.
        analyticsManager.send(this)
    }

    companion object {
        /**
         * The item id passed to getViewHolderByItemId in onUserDataLoaded.
         */
        private const val ID_ACCOUNT = 0
    }
}
