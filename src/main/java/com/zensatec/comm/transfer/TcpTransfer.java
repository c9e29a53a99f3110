/*
 * TCP client transport: the setters store host, port and socket options, open() creates a socket
 * with them and connects, and read() and write() then use the socket's streams. isOpen() requires
 * the socket and both streams. Any exception in open, read or write calls close(), which clears
 * them, so a failed call leaves the transfer closed.
 */
package com.zensatec.comm.transfer;

import com.zensatec.comm.abstracts.BaseTransfer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpTransfer extends BaseTransfer {

    private static final String TAG = "TcpTransfer";
    private Socket client = null;
    private InputStream input = null;
    private OutputStream output = null;

    private String host = "";
    private int port = 0;

    private int sendBufferSize = 0;
    private boolean keepAlive = true;
    private boolean tcpNoDelay = true;
    private boolean reuseAddress = true;

    public TcpTransfer() {
        super();
    }

    @Override
    public boolean close() {
        // Releases input, output and socket in that order; if one close throws, all three
        // references are still cleared. The result is true once isOpen() reports closed.
        super.close();
        try {
            if (input != null) {
                input.close();
                input = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (client != null) {
                client.close();
                client = null;
            }
        } catch (Exception e) {
            input = null;
            output = null;
            client = null;
            e.printStackTrace();
        }
        return !isOpen();
    }

    @Override
    public boolean isOpen() {
        super.isOpen();
        return (client != null && !client.isClosed() && input != null && output != null) ? true : false;
    }

    @Override
    public boolean open() {
        super.open();
        try {
            // Options are set before connect because address reuse must be set before the socket
            // binds. connect has no timeout, so it blocks until the connection succeeds or fails.
            client = new Socket();
            client.setReuseAddress(reuseAddress);
            client.setTcpNoDelay(tcpNoDelay);
            client.setKeepAlive(keepAlive);
            client.connect(new InetSocketAddress(host, port));
            client.setSendBufferSize(sendBufferSize);
            input = client.getInputStream();
            output = client.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        // On failure, close() has already reset the fields, so this returns false.
        return isOpen();
    }

    @Override
    public boolean read(byte[] buffer, int[] len, int index) {
        super.read(buffer, len, index);
        try {
            if (isOpen()) {
                // Blocks until data arrives and reads up to buffer.length bytes. len is optional.
                // When the peer closes the stream, count is -1, so this returns false but leaves
                // the socket open.
                int count = input.read(buffer);
                if (null != len && len.length >= 1) {
                    len[0] = count;
                }
                return count > 0 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return false;
    }

    public TcpTransfer setHost(String host) {
        this.host = host;
        return this;
    }

    public TcpTransfer setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }

    public TcpTransfer setPort(int port) {
        this.port = port;
        return this;
    }

    public TcpTransfer setReuseAddress(boolean reuseAddress) {
        this.reuseAddress = reuseAddress;
        return this;
    }

    public TcpTransfer setSendBufferSize(int sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
        return this;
    }

    public TcpTransfer setTcpNoDelay(boolean tcpNoDelay) {
        this.tcpNoDelay = tcpNoDelay;
        return this;
    }

    @Override
    public boolean write(byte[] buffer, int len, int index) {
        super.write(buffer, len, index);
        try {
            if (isOpen()) {
                // Sends the first len bytes and flushes, returning true only when both steps
                // succeed.
                output.write(buffer, 0, len);
                output.flush();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return false;
    }

}
