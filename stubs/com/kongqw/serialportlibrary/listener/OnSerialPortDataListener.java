// Stand-in for the serial-port library's data listener: onDataReceived gets each chunk read from
// the device (on the reading thread), onDataSent each buffer written by sendBytes.
package com.kongqw.serialportlibrary.listener;

public interface OnSerialPortDataListener {

    void onDataReceived(byte[] bytes);

    void onDataSent(byte[] bytes);
}
