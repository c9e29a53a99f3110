/*
 * Shows a feedback screen whose one button starts FeedbackActivity.
 */
package com.daltanor.bianca.ui.settings.feedback

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.BaseFragment
import com.daltanor.bianca.databinding.FragmentFeedbackBinding

/**
 * A simple [Fragment] subclass.
 */
class FeedbackFragment : BaseFragment() {

    private lateinit var binding: FragmentFeedbackBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without being attached and then bound, so binding is set before
        // onViewCreated reads it. Reading the lateinit binding any earlier would throw.
        binding = FragmentFeedbackBinding.bind(inflater.inflate(R.layout.fragment_feedback, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireContext throws if the click arrives after the fragment has been detached from its
        // context.
        binding.btnOpenFeedback.setOnThrottledClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
    }
}
