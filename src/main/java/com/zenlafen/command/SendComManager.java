/*
 * Builds byte frames to send to a device and passes frames received from it to registered listener
 * objects. Callers pass one of the int selector constants to getSendCommend, getSetSendCommend or
 * getUpdataSendCommend and get a newly allocated array back. They get null instead for an unknown
 * selector or a missing payload. Incoming arrays go to parseCommend, which tests them against a
 * series of byte patterns and calls methods on the four static listener fields. Those fields are
 * shared by every caller and set through the static setters; a listener left null causes its
 * responses to be dropped, so the setters need to run before responses arrive.
 */
package com.zenlafen.command;

import com.zenlafen.utils.CRC16Utils;
import com.zenlafen.utils.DataUtil;

import java.util.Arrays;

public class SendComManager {

    /**
     * Query selectors for getSendCommend. These ints are only switch keys and are never placed in
     * a frame, so their values matter only in being distinct within that switch.
     */
    public static final int QUERY_BATTERY_LEVEL = 100;
    public static final int QUERY_FIRMWARE_REVISION = 101;
    public static final int QUERY_ADJUSTABLE_SLEEP_TIMER = 102;
    public static final int QUERY_AXIS_LEFT_STICK_LX = 103;
    public static final int QUERY_AXIS_LEFT_STICK_LY = 104;
    public static final int QUERY_AXIS_RIGHT_STICK_RX = 105;
    public static final int QUERY_AXIS_RIGHT_STICK_RY = 106;
    public static final int QUERY_AXIS_TRIGGERS_STICK_LT = 107;
    public static final int QUERY_AXIS_TRIGGERS_STICK_RT = 108;
    public static final int QUERY_MOUSE_SENSITIVITY = 188;


    /**
     * Selectors for getSetSendCommend that build frames carrying a caller-supplied payload. The
     * sleep-timer one builds a four-byte frame and the six axis ones build 64-byte frames.
     */
    public static final int SET_ADJUSTABLE_SLEEP_TIMER = 1000;
    public static final int SET_AXIS_LEFT_STICK_LX = 1001;
    public static final int SET_AXIS_LEFT_STICK_LY = 1002;
    public static final int SET_AXIS_RIGHT_STICK_RX = 1003;
    public static final int SET_AXIS_RIGHT_STICK_RY = 1004;
    public static final int SET_AXIS_TRIGGERS_STICK_LT = 1005;
    public static final int SET_AXIS_TRIGGERS_STICK_RT = 1006;

    /**
     * Selectors for getSetSendCommend whose frames are fixed five-byte sequences; these cases
     * never read the payload argument.
     */
    public static final int SET_APPLY_AXIS_LEFT_STICK_LX = 1007;
    public static final int SET_APPLY_AXIS_LEFT_STICK_LY = 1008;
    public static final int SET_APPLY_AXIS_RIGHT_STICK_RX = 1009;
    public static final int SET_APPLY_AXIS_RIGHT_STICK_RY = 1010;
    public static final int SET_APPLY_AXIS_TRIGGERS_STICK_LT = 1011;
    public static final int SET_APPLY_AXIS_TRIGGERS_STICK_RT = 1012;

    /**
     * Handled by getSetSendCommend. 2000 sits next to the UPDATA range, but the two are read by
     * different methods, so no switch sees both.
     */
    public static final int SET_MOUSE_SENSITIVITY = 2000;

    /**
     * Selectors for getUpdataSendCommend, which splits a payload into 96-byte pages with a
     * checksum.
     */
    public static final int UPDATA_AXIS_LEFT_STICK_LX = 2001;
    public static final int UPDATA_AXIS_LEFT_STICK_LY = 2002;
    public static final int UPDATA_AXIS_RIGHT_STICK_RX = 2003;
    public static final int UPDATA_AXIS_RIGHT_STICK_RY = 2004;
    public static final int UPDATA_AXIS_TRIGGERS_STICK_LT = 2005;
    public static final int UPDATA_AXIS_TRIGGERS_STICK_RT = 2006;

    /**
     * Receives battery, mouse, firmware-version, sleep-timer and sleep-timer-save results from
     * parseCommend. While it is null, those results are not delivered.
     */
    private static CommendSettingPageDao mDao = null;
    /**
     * Receives the 0x0B 0x02 0x09 axis responses and the 0x0B 0x05 0x09 responses, with one method
     * per axis byte.
     */
    private static CommandAxisDao axisDao = null;
    /**
     * Notified when a frame beginning 0x14 0x01 arrives.
     */
    private static CommendRebootDao rebootDao = null;
    /**
     * Receives axis responses whose third byte is 0. It also receives the 0x30 axis response
     * alongside axisDao.
     */
    private static CommandAxisInitDao initDao = null;


    /**
     * Each setter overwrites a single static slot, so registering a second listener replaces the
     * first. Passing null stops delivery to that slot.
     */
    public static void setCommandAxisInitDao(CommandAxisInitDao initDao) {
        SendComManager.initDao = initDao;
    }

    public static void setCommendRebootDao(CommendRebootDao rebootDao) {
        SendComManager.rebootDao = rebootDao;
    }

    public static void setCommandAxisDao(CommandAxisDao axisDao) {
        SendComManager.axisDao = axisDao;
    }

    public static void setmCommendDao(CommendSettingPageDao commendSettingPageDao) {
        SendComManager.mDao = commendSettingPageDao;
    }


    /**
     * Builds one 106-byte page frame. Bytes 0-5 are a fixed header whose byte 4 selects the axis,
     * byte 6 is the page number, and bytes 7-102 carry 96 payload bytes. Bytes 103-104 hold a
     * CRC16 of bytes 0-102, and byte 105 is zero. A payload longer than 96 bytes needs one call
     * per page, with pageNum 0, 1, 2 and so on until 96*pageNum reaches ply.length. Returns null
     * for a null ply or an unknown selector. Only the low 8 bits of pageNum are sent, and a
     * negative pageNum gives a negative index and throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] getUpdataSendCommend(int bytesNumber, byte[] ply, int pageNum) {
        byte[] sendCommend = null;
        if (ply == null) {
            sendCommend = null;
        } else {

            byte[] commend = null;
            // Copy buffer sized so the checksum covers exactly the first 103 bytes: header, page
            // number and payload. The three trailing slots are left out.
            byte[] keep = new byte[103];
            Arrays.fill(keep, (byte) 0);
            switch (bytesNumber) {
                // The six cases are identical except for byte 4 (0x30, 0x31, 0x32, 0x35, 0xC5,
                // 0xC4). These are the same axis bytes used by the query, set and apply frames,
                // and the ones parseCommend switches on.
                case UPDATA_AXIS_LEFT_STICK_LX:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = 0x30;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    // Page pageNum covers ply indexes 96*pageNum to 96*pageNum+95, and any slot
                    // past the end of ply is zero-filled. Example: for a 200-byte ply, pageNum 2
                    // reads indexes 192-287. It copies 192-199 into commend[7..14] and leaves
                    // commend[15..102] zero.
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    // Runs only after the payload copy into keep is complete, so the checksum sees
                    // the final bytes. The two returned bytes are stored in the order CRC16Utils
                    // gives them.
                    byte[] crc = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc[0];
                    commend[104] = crc[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
                case UPDATA_AXIS_LEFT_STICK_LY:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = 0x31;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    byte[] crc1 = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc1[0];
                    commend[104] = crc1[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
                case UPDATA_AXIS_RIGHT_STICK_RX:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = 0x32;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    byte[] crc2 = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc2[0];
                    commend[104] = crc2[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
                case UPDATA_AXIS_RIGHT_STICK_RY:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = 0x35;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    byte[] crc3 = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc3[0];
                    commend[104] = crc3[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
                case UPDATA_AXIS_TRIGGERS_STICK_LT:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = (byte) 0xC5;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    byte[] crc4 = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc4[0];
                    commend[104] = crc4[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
                case UPDATA_AXIS_TRIGGERS_STICK_RT:
                    commend = new byte[106];
                    commend[0] = (byte) 0xF2;
                    commend[1] = 0x0B;
                    commend[2] = 0x05;
                    commend[3] = 0x09;
                    commend[4] = (byte) 0xC4;
                    commend[5] = 0x00;
                    commend[6] = (byte) pageNum;
                    for (int i = 0; i < 96; i++) {
                        if ((i + 96 * pageNum) < ply.length) {
                            commend[7 + i] = ply[i + 96 * pageNum];
                        } else {
                            commend[7 + i] = (byte) 0x00;
                        }
                    }
                    for (int i = 0; i < keep.length; i++) {
                        keep[i] = commend[i];
                    }
                    byte[] crc5 = CRC16Utils.Get_CRC16_Checksum(keep, 103);
                    commend[103] = crc5[0];
                    commend[104] = crc5[1];
                    commend[105] = (byte) 0x00;
                    sendCommend = commend;
                    break;
            }
        }
        return sendCommend;
    }

    /**
     * Builds set and apply frames. Cases that use ply return null when it is null. Apply selectors
     * never read ply, so they still return a frame when it is null. Unknown selectors return null.
     */
    public static byte[] getSetSendCommend(int type, byte[] ply) {
        byte[] sendCommend = null;

        switch (type) {
            case SET_ADJUSTABLE_SLEEP_TIMER:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    // Requires ply to hold at least two bytes, or indexing throws
                    // ArrayIndexOutOfBoundsException. The frame is F1 13 followed by those two
                    // bytes.
                    sendCommend = new byte[]{(byte) 0xF1, 0x13, ply[0], ply[1]};
                }
                break;
            case SET_AXIS_LEFT_STICK_LX:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    // 64-byte frame: a five-byte header ending in the axis byte, then up to 59
                    // payload bytes starting at index 5. Any remaining bytes stay zero from Java
                    // array initialisation.
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = 0x30;
                    // A payload over 59 bytes is not copied at all. The frame still goes out, with
                    // the header and 59 zero bytes, instead of being truncated or rejected; for
                    // example, a 60-byte ply yields an all-zero payload.
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            // Same layout as the case above, with axis byte 0x31. The remaining set cases differ
            // only in that byte.
            case SET_AXIS_LEFT_STICK_LY:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = 0x31;
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            case SET_AXIS_RIGHT_STICK_RX:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = 0x32;
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            case SET_AXIS_RIGHT_STICK_RY:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = 0x35;
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            case SET_AXIS_TRIGGERS_STICK_LT:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = (byte) 0xC5;
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            case SET_AXIS_TRIGGERS_STICK_RT:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    byte[] commend = new byte[64];
                    commend[0] = (byte) 0xF1;
                    commend[1] = 0x0B;
                    commend[2] = 0x01;
                    commend[3] = 0x09;
                    commend[4] = (byte) 0xC4;
                    if (ply.length > (commend.length - 5)) {

                    } else {
                        for (int i = 0; i < ply.length; i++) {
                            commend[i + 5] = ply[i];
                        }
                    }
                    sendCommend = commend;
                }
                break;
            // Apply frames have the same five-byte shape as the axis query frames, but with F1
            // first and 0x04 as the third byte.
            case SET_APPLY_AXIS_LEFT_STICK_LX:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, 0x30};
                break;
            case SET_APPLY_AXIS_LEFT_STICK_LY:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, 0x31};
                break;
            case SET_APPLY_AXIS_RIGHT_STICK_RX:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, 0x32};
                break;
            case SET_APPLY_AXIS_RIGHT_STICK_RY:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, 0x35};
                break;
            case SET_APPLY_AXIS_TRIGGERS_STICK_LT:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, (byte) 0xC5};
                break;
            case SET_APPLY_AXIS_TRIGGERS_STICK_RT:
                sendCommend = new byte[]{(byte) 0xF1, 0x0B, 0x04, 0x09, (byte) 0xC4};
                break;
            case SET_MOUSE_SENSITIVITY:
                if (ply == null) {
                    sendCommend = null;
                } else {
                    // ply[0] is written to both index 2 and index 3, followed by ply[1]. ply needs
                    // at least two bytes.
                    sendCommend = new byte[]{(byte) 0xF1, 0x18, ply[0], ply[0], ply[1]};
                }
                break;
            default:
                sendCommend = null;
                break;
        }

        return sendCommend;
    }

    /**
     * Returns a fresh query frame, and every one begins with 0xF2. Single-value queries are two
     * bytes long. Axis queries use the five-byte shape F2 0B 02 09 axis, where the third byte 0x02
     * sets them apart from set (0x01), apply (0x04) and page (0x05) frames.
     */
    public static byte[] getSendCommend(int bytesNumber) {
        byte[] sendCommend = null;

        switch (bytesNumber) {
            case QUERY_BATTERY_LEVEL:
                sendCommend = new byte[]{(byte) 0xF2, 0x02};
                break;
            case QUERY_FIRMWARE_REVISION:
                sendCommend = new byte[]{(byte) 0xF2, 0x15};
                break;
            case QUERY_ADJUSTABLE_SLEEP_TIMER:
                sendCommend = new byte[]{(byte) 0xF2, 0x13};
                break;
            case QUERY_AXIS_LEFT_STICK_LX:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, 0x30};
                break;
            case QUERY_AXIS_LEFT_STICK_LY:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, 0x31};
                break;
            case QUERY_AXIS_RIGHT_STICK_RX:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, 0x32};
                break;
            case QUERY_AXIS_RIGHT_STICK_RY:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, 0x35};
                break;
            case QUERY_AXIS_TRIGGERS_STICK_LT:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, (byte) 0xC5};
                break;
            case QUERY_AXIS_TRIGGERS_STICK_RT:
                sendCommend = new byte[]{(byte) 0xF2, 0x0B, 0x02, 0x09, (byte) 0xC4};
                break;
            case QUERY_MOUSE_SENSITIVITY:
                sendCommend = new byte[]{(byte) 0xF2, 0x18};
                break;
            // Unknown selectors return null, and that includes the SET and UPDATA selectors.
            default:
                sendCommend = null;
                break;

        }

        return sendCommend;
    }


    /**
     * Each pattern block below is tested on its own rather than as an else-if chain, so a frame
     * matching several patterns reaches every matching listener. Checks are on signed bytes.
     * Literals up to 0x7F compare directly, while 0xF1 is compared after masking with 0xFF. A null
     * array does nothing, and each block's length check skips arrays that are too short for it.
     */
    public static void parseCommend(byte[] value) {
        if (value == null) {

        } else {
            if (value.length >= 3) {
                // Acknowledgement for the mouse set frame, which also begins F1 18. A third byte
                // of 1 prints a success message; any other value prints a failure message.
                if ((value[0] & 0xFF) == 0xF1 && value[1] == 0x18) {
                    if (value[2] == 0x01) {
                        System.out.println("设置mouse成功");
                    } else {
                        System.out.println("设置mouse失败");
                    }
                }
            }


            //电量
            if (value.length >= 3 && value[0] == 2 && value[2] == 10 && mDao != null) {
                // Matches frames whose first byte, 2, equals the second byte of the battery query
                // and whose third byte is 10. value[1] is passed unmasked, so a byte above 0x7F
                // arrives negative.
                mDao.batteryLevelListenning(value[1]);
            }

            // First byte 24 (0x18) equals the second byte of the mouse-sensitivity query. value[2]
            // is not examined, and value[1] is printed even when no listener is set.
            if (value.length >= 4 && value[0] == 24) {
                System.out.println("----" + value[1]);
                if (mDao != null) {
                    // Passes bytes 1 and 3 unmasked, so values above 0x7F arrive negative.
                    mDao.mouseListenning(value[1], value[3]);
                }
            }

            //固件版本
            if (value.length >= 4 && value[0] == 21 && value[3] == 10 && mDao != null) {
                // First byte 21 (0x15) equals the second byte of the firmware query. value[1] is
                // the leading number, and the two nibbles of value[2] form the rest. The four
                // conditions below are mutually exclusive and cover every nibble pair, so version
                // is always assigned. Examples with value[1]=1: 0x00 gives "V1.0", 0x03 gives
                // "V1.03", 0x20 gives "V1.20" and 0x23 gives "V1.2.3".
                String version = "";
                // Masking before the unsigned shift keeps high within 0-15 even when value[2] is
                // negative.
                int high = (value[2] & 0xFF) >>> 4;
                int low = value[2] & 0x0F;
                if (high == 0 && low == 0) {
                    version = "V" + value[1] + ".0";
                }
                if (high == 0 && low != 0) {
                    version = "V" + value[1] + ".0" + low;
                }
                if (high != 0 && low == 0) {
                    version = "V" + value[1] + "." + high + "0";
                }
                if (high != 0 && low != 0) {
                    version = "V" + value[1] + "." + high + "." + low;
                }
                mDao.firmwareRevisionListenning(version);
            }

            //休眠时间-查询
            if (value.length >= 4 && value[0] == 19 && value[3] == 10 && mDao != null) {
                // First byte 19 (0x13) equals the second byte of the sleep-timer query, and
                // value[3] must be 10. The value is read by DataUtil.getIntBy2Bytes starting at
                // offset 1.
                mDao.adjustableSleepTimerListenning(DataUtil.getIntBy2Bytes(value, 1));
            }

            //摇杆设置界面
            if (value.length >= 63 && (value[0] == 0x0B && value[1] == 0x02)) {

                // The enclosing block needs at least 63 bytes beginning 0x0B 0x02, which match
                // bytes 1-2 of the axis query frames. A third byte of 0 goes to initDao only, and
                // value[3] is not checked in that case.
                if (value[2] == 0 && initDao != null) {
                    initDao.AxisLeftLXInitListinning(value);
                }


                if (value[2] == 0x09) {
                    // value[3] is a signed byte, so 0xC5 arrives as -59. The (byte) casts on the
                    // case labels make them -59 and -60 so they match. Without the casts, 0xC5
                    // would be 197, which a byte switch cannot hold.
                    switch (value[3]) {
                        // Axis 0x30 is the only axis delivered to both listeners, axisDao first.
                        // Axis bytes outside the six cases fall through the switch and are
                        // ignored.
                        case 0x30:
                            if (axisDao != null) {
                                axisDao.AxisLeftLXListinning(value);
                            }

                            if (initDao != null) {
                                initDao.AxisLeftLXInitListinning(value);
                            }
                            break;
                        case 0x31:
                            if (axisDao != null) {
                                axisDao.AxisLeftLYListinning(value);
                            }
                            break;
                        case 0x32:
                            if (axisDao != null) {
                                axisDao.AxisRightRXListinning(value);
                            }
                            break;
                        case 0x35:
                            if (axisDao != null) {
                                axisDao.AxisRightRYListinning(value);
                            }
                            break;
                        case (byte) 0xC5:
                            if (axisDao != null) {
                                axisDao.AxisTriggersLTListinning(value);
                            }
                            break;
                        case (byte) 0xC4:
                            if (axisDao != null) {
                                axisDao.AxisTriggersRTListinning(value);
                            }
                            break;
                    }
                }
            }

            //apply界面
            if (value.length >= 11 && (value[0] == 0x0B && value[1] == 0x05 && value[2] == 0x09)) {

                // Requires at least 11 bytes beginning 0x0B 0x05 0x09, the same bytes that follow
                // the leading 0xF2 in page frames. Byte 3 selects the axis as in the block above,
                // and unknown values are ignored.
                switch (value[3]) {
                    case 0x30:
                        if (axisDao != null) {
                            axisDao.ApplyLeftLXListinning(value);
                        }
                        break;
                    case 0x31:
                        if (axisDao != null) {
                            axisDao.ApplyLeftLYListinning(value);
                        }
                        break;
                    case 0x32:
                        if (axisDao != null) {
                            axisDao.ApplyRightRXListinning(value);
                        }
                        break;
                    case 0x35:
                        if (axisDao != null) {
                            axisDao.ApplyRightRYListinning(value);
                        }
                        break;
                    case (byte) 0xC5:
                        if (axisDao != null) {
                            axisDao.ApplyTriggersLTListinning(value);
                        }
                        break;
                    case (byte) 0xC4:
                        if (axisDao != null) {
                            axisDao.ApplyTriggersRTListinning(value);
                        }
                        break;

                }


            }

            if ((value.length >= 2 && (value[0] == 0x14 && value[1] == 0x01) && (rebootDao != null))) {
                // A frame beginning 0x14 0x01 triggers rebootDao, and the rest of the frame is not
                // read.
                rebootDao.rebootGamePad();
            }


            // Acknowledgement matching the F1 13 prefix of the sleep-timer set frame. A third byte
            // of 1 reports true and any other value reports false. Nothing is delivered while mDao
            // is null.
            if (value.length >= 3 && (value[0] & 0xFF) == 0xF1 && value[1] == 0x13) {

                if (mDao != null) {
                    if (value[2] == 1) {
                        mDao.saveSleepTimerListenning(true);
                    } else {
                        mDao.saveSleepTimerListenning(false);
                    }

                }


            }
        }


    }


}
