package com.mireno.helper;

/**
 * Call back for get the response from Server
 * 
 */
public interface ServiceData {
    /**
     * Execute when downloading is complete
     * 
     * @param mFromServer
     *            Tell you it's come from server not from cache if True
     */
    void OnComplete(boolean mFromServer);
}
