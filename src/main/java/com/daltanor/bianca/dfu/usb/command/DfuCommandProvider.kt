/*
 * Builds the single query that reads DFU device information, sent as ten zero bytes.
 */
package com.daltanor.bianca.dfu.usb.command

object DfuCommandProvider : BaseCommandProvider<CommandHeader.Dfu>() {
    fun provideGetDeviceInformationCommand(): Command =
        Command("GetDFUDeviceInformation", ByteArray(10))
}
