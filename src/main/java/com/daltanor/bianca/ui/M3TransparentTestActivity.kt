/*
 * A small test activity that inflates its own layout and sets it as the content view, and
 * overrides the DynamicThemeActivity property isThemeTransparentBackground to true.
 */
package com.daltanor.bianca.ui

import android.os.Bundle
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.databinding.M3ActivityTransparentTestBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity

class M3TransparentTestActivity : BaseActivity(), DynamicThemeActivity {
    private lateinit var binding: M3ActivityTransparentTestBinding

    override val isThemeTransparentBackground: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityTransparentTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
