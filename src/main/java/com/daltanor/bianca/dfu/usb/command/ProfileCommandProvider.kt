/*
 * Builds profile commands on top of BaseCommandProvider's providerCommand, typed to
 * CommandHeader.Profile. The two query builders return providerCommand's bytes as they are, while
 * the active-profile read and both setters wrap a payload in a Command tagged with a
 * RazerUsbSdkCommandName. Each builder that calls providerCommand logs the bytes in BusHound form
 * before returning.
 */
package com.daltanor.bianca.dfu.usb.command

import com.daltanor.bianca.common.extension.toStringBusHoundFormat

import timber.log.Timber

object ProfileCommandProvider : BaseCommandProvider<CommandHeader.Profile>() {
  /**
   * Skips providerCommand and logging; the payload is just the single byte 0x00.
   */
  fun provideGetActiveProfileIdCommand() =
      Command(RazerUsbSdkCommandName.GetActiveProfileID, byteArrayOf(0x00))

  fun provideGetNumberOfProfilesCommand() =
      providerCommand(CommandHeader.GetNumberOfProfiles).also {
          Timber.i("[provide GetNumberOfProfiles Command] : ${it.toStringBusHoundFormat()}")
      }

  fun provideGetProfileIdsCommand(size: Byte): ByteArray {
    return providerCommand(CommandHeader.GetProfileIds(size)).also {
      Timber.i("[provide GetProfileIds Command] : ${it.toStringBusHoundFormat()}")
    }
  }

  /**
   * The log shows the full providerCommand output, while the returned Command carries that output
   * after dropHeader; provideSetProfileResetCommand follows the same two steps.
   */
  fun provideSetActiveProfileIdCommand(id: Byte): Command {
    val bytes = providerCommand(CommandHeader.SetActiveProfileId, byteArrayOf(id))
      .also { Timber.i("[provide SetActiveProfileId Command] : ${it.toStringBusHoundFormat()}") }
    return Command(RazerUsbSdkCommandName.SetActiveProfileID, bytes.dropHeader())
  }

  fun provideSetProfileResetCommand(profileId: Byte): Command {
    val bytes = providerCommand(CommandHeader.SetProfileReset, byteArrayOf(profileId))
      .also { Timber.i("[provide SetProfileReset Command] : ${it.toStringBusHoundFormat()}") }
    return Command(RazerUsbSdkCommandName.SetProfileReset, bytes.dropHeader())
  }
}
