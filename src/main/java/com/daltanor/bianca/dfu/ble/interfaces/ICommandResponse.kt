/*
 * Memberless marker type that parsed command results are returned as.
 */
package com.daltanor.bianca.dfu.ble.interfaces

interface ICommandResponse
