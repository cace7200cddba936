/*
 * Holds one codec entry's name, MIME type and maximum size, as filled in by the XML handler.
 */
package com.hpplay.common2.utils.codec;

public class CodecBean {
    public String name;
    public String type;
    public String resolution;
    @Override
    public String toString() {
        return "CodecBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
