/*
 * Shows a FAQ screen whose one button opens the FAQ page in the in-app browser.
 */
package com.daltanor.bianca.ui.settings.faq

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.Web
import com.daltanor.bianca.common.extension.openInAppBrowser
import com.daltanor.bianca.common.ui.BaseFragment
import com.daltanor.bianca.databinding.FragmentFaqBinding

/**
 * A simple [Fragment] subclass.
 */
class FaqFragment : BaseFragment() {

    private lateinit var binding: FragmentFaqBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without being attached and then bound, so binding is set before
        // onViewCreated reads it. Because binding is lateinit, reading it any earlier would throw.
        binding = FragmentFaqBinding.bind(inflater.inflate(R.layout.fragment_faq, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireActivity throws if a click arrives after the fragment has been detached.
        binding.btnOpenFaq.setOnThrottledClickListener {
            requireActivity().openInAppBrowser(Web.FAQ)
        }
    }
}
