/*
 * Marker interface with no members of its own, extending ICommandResponse.
 */
package com.daltanor.bianca.dfu.ble.interfaces

interface IStateResponse : ICommandResponse {
}
