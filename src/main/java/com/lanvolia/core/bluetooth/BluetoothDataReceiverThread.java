/*
 * Reads newline-terminated text from a connected socket on a worker thread and passes each
 * accepted line to its handler. Callers can also write raw bytes to the same socket. The streams
 * are opened once in the constructor; if that fails, inputReader stays null and the loop reports
 * the connection lost right away. The loop ends on interrupt, end of stream or an I/O error, and
 * the last two report loss. Cancel interrupts the thread and closes the streams and socket, which
 * also ends a read that is in progress.
 */
package com.lanvolia.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lanvolia.core.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class BluetoothDataReceiverThread extends BaseThread<BluetoothDataReceiverThreadHandler> {
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private BufferedReader inputReader;

    public BluetoothDataReceiverThread(BluetoothDevice device, BluetoothSocket socket) {
        this.device = device;
        this.socket = socket;

        try {
            this.outputStream = this.socket.getOutputStream();
            this.inputReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
        } catch (IOException e) {
            Log.d("BORDABLUETOOTH", "Unable to start receiver thread");
        }
    }

    @Override
    protected void onRun(BluetoothDataReceiverThreadHandler handler) {
        String data;

        // The interrupt flag is checked only between reads. A blocked readLine returns only when
        // data arrives or the socket closes.
        while(!isInterrupted()) {
            try {

                if (inputReader != null) {
                    data = inputReader.readLine();
                    // readLine returns null once the remote end has closed the stream.
                    if (data == null) {
                        Log.d("BORDABLUETOOTH", "Connection lost");
                        handler.onConnectionLost(device);
                        break;
                    }
                    // Lines that StringUtil.isNullOrEmpty rejects are dropped, and the loop keeps
                    // reading.
                    if(!StringUtil.isNullOrEmpty(data)) {
                        handler.onDataReceived(device, data);
                    }
                } else {
                    Log.d("BORDABLUETOOTH", "Connection lost");
                    handler.onConnectionLost(device);
                    break;
                }

            } catch (IOException e) {
                // Cancel also lands here, because closing the socket makes the read throw.
                // BluetoothService tells a cancel from a real loss by checking its own state.
                Log.d("BORDABLUETOOTH", "Connection lost");
                handler.onConnectionLost(device);
                break;
            }
        }
    }

    @Override
    protected void onCancel() {
        try {
            // The interrupt stops the loop between reads. The closes below end a read in progress,
            // which then reports connection lost.
            interrupt();

            if(outputStream != null) {
                try {
                    // Flushing before close sends out any bytes still buffered.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    Log.d("BORDABLUETOOTH", "Unable to close output stream");
                }
            }

            if(inputReader != null) {
                inputReader.close();
            }

            socket.close();
        } catch (IOException e) {
            Log.d("BORDABLUETOOTH", "Unable to cancel receiver thread");
        }
    }

    /**
     * Called from threads other than the reader and writes straight to the socket. It throws if
     * the output stream could not be opened in the constructor, or if the write fails, for example
     * after cancel closed the stream.
     */
    public void send(byte[] buffer) throws IOException {
        if (this.outputStream == null) {
            throw new IOException("Output stream unavailable");
        }
        this.outputStream.write(buffer);
    }
}
