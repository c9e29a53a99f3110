/*
 * Renders each Computer in a RecyclerView list as one multi-line text block of key=value pairs,
 * with up to two action buttons under it. onCreateViewHolder inflates the item layout, and
 * ViewHolder.bind builds an ordered list of SpanMeta pieces. joinAsSpannableString then joins them
 * into a single styled string. Taps on address links and buttons are passed out through the
 * OnItemClickListener given to the constructor, along with the bound Computer or the tapped
 * address.
 */
package com.daltanor.bianca.ui.neuron.startneuron

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.SpanMeta
import com.daltanor.bianca.common.ui.joinAsSpannableString
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemComputerBinding
import com.daltanor.bianca.model.AddressTuple
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.model.database.entities.getHostVariant

class ComputerAdapter(
    private val listener: OnItemClickListener
) : BaseDataAdapter<Computer>() {

    /**
     * The host screen implements these callbacks, and the item views below invoke them.
     */
    interface OnItemClickListener {
        fun onViewPcAppsClicked(computer: Computer)
        fun onPcAppClicked(computer: Computer, pcApp: PcApp)
        fun onAddressClicked(address: AddressTuple)
        fun onComputerActionClicked(computer: Computer)
    }

    /**
     * attachToParent is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemComputerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner, so bind can reach the adapter's listener.
     */
    inner class ViewHolder(
        private val binding: ItemComputerBinding
    ) : BaseDataViewHolder(binding) {

        /**
         * Runs on every rebind of a recycled holder, so each view property must be set on every
         * branch. Otherwise a view reused from another computer would keep that computer's text,
         * click handler or visibility.
         */
        override fun bind(
            computer: Computer,
            position: Int
        ) {
            binding.tvComputer.apply {
                // The pieces are concatenated in the order they are added. A SpanMeta with only
                // text uses the view's default colour.
                val spans = ArrayList<SpanMeta>()
                spans.add(SpanMeta("name="))
                spans.add(SpanMeta(computer.name.toString(), getColorExt(R.color.white_80t)))
                spans.add(SpanMeta(","))
                // When no parsed server version exists, the variant is an empty string. It matches
                // none of the cases below and is drawn in white.
                val hostVariant = computer.serverVersionParsed?.getHostVariant() ?: ""
                spans.add(SpanMeta("host_variant="))
                spans.add(
                    SpanMeta(
                        hostVariant,
                        when (hostVariant) {
                            "SUNSHINE" -> getColorExt(R.color.colorPrincetonOrange)
                            "SUNSHINE_RAZER_MOD" -> getColorExt(R.color.colorDummy6)
                            "CORTEX_PC" -> getColorExt(R.color.colorLimeGreen)
                            else -> getColorExt(R.color.colorWhite)
                        }
                    )
                )
                // Each non-null address among local, remote, manual and ipv6 adds a label, a link
                // and a trailing ", ". For example, with only local and ipv6 set the line reads
                // "addresses=(local=A, ipv6=B, )".
                spans.add(SpanMeta("\naddresses=("))
                // Each known address is shown as a clickable link
                computer.addresses?.local?.let { address ->
                    spans.add(SpanMeta("local=", getColorExt(R.color.white_80t)))
                    // The click lambda captures this address value, so a tap reports the tuple
                    // that was displayed when bind ran.
                    spans.add(
                        SpanMeta(
                            text = "$address",
                            color = getColorExt(R.color.colorDummy6),
                            isUnderlineText = true
                        ) {
                            listener.onAddressClicked(address)
                        }
                    )
                    spans.add(SpanMeta(", ", getColorExt(R.color.white_80t)))
                }
                // Same label, link and separator pattern as the local address, applied to the
                // remote address.
                computer.addresses?.remote?.let { address ->
                    spans.add(SpanMeta("remote=", getColorExt(R.color.white_80t)))
                    spans.add(
                        SpanMeta(
                            text = "$address",
                            color = getColorExt(R.color.colorDummy6),
                            isUnderlineText = true
                        ) {
                            listener.onAddressClicked(address)
                        }
                    )
                    spans.add(SpanMeta(", ", getColorExt(R.color.white_80t)))
                }
                // Same pattern again for the manually entered address.
                computer.addresses?.manual?.let { address ->
                    spans.add(SpanMeta("manual=", getColorExt(R.color.white_80t)))
                    spans.add(
                        SpanMeta(
                            text = "$address",
                            color = getColorExt(R.color.colorDummy6),
                            isUnderlineText = true
                        ) {
                            listener.onAddressClicked(address)
                        }
                    )
                    spans.add(SpanMeta(", ", getColorExt(R.color.white_80t)))
                }
                // Same pattern for the IPv6 address, the last entry before the closing
                // parenthesis.
                computer.addresses?.ipv6?.let { address ->
                    spans.add(SpanMeta("ipv6=", getColorExt(R.color.white_80t)))
                    spans.add(
                        SpanMeta(
                            text = "$address",
                            color = getColorExt(R.color.colorDummy6),
                            isUnderlineText = true
                        ) {
                            listener.onAddressClicked(address)
                        }
                    )
                    spans.add(SpanMeta(", ", getColorExt(R.color.white_80t)))
                }
                spans.add(SpanMeta(")\n"))
                spans.add(SpanMeta("reachable="))
                // isOnline is a nullable flag: null means the state is unknown and shows "n/a" in
                // the grey used for missing values.
                spans.add(
                    when (computer.isOnline) {
                        true -> SpanMeta("online", getColorExt(R.color.limeGreen))
                        false -> SpanMeta("offline", getColorExt(R.color.red))
                        else -> SpanMeta("n/a", getColorExt(R.color.colorDummy2))
                    }
                )
                spans.add(SpanMeta(","))
                spans.add(SpanMeta("status="))
                // isPaired follows the same three-way split as reachability.
                spans.add(
                    when (computer.isPaired) {
                        true -> SpanMeta("paired", getColorExt(R.color.limeGreen))
                        false -> SpanMeta("not_paired", getColorExt(R.color.red))
                        else -> SpanMeta("n/a", getColorExt(R.color.colorDummy2))
                    }
                )
                spans.add(SpanMeta("\n"))
                spans.add(SpanMeta("uuid="))
                // A missing uuid falls back to the shared "n/a" styling.
                spans.add(
                    computer.uuid?.let { uuid ->
                        SpanMeta(uuid, getColorExt(R.color.white_80t))
                    } ?: SpanMeta("n/a", getColorExt(R.color.colorDummy2))
                )
                spans.add(SpanMeta(","))
                spans.add(SpanMeta("server_version="))
                // Shows "n/a" when either the parsed version or its string form is null.
                spans.add(
                    computer.serverVersionParsed?.string()?.let { version ->
                        SpanMeta(version, getColorExt(R.color.white_80t))
                    } ?: SpanMeta("n/a", getColorExt(R.color.colorDummy2))
                )
                spans.add(SpanMeta("\n"))
                spans.add(SpanMeta("server_cert="))
                // The certificate is cut to at most 50 characters. minOf keeps substring in range
                // for shorter values: a 30-character value is shown whole, and a 2000-character
                // one shows its first 50.
                spans.add(
                    computer.serverCertEncoded?.let { cert ->
                        SpanMeta(
                            cert.substring(0, minOf(cert.length, 50)),
                            getColorExt(R.color.white_80t)
                        )
                    } ?: SpanMeta("n/a", getColorExt(R.color.colorDummy2))
                )
                spans.add(SpanMeta("\n"))
                spans.add(SpanMeta("ignored="))
                // isIgnored is a plain Boolean here, so the two branches cover every case without
                // an else.
                spans.add(
                    when (computer.isIgnored) {
                        true -> SpanMeta("true", getColorExt(R.color.colorDummy1))
                        false -> SpanMeta("false", getColorExt(R.color.colorDummy5))
                    }
                )
                spans.add(SpanMeta(","))
                spans.add(SpanMeta("was_manually_unpaired="))
                // wasManuallyUnpaired uses the same two-colour true/false styling as ignored.
                spans.add(
                    when (computer.wasManuallyUnpaired) {
                        true -> SpanMeta("true", getColorExt(R.color.colorDummy1))
                        false -> SpanMeta("false", getColorExt(R.color.colorDummy5))
                    }
                )
                spans.add(SpanMeta("\n"))
                spans.add(SpanMeta("serverCodec="))
                // A null list becomes an empty string. Otherwise the entries are joined with the
                // default ", " separator.
                spans.add(
                    SpanMeta(
                        computer.serverCodecModeSupportStrings.orEmpty().joinToString(),
                        getColorExt(R.color.white_80t)
                    )
                )
                spans.add(SpanMeta("\n"))
                spans.add(SpanMeta("razerHostVersion="))
                // A null razerHostVersion leaves the value empty rather than showing "n/a".
                spans.add(
                    SpanMeta(
                        computer.razerHostVersion.orEmpty(),
                        getColorExt(R.color.accent)
                    )
                )
                // The list is spread into the vararg parameter.
                text = joinAsSpannableString(*spans.toTypedArray())
                // Without LinkMovementMethod, taps on the clickable address spans would not reach
                // their handlers.
                movementMethod = LinkMovementMethod.getInstance()
            }
            // The button is shown only when the computer has an action, labelled with that
            // action's name. With no action the button is hidden.
            binding.btnAction1.apply {
                computer.computerAction?.let {
                    text = it.name
                    setOnClickListener {
                        listener.onComputerActionClicked(computer)
                    }
                    visible()
                } ?: gone()
            }
            // Shown only when canViewPcApps is true. The else branch hides it again for recycled
            // views.
            binding.btnAction2.apply {
                if (computer.canViewPcApps) {
                    text = getStringExt(R.string.view)
                    setOnClickListener {
                        listener.onViewPcAppsClicked(computer)
                    }
                    visible()
                } else {
                    gone()
                }
            }
        }
    }

}
