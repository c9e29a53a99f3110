package com.daltanor.bianca.neuron

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.DatagramSocketImpl
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel

/**
 * The JVM's UDP sockets for this run: a datagram to a loopback address is sent, one to any other address (the
 * wake-up broadcast the code adds) is dropped, so no packet leaves this machine. Shared by the Wake-on-LAN tests.
 */
internal object LoopbackOnlyUdp {
    fun install() = runCatching { DatagramSocket.setDatagramSocketImplFactory { Impl() } }

    private class Impl : DatagramSocketImpl() {
        private val channel = DatagramChannel.open()
        override fun create() = Unit
        override fun bind(lport: Int, laddr: InetAddress) { channel.bind(InetSocketAddress(laddr, lport)) }
        override fun send(p: DatagramPacket) {
            if (p.address.isLoopbackAddress) channel.send(ByteBuffer.wrap(p.data, p.offset, p.length), p.socketAddress)
        }
        override fun peek(i: InetAddress): Int = throw UnsupportedOperationException()
        override fun peekData(p: DatagramPacket): Int = throw UnsupportedOperationException()
        override fun receive(p: DatagramPacket): Unit = throw UnsupportedOperationException()
        @Deprecated("") override fun setTTL(ttl: Byte) = Unit
        @Deprecated("") override fun getTTL(): Byte = 0
        override fun setTimeToLive(ttl: Int) = Unit
        override fun getTimeToLive() = 0
        override fun join(inetaddr: InetAddress) = Unit
        override fun leave(inetaddr: InetAddress) = Unit
        override fun joinGroup(mcastaddr: SocketAddress, netIf: NetworkInterface?) = Unit
        override fun leaveGroup(mcastaddr: SocketAddress, netIf: NetworkInterface?) = Unit
        override fun close() = channel.close()
        override fun setOption(optID: Int, value: Any?) = Unit
        override fun getOption(optID: Int): Any? = null
    }
}
