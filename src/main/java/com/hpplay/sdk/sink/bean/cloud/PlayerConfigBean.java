package com.hpplay.sdk.sink.bean.cloud;

/**
 * The player settings the cloud sends for this device. In each code, 0 leaves the choice to the
 * device rules; 1 and 2 force it on or off.
 */
public class PlayerConfigBean {

    public int status;
    public DataEntity data;

    public static class DataEntity {
        /** mirror reconfigure */
        public int mr;
        /** mirror frame drop */
        public int md;
        /** first frame optimize */
        public int mffo;
        /** mirror frame check */
        public int mfc;
        /** mirror pts update */
        public int mpu;
        /** single play loop */
        public int spl;
        /** hardware codec, and for HEVC */
        public int ph;
        public int ph2;
        /** player type for choices 2 and 3 */
        public int ps;
        public int ms;
        /** volume type */
        public int vt;
    }
}
