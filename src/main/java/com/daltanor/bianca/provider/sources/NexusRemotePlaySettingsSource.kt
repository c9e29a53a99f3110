/*
 * Exposes RemotePlaySettingsPref under the content path NeuronSettings.
 */
package com.daltanor.bianca.provider.sources

import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.provider.KrateContentSource

class NexusRemotePlaySettingsSource : KrateContentSource() {
    override fun getPath(): String = "NeuronSettings"
    override val krate: RemotePlaySettingsPref = RemotePlaySettingsPref

    override fun isReadOnly(name: String): Boolean {
        // isReadOnlyKey is an extension declared inside RemotePlaySettingsPref, so with() brings
        // it into scope.
        return with(RemotePlaySettingsPref) { name.isReadOnlyKey() }
    }
}
