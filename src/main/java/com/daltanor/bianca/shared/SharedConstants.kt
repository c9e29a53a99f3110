package com.daltanor.bianca.shared

import android.net.Uri

/** Content-provider addresses shared between this app and the companion remote-play app. */
object SharedConstants {
    /** Authority of this app's provider ([com.daltanor.bianca.provider.NexusContentProvider]). */
    const val NEXUS_AUTHORITY = "com.daltanor.bianca.provider"

    /** Authority of the companion remote-play app's provider. */
    const val NEURON_AUTHORITY = "com.daltanor.neuron.provider"

    val baseNexusUri: Uri get() = Uri.parse("content://$NEXUS_AUTHORITY")

    val baseNeuronUri: Uri get() = Uri.parse("content://$NEURON_AUTHORITY")
}
