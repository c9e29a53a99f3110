/*
 * Serial-port transport: it finds serial devices by reading /proc/tty/drivers and listing /dev,
 * then opens a chosen node through the native uart-jni library. Reads and writes go through
 * buffered streams on the descriptor that library returns. The setters must supply the device,
 * baudrate and flags before open(), since open() passes those fields to openCom. getDrivers and
 * each Driver's device list are built once and cached, so scan(), getAllDevices() and
 * getAllDevicesPath() all see the same lists in the same order. isOpen() depends only on mFd,
 * which openCom sets and close() clears.
 */
package com.zensatec.comm.transfer;

import android.app.Application;

import com.zensatec.comm.abstracts.BaseTransfer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

public class ComTransfer extends BaseTransfer {
    static {
        // Loads the native library that provides openFD and closeFD; it runs once, when the class
        // is first used, so a missing library fails there rather than at open().
        System.loadLibrary("uart-jni");
    }

    /**
     * One serial driver from /proc/tty/drivers, paired with the path prefix that its device nodes
     * share.
     */
    public class Driver {
        private String mDriverName;
        private String mDeviceRoot;
        Vector<File> mDevices = null;

        public Driver(String name, String root) {
            mDriverName = name;
            mDeviceRoot = root;
        }

        /**
         * Lists /dev once and keeps every entry whose absolute path starts with the driver's root,
         * e.g. root /dev/ttyS matches /dev/ttyS0 and /dev/ttyS1. The result is cached, so nodes
         * created later are not seen by this Driver.
         */
        public Vector<File> getDevices() {
            if (mDevices == null) {
                mDevices = new Vector<File>();
                File dev = new File("/dev");
                File[] files = dev.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getAbsolutePath().startsWith(mDeviceRoot)) {
                        mDevices.add(files[i]);
                    }
                }
            }
            return mDevices;
        }

        public String getName() {
            return mDriverName;
        }
    }

    private File device = null;
    private int baudrate = 115200;
    private int flags = 0;
    private FileDescriptor mFd = null;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    private Vector<Driver> mDrivers = null;

    private ComTransfer() {
        super();
    }

    private native static FileDescriptor openFD(String path, int baudrate, int flags);

    private native void closeFD();

    /**
     * Builds the driver list once from /proc/tty/drivers and caches it; later calls return the
     * same Vector without rereading the file.
     */
    private Vector<Driver> getDrivers() throws IOException {
        if (mDrivers == null) {
            mDrivers = new Vector<Driver>();
            LineNumberReader r = new LineNumberReader(new FileReader("/proc/tty/drivers"));
            String l;
            while ((l = r.readLine()) != null) {
                // The name is the first 0x15 (21) characters of the line, trimmed; the same line
                // is also split on runs of spaces.
                String drivername = l.substring(0, 0x15).trim();
                String[] w = l.split(" +");
                // Keeps only lines that end in "serial" and have at least five words, taking the
                // fourth word from the end as the device root: for "serial /dev/ttyS 4 64-95
                // serial" that is /dev/ttyS.
                if ((w.length >= 5) && (w[w.length - 1].equals("serial"))) {
                    mDrivers.add(new Driver(drivername, w[w.length - 4]));
                }
            }
            r.close();
        }
        return mDrivers;
    }

    /**
     * If the node is not both readable and writable, asks su to chmod it to 666, then requires su
     * to exit 0 and both access checks to pass. Any failure there, including interruption, becomes
     * a SecurityException. A null descriptor from openFD becomes an IOException.
     */
    private void openCom(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            try {
                Process su;
                su = Runtime.getRuntime().exec("/system/bin/su");
                String cmd = "chmod 666 " + device.getAbsolutePath() + "\n" + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                if ((su.waitFor() != 0) || !device.canRead() || !device.canWrite()) {
                    throw new SecurityException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new SecurityException();
            }
        }
        mFd = openFD(device.getAbsolutePath(), baudrate, flags);
        if (mFd == null) {
            throw new IOException();
        }
        // Both buffered streams wrap the same descriptor; written bytes stay in the buffer until
        // flush(), which write() calls every time.
        mInputStream = new BufferedInputStream(new FileInputStream(mFd));
        mOutputStream = new BufferedOutputStream(new FileOutputStream(mFd));
    }

    @Override
    public boolean close() {
        // Clearing mFd makes isOpen() false, and the streams are dropped so that a later open()
        // builds new ones around the new descriptor.
        if (mFd != null) {
            closeFD();
            mFd = null;
            mInputStream = null;
            mOutputStream = null;
        }
        return super.close();
    }

    /**
     * Returns display strings of the form "node (driver)", e.g. "ttyS0 (serial)". If reading the
     * driver table fails, the error is printed and whatever was gathered is returned, possibly an
     * empty array.
     */
    public String[] getAllDevices() {
        Vector<String> devices = new Vector<String>();
        // Parse each driver
        Iterator<Driver> itdriv;
        try {
            itdriv = getDrivers().iterator();
            while (itdriv.hasNext()) {
                Driver driver = itdriv.next();
                Iterator<File> itdev = driver.getDevices().iterator();
                while (itdev.hasNext()) {
                    String device = itdev.next().getName();
                    String value = String.format("%s (%s)", device, driver.getName());
                    devices.add(value);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return devices.toArray(new String[devices.size()]);
    }

    /**
     * Same walk as getAllDevices over the same cached lists, so when both succeed, entry i here is
     * the absolute path (e.g. /dev/ttyS0) of entry i there.
     */
    public String[] getAllDevicesPath() {
        Vector<String> devices = new Vector<String>();
        // Parse each driver
        Iterator<Driver> itdriv;
        try {
            itdriv = getDrivers().iterator();
            while (itdriv.hasNext()) {
                Driver driver = itdriv.next();
                Iterator<File> itdev = driver.getDevices().iterator();
                while (itdev.hasNext()) {
                    String device = itdev.next().getAbsolutePath();
                    devices.add(device);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return devices.toArray(new String[devices.size()]);
    }

    /**
     * Returns the cached list, or null until scan(), getAllDevices() or getAllDevicesPath() has
     * loaded it.
     */
    public Vector<Driver> getScanDrivers() {
        return mDrivers;
    }

    public ComTransfer init(Application mApplication) {
        return this;
    }

    @Override
    public boolean isOpen() {
        return mFd == null ? false : true;
    }

    @Override
    public boolean open() {
        try {
            openCom(device, baudrate, flags);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.open();
    }

    @Override
    public boolean read(byte[] buffer, int[] len, int index) {
        try {
            // Reads only when the port is open and len has a slot. One read returns up to
            // buffer.length bytes, blocking until some arrive, and stores the count (or -1 at end
            // of stream) in len[0].
            if (isOpen() && len != null && len.length > 0) {
                int count = mInputStream.read(buffer);
                len[0] = count;
                return count > 0 ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.read(buffer, len, index);
    }

    @Override
    public boolean scan() {
        try {
            getDrivers();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.scan();
    }

    public ComTransfer setBaudrate(int baudrate) {
        this.baudrate = baudrate;
        return this;
    }

    public ComTransfer setDevice(File dev) {
        device = dev;
        return this;
    }

    public ComTransfer setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Only the first len bytes are written, and the BufferedOutputStream is flushed before
     * returning. The return value comes from super.write whether or not anything was written.
     */
    @Override
    public boolean write(byte[] buffer, int len, int index) {
        try {
            if (isOpen()) {
                // A len larger than buffer makes arraycopy throw; that is caught and printed, and
                // nothing is written.
                byte[] data = new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                mOutputStream.write(data);
                mOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.write(buffer, len, index);
    }
}
