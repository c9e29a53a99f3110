/*
 * Holds the release note list and the currently selected note for the changelog screen as
 * LiveData. setNotes replaces the list without touching the selection, and navigationTo picks a
 * note from the current list by version.
 */
package com.daltanor.bianca.m3.settings.firmware

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.daltanor.bianca.model.database.entities.FirmwareReleaseNote

class M3FirmwareChangeLogViewModel : ViewModel() {
    private val _selectedFirmwareReleaseNoteLiveData = MutableLiveData<FirmwareReleaseNote?>().apply { value = null }
    val selectedFirmwareReleaseNoteLiveData: LiveData<FirmwareReleaseNote?> = _selectedFirmwareReleaseNoteLiveData

    private val _firmwareReleaseNotesLiveData = MutableLiveData<List<FirmwareReleaseNote>?>()
    val firmwareReleaseNotesLiveData: LiveData<List<FirmwareReleaseNote>?> = _firmwareReleaseNotesLiveData

    fun navigationTo(targetFirmwareVersionName: String) {
        // Before any list is set this does nothing. If no note has the version, the selection
        // becomes null, and the activity's observer then keeps showing the previous note. When two
        // notes share a version, the first one wins.
        val releaseNotes = _firmwareReleaseNotesLiveData.value ?: return
        val result = releaseNotes.firstOrNull { it.firmwareVersion == targetFirmwareVersionName }
        _selectedFirmwareReleaseNoteLiveData.value = result
    }

    fun setNotes(notes: List<FirmwareReleaseNote>?) {
        _firmwareReleaseNotesLiveData.value = notes
    }

}
