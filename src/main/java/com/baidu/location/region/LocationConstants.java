/*
 * Collects integer message codes plus a few shared settings, all as static members with no
 * behaviour. The MSG_ codes are final compile-time constants, so their values are copied into any
 * class that uses them. The settings after them are not final and are read at run time, so any
 * class may reassign them and every reader sees the change.
 */
package com.baidu.location.region;

import com.dodola.rocoo.Hack;

public class LocationConstants {
    /*定义消息*/

    public static final int MSG_NONE = 0x00;
    /**
     * Every MSG_ code, starting from MSG_NONE at 0, has a different value. A value therefore maps
     * back to one name, and any two codes can sit as case labels in one switch without a
     * duplicate-label compile error. Keep new codes distinct to preserve that.
     */
    public static final int MSG_VERSION = 0x01;
    public static final int MSG_PING = 0x0D;
    public static final int MSG_LAMBDA_TYPE = 0x1F;
    public static final int MSG_RESULT_CODE = 0x39;
    public static final int MSG_SYNC = 0x1C;
    public static final int MSG_ELSE_TYPE = 0x1A;
    public static final int MSG_UPSILON_TYPE = 0x1B;
    public static final int MSG_TRY_TYPE = 0x5C;
    public static final int MSG_VOTE = 0x0F;
    public static final int MSG_LONG_TYPE = 0x0E;
    public static final int MSG_GOTO_TYPE = 0x0C;
    public static final int MSG_STATUS = 0x37;
    public static final int MSG_USER_INFO = 0x15;
    public static final int MSG_R_TYPE = 0x16;
    public static final int MSG_TAU_TYPE = 0x17;
    public static final int MSG_BETA_TYPE = 0x18;
    public static final int MSG_DO_TYPE = 0x19;
    public static final int MSG_ETA_TYPE = 0x2A;
    /**
     * 0x259 is 601, above 0xFF, so this code does not fit in one byte. The same holds for 0x12D,
     * 0x12E, 0x1F5, 0x191, 0x2BD and 0x321.
     */
    public static final int MSG_X_TYPE = 0x259;
    public static final int MSG_QUERY = 0x65;
    public static final int MSG_KAPPA_TYPE = 0x6E;
    public static final int MSG_INT_TYPE = 0x6F;
    public static final int MSG_IF_TYPE = 0x70;
    public static final int MSG_CHAR_TYPE = 0x79;
    public static final int MSG_Z_TYPE = 0xC9;
    public static final int MSG_VOID_TYPE = 0xCA;
    public static final int MSG_GAMMA_TYPE = 0xCB;
    public static final int MSG_DELTA_TYPE = 0xCC;
    public static final int MSG_AUX_A = 0xCD;
    public static final int MSG_NU_TYPE = 0xCE;
    public static final int MSG_PHI_TYPE = 0xD1;
    public static final int MSG_NEW_TYPE = 0xD0;
    public static final int MSG_SESSION_START = 0x41;
    public static final int MSG_SESSION_END = 0xCF;
    public static final int MSG_Y_TYPE = 0x3F;
    public static final int MSG_EXCHANGE = 0x40;
    public static final int MSG_AUX_B = 0xB;
    /**
     * 0x12D and 0x12E are 301 and 302.
     */
    public static final int MSG_JOB_TYPE = 0x12D;
    public static final int MSG_EPSILON_TYPE = 0x12E;
    public static final int MSG_IOTA_TYPE = 0x34;
    public static final int MSG_ERROR = 0x33;
    public static final int MSG_ABORT = 0x35;
    public static final int MSG_UNREGISTER = 0x36;
    public static final int MSG_REGISTER = 0x38;
    public static final int MSG_CASE_TYPE = 0x2B;
    public static final int MSG_SENSOR_DATA = 0x29;
    public static final int MSG_WIFI_SCAN = 0x47;
    public static final int MSG_HEARTBEAT = 0x51;
    public static final int MSG_CELL_LOCATION = 0x5B;
    public static final int MSG_GPS_REQUEST = 0x3E;
    public static final int MSG_WRITE_CACHE = 0x3D;
    /**
     * In decimal, these four are 501, 401, 701 and 801.
     */
    public static final int MSG_DOWNLOAD = 0x1F5;
    public static final int MSG_NETWORK_LOCATION = 0x191;
    public static final int MSG_UPLOAD = 0x2BD;
    public static final int MSG_ZONE_UPDATE = 0x321;
    public static final int MSG_CONFIG_UPDATE = 0x7A;
    public static final int MSG_LOCATION_RESULT = 0x78;


    /**
     * Not final, unlike the codes above. The shown code never reassigns it, but a reassignment
     * anywhere would change what every reader sees.
     */
    public static String SERVICE_NAME = "baidu_location_service";
    /**
     * Starts at 12000, below MAX_TIMEOUT_MS at 20000. Nothing here enforces that order if either
     * one is reassigned.
     */
    public static int TIMEOUT_MS = 12000;
    public static int MAX_TIMEOUT_MS = 20000;
    public static int BYTE_FLAG = 1;
    public static int FOR_FLAG = 2;
    /**
     * LEVEL_THREE, LEVEL_FOUR and LEVEL_FIVE hold 3, 4 and 5, and BYTE_FLAG and FOR_FLAG above
     * hold 1 and 2. Like the other settings, they can be changed at run time.
     */
    public static int LEVEL_THREE = 3;
    public static int LEVEL_FOUR = 4;
    public static int LEVEL_FIVE = 5;
    /**
     * 5120 is 5 × 1024.
     */
    public static int BUFFER_SIZE = 5120;

    /**
     * All members are static, so an instance carries no state and constructing one changes
     * nothing.
     */
    public LocationConstants() {
        // Never runs; keeps a reference to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
