// Stand-in for the serial-port library's open listener: told whether SerialPortManager could open
// the device file.
package com.kongqw.serialportlibrary.listener;

import java.io.File;

public interface OnOpenSerialPortListener {

    void onSuccess(File device);

    void onFail(File device, Status status);

    enum Status {
        /** The device exists but cannot be read and written. */
        NO_READ_WRITE_PERMISSION,
        /** The device is missing or could not be opened. */
        OPEN_FAIL
    }
}
