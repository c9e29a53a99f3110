/*
 * Declares a marker type with no members; IDeviceManager returns lists of it.
 */
package com.daltanor.bianca.manager.inter

interface IDevice
