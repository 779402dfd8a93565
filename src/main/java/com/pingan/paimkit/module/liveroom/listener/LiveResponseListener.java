/*
 * Signals success or failure of a live operation, with no data attached.
 */
package com.pingan.paimkit.module.liveroom.listener;

public interface LiveResponseListener {  
    void onExecuteSuccess();

    void onExecuteError();
 
}
