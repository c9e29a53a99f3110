/*
 * Helpers that split InetAddress lists by family and classify IPv6 addresses; loopback falls in
 * neither the local nor the global class.
 */
@file:JvmName("DiscoveryAgentKt")

package com.daltanor.bianca.neuron.discovery

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

fun List<InetAddress>.filterV4Addrs() = filterIsInstance<Inet4Address>()

fun List<InetAddress>.filterV6Addrs() = filterIsInstance<Inet6Address>()

fun Inet6Address.isLocalAddress() = (isLinkLocalAddress || isSiteLocalAddress)

fun Inet6Address.isGlobalAddress() = !isLinkLocalAddress && !isSiteLocalAddress && !isLoopbackAddress
