package com.hpplay.sdk.sink.api;

/**
 * A log upload the host app reports to the sender.
 */
public class UploadLogBean {

    public String errorCode;
    public String errorId;
    public String euqid;
}
