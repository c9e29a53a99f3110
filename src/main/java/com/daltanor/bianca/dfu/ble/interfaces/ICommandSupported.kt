/*
 * Empty marker interface that declares no methods or properties.
 */
package com.daltanor.bianca.dfu.ble.interfaces

interface ICommandSupported
