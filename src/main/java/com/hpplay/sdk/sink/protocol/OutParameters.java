package com.hpplay.sdk.sink.protocol;

/**
 * One cast as the protocol hands it to the players: castType 1 push, 2 mirror; mimeType 101
 * audio, 102 video, 103 picture.
 */
public class OutParameters {

    public int protocol;
    public int castType;
    public int mimeType;
    public String sessionID;
    public String realSessionID;
    public String urlID;
    public String url;
    public String sourceUid;
    public int stopReason;
    public int extra;
    public boolean isAD;
    public String mediaTitle;
    public String mediaArtist;
    public String mediaAlbum;
    public String mediaAlbumArtURI;
    public int playerChoice;
    /**
     * Start position: below 1 a share of the duration, else milliseconds.
     */
    public double position;
    public int videoDecoder;
    public int what;

    /**
     * The key players are registered under: one per session and media type.
     */
    public String getKey() {
        return sessionID + "_" + mimeType;
    }
}
