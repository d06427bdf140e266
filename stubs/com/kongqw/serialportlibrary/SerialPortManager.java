// Stand-in for the serial-port library's manager, i.e. the device: it opens the given device file
// for reading and writing, writes what sendBytes gets, and hands every chunk it reads, as read, to
// onDataReceived from a daemon thread. The baud rate is only recorded (a file has none). It makes
// up no data. A regular file is read from its start and followed like a tail (new bytes appended
// by anyone, including sendBytes, are read); anything else is opened read-write on one descriptor.
package com.kongqw.serialportlibrary;

import android.util.Log;

import com.kongqw.serialportlibrary.listener.OnOpenSerialPortListener;
import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class SerialPortManager {

    private static final String TAG = "SerialPortManager";

    private volatile OnOpenSerialPortListener openListener;
    private volatile OnSerialPortDataListener dataListener;
    private volatile boolean open;
    private RandomAccessFile device;
    private InputStream input;
    private OutputStream output;
    private volatile Thread readThread;
    private int baudRate;

    public SerialPortManager setOnOpenSerialPortListener(OnOpenSerialPortListener listener) {
        openListener = listener;
        return this;
    }

    public SerialPortManager setOnSerialPortDataListener(OnSerialPortDataListener listener) {
        dataListener = listener;
        return this;
    }

    /** Opens the device file; reports onSuccess or onFail to the open listener. */
    public boolean openSerialPort(File deviceFile, int baudRate) {
        closeSerialPort();
        this.baudRate = baudRate;
        if (deviceFile == null || !deviceFile.exists()) {
            return fail(deviceFile, OnOpenSerialPortListener.Status.OPEN_FAIL);
        }
        // Without read or write permission the stub fails at once, whereas the library's
        // SerialPortManager first tries to change the device's permissions through su and reports
        // NO_READ_WRITE_PERMISSION only if that fails.
        if (!deviceFile.canRead() || !deviceFile.canWrite()) {
            return fail(deviceFile, OnOpenSerialPortListener.Status.NO_READ_WRITE_PERMISSION);
        }
        final boolean plainFile = deviceFile.isFile();
        synchronized (this) {
            try {
                if (plainFile) {
                    // Separate descriptors so reading and writing keep their own positions.
                    input = new FileInputStream(deviceFile);
                    output = new FileOutputStream(deviceFile, true);
                } else {
                    device = new RandomAccessFile(deviceFile, "rw");
                    input = new FileInputStream(device.getFD());
                    output = new FileOutputStream(device.getFD());
                }
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot open " + deviceFile, e);
                closeStreams();
                return fail(deviceFile, OnOpenSerialPortListener.Status.OPEN_FAIL);
            }
            open = true;
            final InputStream in = input;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(in, plainFile);
                }
            }, "SerialPortManager-read");
            thread.setDaemon(true);
            readThread = thread;
            thread.start();
        }
        OnOpenSerialPortListener listener = openListener;
        if (listener != null) {
            listener.onSuccess(deviceFile);
        }
        return true;
    }

    /** Writes the bytes and reports them through onDataSent; false when not open or on error. */
    public boolean sendBytes(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        synchronized (this) {
            if (!open || output == null) {
                return false;
            }
            try {
                output.write(bytes);
                output.flush();
            } catch (IOException e) {
                Log.w(TAG, "write failed", e);
                return false;
            }
        }
        OnSerialPortDataListener listener = dataListener;
        if (listener != null) {
            listener.onDataSent(bytes);
        }
        return true;
    }

    public void closeSerialPort() {
        Thread thread;
        synchronized (this) {
            open = false;
            closeStreams();
            thread = readThread;
            readThread = null;
        }
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void readLoop(InputStream in, boolean plainFile) {
        byte[] buffer = new byte[512];
        // Stops when the port is closed or reopened (a newer thread took over).
        while (open && readThread == Thread.currentThread()) {
            int n;
            try {
                n = in.read(buffer);
            } catch (IOException e) {
                if (!open || readThread != Thread.currentThread()) {
                    break;
                }
                Log.w(TAG, "read failed", e);
                n = -1;
            }
            if (n > 0) {
                OnSerialPortDataListener listener = dataListener;
                if (listener != null) {
                    listener.onDataReceived(Arrays.copyOf(buffer, n));
                }
            } else {
                // End of a plain file (or nothing available): wait for more to be written.
                try {
                    Thread.sleep(plainFile ? 50 : 100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private boolean fail(File deviceFile, OnOpenSerialPortListener.Status status) {
        OnOpenSerialPortListener listener = openListener;
        if (listener != null) {
            listener.onFail(deviceFile, status);
        }
        return false;
    }

    private void closeStreams() {
        try {
            if (input != null) input.close();
        } catch (IOException ignored) {
        }
        try {
            if (output != null) output.close();
        } catch (IOException ignored) {
        }
        try {
            if (device != null) device.close();
        } catch (IOException ignored) {
        }
        input = null;
        output = null;
        device = null;
    }
}
