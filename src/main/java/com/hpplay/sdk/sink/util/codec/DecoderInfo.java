/*
 * One decoder for one MIME type; width and height stay 0 when they are unknown.
 */
package com.hpplay.sdk.sink.util.codec;

public class DecoderInfo {

    public String name;
    public String type;
    public int width;
    public int height;
}
