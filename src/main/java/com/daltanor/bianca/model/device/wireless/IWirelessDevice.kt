/*
 * Marker interface that places wireless devices under IDevice without adding members.
 */
package com.daltanor.bianca.model.device.wireless

import com.daltanor.bianca.manager.inter.IDevice

interface IWirelessDevice : IDevice
