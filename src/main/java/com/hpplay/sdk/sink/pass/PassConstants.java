/*
 * Holds the integer codes shared by the pass-through message layer: session modes, message numbers
 * that each come paired with a _VERSION constant, option, level and category values, and two
 * string markers. PassSessionBean compares incoming message numbers against these codes to decide
 * what a session accepts. Every field is a compile-time constant, so callers inline the values,
 * and changing one means recompiling every class that uses it.
 */
package com.hpplay.sdk.sink.pass;

public class PassConstants {
    /**
     * Session modes read by PassSessionBean.isSupportMessage. Any other sessionType makes that
     * method log a warning and return false.
     */
    public final static int SESSION_MODE_1 = 1;
    public final static int SESSION_MODE_2 = 2;
    public final static int MSG_10_VERSION = 1;
    public final static int MSG_10 = 10;
    public final static int MSG_11_VERSION = 1;
    public final static int MSG_11 = 11;
    public final static int MSG_12_VERSION = 1;
    public final static int MSG_12 = 12;
    public final static int MSG_13_VERSION = 1;
    public final static int MSG_13 = 13;
    public final static int MSG_14_VERSION = 1;
    public final static int MSG_14 = 14;
    public final static int MSG_15_VERSION = 1;
    public final static int MSG_15 = 15;
    public final static int MSG_16_VERSION = 1;
    public final static int MSG_16 = 16;
    public final static int MSG_17_VERSION = 1;
    public final static int MSG_17 = 17;
    public final static int MSG_18_VERSION = 1;
    public final static int MSG_18 = 18;
    public final static int MSG_19_VERSION = 1;
    public final static int MSG_19 = 19;
    public final static int MSG_20_VERSION = 1;
    /**
     * Marked deprecated, so the compiler warns wherever it is used, but the value 20 is still
     * defined and still matched by lookups.
     */
    @Deprecated
    public final static int MSG_20 = 20;
    public final static int MSG_21_VERSION = 1;
    public final static int MSG_21 = 21;
    public final static int MSG_100_VERSION = 1;
    public final static int MSG_100 = 100;
    public final static int MSG_10000_VERSION = 1;
    public final static int MSG_10000 = 10000;
    public final static int MSG_0_VERSION = 1;
    public final static int MSG_0 = 0;
    public final static int OPTION_1 = 1;
    public final static int OPTION_2 = 2;
    public final static int LEVEL_1 = 1;
    public final static int LEVEL_2 = 2;
    public final static int LEVEL_3 = 3;
    public final static int LEVEL_4 = 4;
    public final static int LEVEL_5 = 5;
    /**
     * START_MARKER and END_MARKER are a pair of string delimiters that mirror each other.
     */
    public static final String START_MARKER = "L[[[[[";
    public static final String END_MARKER = "]]]]]L";
    public final static int CATEGORY_1 = 1;
    public final static int CATEGORY_2 = 2;
    public final static int MSG_NEG_1_VERSION = 1;
    /**
     * Message codes can be negative. PassSessionBean accepts MSG_NEG_1 in both session modes
     * without it being declared.
     */
    public final static int MSG_NEG_1 = -1;
    public final static int MSG_1_VERSION = 1;
    /**
     * MSG_1 has the same value as SESSION_MODE_1, OPTION_1, LEVEL_1 and CATEGORY_1. The values
     * overlap across groups, so the group a constant belongs to, not its number, carries its
     * meaning.
     */
    public final static int MSG_1 = 1;
    /**
     * MSG_2, MSG_4 and MSG_5 are the only messages whose version is above 1 (3, 2 and 5). Every
     * other _VERSION is 1.
     */
    public final static int MSG_2_VERSION = 3;
    public final static int MSG_2 = 2;
    public final static int MSG_3_VERSION = 1;
    public final static int MSG_3 = 3;
    public final static int MSG_4_VERSION = 2;
    public final static int MSG_4 = 4;
    public final static int MSG_5_VERSION = 5;
    public final static int MSG_5 = 5;
    public final static int MSG_6_VERSION = 1;
    public final static int MSG_6 = 6;
    public final static int MSG_7_VERSION = 1;
    public final static int MSG_7 = 7;
    public final static int MSG_8_VERSION = 1;
    public final static int MSG_8 = 8;
    public final static int MSG_9_VERSION = 1;
    public final static int MSG_9 = 9;
}
