/*
 * Declares no members, so implementing it only tags the type.
 */
package com.daltanor.bianca.model.device.interfaces

interface FirmwareReleaseNotesSupported {
}
