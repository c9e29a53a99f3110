/*
 * UDP transport bound to one peer: open() creates a datagram socket and connects it to host and
 * port, after which each write() sends one datagram and each read() receives one. Any exception in
 * these calls closes the socket, and isOpen() is true only while the socket exists and is not
 * closed.
 */
package com.zensatec.comm.transfer;

import com.zensatec.comm.abstracts.BaseTransfer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class UdpTransfer extends BaseTransfer {

    private DatagramSocket client = null;
    private String host = "";
    private int port = 0;

    public UdpTransfer() {
        super();
    }

    @Override
    public boolean close() {
        super.close();
        try {
            if (client != null) {
                client.close();
                client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            client = null;
        }
        return !isOpen();
    }

    @Override
    public boolean isOpen() {
        super.isOpen();
        return (client != null && !client.isClosed() && client != null) ? true : false;
    }

    @Override
    public boolean open() {
        super.open();
        try {
            client = new DatagramSocket();
            client.setReuseAddress(true);
            // Connecting fixes the destination for send() and makes receive() accept only
            // datagrams from that address.
            client.connect(new InetSocketAddress(host, port));
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return isOpen();
    }

    @Override
    public boolean read(byte[] buffer, int[] len, int index) {
        super.read(buffer, len, index);
        try {
            if (isOpen()) {
                // The packet spans the whole buffer, so a datagram longer than buffer.length is
                // cut to fit, and getLength() gives the number of bytes kept.
                DatagramPacket data = new DatagramPacket(buffer, 0, buffer.length);
                client.receive(data);
                int count = data.getLength();
                if (null != len && len.length >= 1) {
                    len[0] = count;
                }
                System.arraycopy(data.getData(), 0, buffer, 0, data.getLength());
                return count > 0 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return false;
    }

    public UdpTransfer setHost(String host) {
        this.host = host;
        return this;
    }

    public UdpTransfer setPort(int port) {
        this.port = port;
        return this;
    }

    @Override
    public boolean write(byte[] buffer, int len, int index) {
        super.write(buffer, len, index);
        try {
            if (isOpen()) {
                // The send buffer is resized to len before each packet, and the packet carries the
                // first len bytes.
                client.setSendBufferSize(len);
                DatagramPacket data = new DatagramPacket(buffer, 0, len);
                client.send(data);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return false;
    }

}
