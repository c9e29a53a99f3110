/*
 * Shows a customer support screen with two buttons that both open CustomerSupportActivity, passing
 * a "share_log" boolean extra of false or true depending on which button was tapped. The binding
 * is created in onCreateView and the listeners are attached in onViewCreated, which runs later, so
 * the binding is ready by then.
 */
package com.daltanor.bianca.ui.settings.customersupport

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.BaseFragment
import com.daltanor.bianca.databinding.FragmentCustomerSupportBinding

class CustomerSupportFragment : BaseFragment() {

    private lateinit var binding: FragmentCustomerSupportBinding

    private fun goToCustomerSupportActivity(shareLog: Boolean) {
        val intent = Intent(requireContext(), CustomerSupportActivity::class.java)
        intent.putExtra("share_log", shareLog)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false because the fragment manager adds the returned root
        // view to the container itself.
        binding = FragmentCustomerSupportBinding.bind(
            inflater.inflate(R.layout.fragment_customer_support, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnDoNotShare.setOnThrottledClickListener { goToCustomerSupportActivity(false) }
        binding.btnShare.setOnThrottledClickListener { goToCustomerSupportActivity(true) }
    }
}
