package com.hpplay.common2.utils;

public class FormatUtil {

    /**
     * Pads value on the left with zeros to the length of pattern, for example ("000", "5") gives
     * "005"; a value as long as the pattern or longer is returned as it is.
     */
    public static String numPreAddZero(String pattern, String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = value.length(); i < pattern.length(); i++) {
            sb.append('0');
        }
        return sb.append(value).toString();
    }
}
