/*
 * Callback interface with one method that receives a string of data.
 */
package com.lanvolia.lighthouse.helpers;

public interface IPushListener {
    void onMessageRecieved(String data);
}
