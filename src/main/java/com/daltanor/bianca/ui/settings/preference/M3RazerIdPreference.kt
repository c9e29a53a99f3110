/*
 * Shows the account entry in one of two looks. setDefaultStatus puts in place the default avatar,
 * the generic account title and the summary line. setLoginUserStatus shows the given avatar and
 * display name and hides the summary. Each method sets all three views, so either one can follow
 * the other.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3PreferenceRazerIdBinding

/**
 * Account entry in Settings
 */
class M3RazerIdPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    val binding =
        M3PreferenceRazerIdBinding.inflate(LayoutInflater.from(context), this)

    fun setDefaultStatus() {
        binding.imgRazerIdAvatar.setImageDrawableRes(R.drawable.ic_user_profile_avatar_default)
        binding.tvRazerIdAccount.text = context.getString(R.string.razer_id_title)
        binding.tvRazerIdAccountSummary.visible()
    }

    fun setLoginUserStatus(displayRazerId: String?, avatarUrl: Uri?) {
        binding.imgRazerIdAvatar.setImageURI(avatarUrl)
        binding.tvRazerIdAccount.text = displayRazerId
        binding.tvRazerIdAccountSummary.gone()
    }
}
