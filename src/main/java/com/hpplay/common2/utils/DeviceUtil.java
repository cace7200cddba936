/*
 * Collects device identifiers and network facts on Android: root markers, IMEI, Android ID, build
 * serial, MAC and IP addresses, CPU serial, core count and Bluetooth name. MAC lookups go through
 * layers: the in-memory sMAC, then the value saved in Preference, then the active network's
 * interface via getMac(String). getMac(String) reads the sysfs address file through a spawned
 * process and falls back to NetworkInterface enumeration in getMacAddr. Values set through
 * setIMEI, setOAID and setMac live in plain static fields and take priority over platform lookups.
 * getMac(Context) and getUniqueMac save a real MAC so later calls skip the lookups, and
 * getPermissionDid keeps its own cached id, which clearPermissionDidCach resets. The process-based
 * readers share one pattern: exec, read lines, destroyProcess, then close each stream.
 */
package com.hpplay.common2.utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hpplay.common2.log.LeLog;
import com.hpplay.sdk.sink.store.Preference;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Type codes for getPermissionDid: 0 and 1 read wlan0 and 2 reads eth0. Type 3 sets the id to
     * empty, and 4 matches no case, so it also leaves the id empty.
     */
    public static final int DID_TYPE_DEFAULT = 0;
    public static final int DID_TYPE_WIFI = 1;
    public static final int DID_TYPE_ETHERNET = 2;
    public static final int DID_TYPE_CPUID = 3;
    public static final int DID_TYPE_OPTION = 4;
    /**
     * Both constants mean "no usable address". getMacAddr returns FAKE_MAC when it finds nothing,
     * and callers refuse to persist either value.
     */
    public static final String INVALID_MAC = "00:00:00:00:00:00";
    public static final String FAKE_MAC = "02:00:00:00:00:00";
    /**
     * Empty means not yet known. It is filled from Preference in getOriginalMac, by a successful
     * getMac(Context) or getUniqueMac, or directly by setMac.
     */
    private static String sMAC = "";
    /**
     * When non-empty, this value is returned by getIMEI and getAndroidDeviceID instead of asking
     * TelephonyManager.
     */
    private static String sIMEI = "";
    /**
     * Only setOAID writes this, so getOAID returns an empty string until it is set.
     */
    private static String sOAID = "";
    /**
     * Memory copy of the id handed out by getPermissionDid. Empty means the Preference store must
     * be consulted.
     */
    private static String sPermissionId = "";

    /**
     * Only checks whether a file named su exists in any of the listed directories, stopping at the
     * first hit, for example /system/xbin/su. Nothing is executed, and false means none of the
     * paths matched.
     */
    public static boolean isDeviceRooted() {
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        int count = paths.length;

        boolean result = false;
        for (int i = 0; i < count; ++i) {
            String path = paths[i];
            if ((new File(path + "su")).exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The condition lets a preset sIMEI win even when TelephonyManager is null. getDeviceId is
     * asked only when the manager exists and sIMEI is empty. Returns null when neither source is
     * available or the call throws, for example without phone-state permission.
     */
    public static String getIMEI(Context context) {
        String deviceId = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null || !TextUtils.isEmpty(sIMEI)) {
                if (TextUtils.isEmpty(sIMEI)) {
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    deviceId = sIMEI;
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return deviceId;
    }

    public static void setIMEI(String imei) {
        sIMEI = imei;
    }

    public static void setOAID(String OAID) {
        sOAID = OAID;
    }

    /**
     * The context is not used; the result comes only from setOAID.
     */
    public static String getOAID(Context context) {
        return sOAID;
    }

    /**
     * Tries Settings.Secure first and falls back to Settings.System only if the first lookup
     * throws. Returns an empty string when both throw, and passes a null lookup result through
     * unchanged.
     */
    public static String getAndroidID(Context context) {
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LeLog.w(TAG, "getAndroidID Settings.Secure can not get androidID");
            try {
                id = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            } catch (Exception ex) {
                LeLog.w(TAG, "getAndroidID Settings.System can not get androidID");
                id = "";
            }
        }
        return id;
    }

    /**
     * Unlike getIMEI, this has no null check. A null TelephonyManager raises a
     * NullPointerException that lands in the catch, so the result becomes sIMEI, which may be
     * empty.
     */
    public static String getAndroidDeviceID(Context context) {
        String deviceId;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = TextUtils.isEmpty(sIMEI) ? telephonyManager.getDeviceId() : sIMEI;
        } catch (Exception e) {
            LeLog.w(TAG, "getAndroidDeviceID telephonyManager can not get androidID");
            deviceId = sIMEI;
        }
        return deviceId;
    }

    /**
     * Catches Error as well as Exception, so any failure while reading Build.SERIAL yields an
     * empty string.
     */
    public static String getAndroidSerial() {
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            LeLog.w(TAG, "getAndroidSerial Build can not get androidSerial");
        } catch (Error err) {
            LeLog.w(TAG, "getAndroidSerial Build can not get androidSerial");
        }
        return serial;
    }

    /**
     * Scans all interfaces for one whose name equals devName, ignoring case, and formats its
     * hardware address. A null hardware address ends the search at once. If the enumeration throws
     * or no usable address is found, FAKE_MAC is returned.
     */
    private static String getMacAddr(String devName) {
        try {
            List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator iterator = interfaces.iterator();

            while (iterator.hasNext()) {
                NetworkInterface intf = (NetworkInterface) iterator.next();
                if (!devName.equalsIgnoreCase(intf.getName())) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    break;
                }
                StringBuilder buf = new StringBuilder();
                int length = mac.length;

                for (int i = 0; i < length; ++i) {
                    byte aMac = mac[i];
                    // %02X prints a byte as two unsigned uppercase hex digits, so the byte 0xAB
                    // gives "AB:" and 0x05 gives "05:".
                    buf.append(String.format("%02X:", aMac));
                }

                if (buf.length() > 0) {
                    // Drops the colon after the last group, turning "1A:2B:3C:4D:5E:6F:" into
                    // "1A:2B:3C:4D:5E:6F".
                    buf.deleteCharAt(buf.length() - 1);
                }

                String macAddr = buf.toString();
                if (!INVALID_MAC.equalsIgnoreCase(macAddr)) {
                    return macAddr;
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getMacAddr failure");
        }
        return FAKE_MAC;
    }

    /**
     * Tries sources in order: sMAC, the persisted Preference value, the active network's MAC,
     * wlan0, then eth0. Each later step runs only when the earlier one came back empty. The
     * Preference result is copied into sMAC even when empty, and nothing is persisted here; that
     * is left to getMac(Context) and getUniqueMac.
     */
    private static String getOriginalMac(Context context) {
        String mac;
        if (!TextUtils.isEmpty(sMAC)) {
            mac = sMAC;
        } else {
            sMAC = Preference.getInstance(context).getDeviceMac();
            if (!TextUtils.isEmpty(sMAC)) {
                mac = sMAC;
            } else {
                mac = getActiveMac(context);
                if (TextUtils.isEmpty(mac)) {
                    mac = getMac("wlan0");
                    if (TextUtils.isEmpty(mac)) {
                        mac = getMac("eth0");
                        if (TextUtils.isEmpty(mac)) {
                            LeLog.e(TAG, "getOriginalMac failed");
                            mac = "";
                        }
                    }
                }
            }
        }
        return mac;
    }

    /**
     * Caches and persists the result only when it is non-empty and not FAKE_MAC. FAKE_MAC is still
     * returned to the caller, so the next call repeats the lookups.
     */
    public static String getMac(Context context) {
        String mac = getOriginalMac(context);
        if (!TextUtils.isEmpty(mac) && !FAKE_MAC.equals(mac)) {
            sMAC = mac;
            Preference.getInstance(context).setDeviceMac(mac);
        }
        return mac;
    }

    public static void setMac(String mac) {
        sMAC = mac;
    }

    /**
     * Follows the same lookup as getMac(Context), but replaces FAKE_MAC with an address built from
     * the last IPv4 octet. The built address is neither cached nor persisted, and FAKE_MAC is kept
     * when no IP is known.
     */
    public static String getUniqueMac(Context context) {
        String mac = getOriginalMac(context);
        if (!TextUtils.isEmpty(mac)) {
            if (FAKE_MAC.equals(mac)) {
                // Derive a per-device MAC from the last octet of the IP address
                String ip = getIPAddress(context);
                if (!TextUtils.isEmpty(ip)) {
                    String[] arr = ip.split("\\.");
                    if (arr.length > 0) {
                        String ipEnd = FormatUtil.numPreAddZero("000", arr[arr.length - 1]);
                        if (!TextUtils.isEmpty(ipEnd)) {
                            char[] chars = ipEnd.toCharArray();

                            // The three digits of the octet fill the last three hex positions. A
                            // padded octet "025" gives 02:00:00:00:00:25, and "192" gives
                            // 02:00:00:00:01:92. At least three characters are needed, or indexing
                            // chars[2] throws.
                            mac = String.format(Locale.getDefault(), "02:00:00:00:0%s:%s%s", chars[0], chars[1], chars[2]);
                        }
                    }
                }
            } else {
                sMAC = mac;
                Preference.getInstance(context).setDeviceMac(mac);
            }
        }
        return mac;
    }

    /**
     * Strips separators, for example 1A:2B:3C:4D:5E:6F becomes 1A2B3C4D5E6F. A null MAC becomes an
     * empty string.
     */
    public static String getMacNoneColon(Context context) {
        String mac = getMac(context);
        return mac != null ? mac.replace(":", "") : "";
    }

    /**
     * Same colon stripping, applied to getUniqueMac, so a synthesized 02:00:00:00:00:25 becomes
     * 020000000025.
     */
    public static String getUniqueMacNoneColon(Context context) {
        String mac = getUniqueMac(context);
        return mac != null ? mac.replace(":", "") : "";
    }

    /**
     * Reads eth0 only when the connected network's type name is Ethernet or ETH. Wi-Fi, mobile,
     * any other type or no connection all read wlan0. Returns an empty string if anything throws,
     * for example when ConnectivityManager is null.
     */
    public static String getActiveMac(Context context) {
        String text = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean ethernet = false;
            boolean wifi = false;
            boolean mobile = false;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                String typeName = activeNetInfo.getTypeName();
                LeLog.i(TAG, "getActiveMac " + typeName);
                if (typeName.equalsIgnoreCase("Ethernet") || typeName.equalsIgnoreCase("ETH")) {
                    ethernet = true;
                } else if (typeName.equalsIgnoreCase("WIFI")) {
                    wifi = true;
                } else if (typeName.equalsIgnoreCase("MOBILE")) {
                    mobile = true;
                }
            }

            if (ethernet) {
                text = getMac("eth0");
            } else {
                text = getMac("wlan0");
            }
        } catch (Exception e) {
            LeLog.w(TAG, "getActiveMac failure," + e);
        }
        return text;
    }

    /**
     * Colon-free form of getActiveMac; a null result becomes an empty string.
     */
    public static String getActiveMacNoneColon(Context context) {
        String mac = getActiveMac(context);
        return mac != null ? mac.replace(":", "") : "";
    }

    public static String getIPAddress(Context context) {
        String hostIp = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean ethernet = false;
            boolean wifi = false;
            boolean mobile = false;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                String typeName = activeNetInfo.getTypeName();
                if (typeName.equalsIgnoreCase("Ethernet") || typeName.equalsIgnoreCase("ETH")) {
                    ethernet = true;
                } else if (typeName.equalsIgnoreCase("WIFI")) {
                    wifi = true;
                } else if (typeName.equalsIgnoreCase("MOBILE")) {
                    mobile = true;
                }
            }

            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            if (nis != null) {
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = (NetworkInterface) nis.nextElement();
                    Enumeration addrs = ni.getInetAddresses();

                    // First non-loopback IPv4 address of this interface
                    InetAddress found = null;
                    while (addrs.hasMoreElements()) {
                        InetAddress ia = (InetAddress) addrs.nextElement();
                        if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                            found = ia;
                            break;
                        }
                    }
                    if (found == null) {
                        continue;
                    }
                    hostIp = found.getHostAddress();

                    // Stop at the interface matching the active network type,
                    // otherwise the last address found is returned
                    boolean matched;
                    if (ethernet) {
                        matched = ni.getDisplayName().equals("eth0");
                    } else if (wifi) {
                        matched = ni.getDisplayName().equals("wlan0");
                    } else {
                        // On a mobile network any interface counts as a match, so the first
                        // interface holding a non-loopback IPv4 address is returned.
                        matched = mobile;
                    }
                    if (matched) {
                        return hostIp;
                    }
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }

        return hostIp;
    }

    /**
     * Returns the first non-loopback IPv4 address on the interface whose display name is exactly
     * wlan0. Gives an empty string if there is none or the lookup throws.
     */
    public static String getWifiIPAddress(Context context) {
        String hostIp = "";
        try {
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return hostIp;
            }

            while (true) {
                while (nis.hasMoreElements()) {
                    NetworkInterface ni = (NetworkInterface) nis.nextElement();
                    Enumeration addrs = ni.getInetAddresses();

                    while (addrs.hasMoreElements()) {
                        InetAddress ia = (InetAddress) addrs.nextElement();
                        if (!ia.isLoopbackAddress() && ia instanceof Inet4Address && ni.getDisplayName().equals("wlan0")) {
                            return ia.getHostAddress();
                        }
                    }
                }
                // The outer loop body runs once; this exits after every interface has been scanned
                // without a match.
                break;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return hostIp;
    }

    /**
     * Runs the getprop command for the given name and returns its first output line, trimmed.
     * Gives an empty string when there is no output or the exec or read fails.
     */
    public static String getProperty(String propName) {
        String value = "";
        String property = "getprop " + propName;
        Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            process = Runtime.getRuntime().exec(property);
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            lineNumberReader = new LineNumberReader(inputStreamReader);
            String line = lineNumberReader.readLine();
            if (line != null) {
                value = line.trim();
            }
            // Called after the output line is read, so a still-running process is destroyed
            // without cutting off the read.
            destroyProcess(process);
        } catch (Exception e) {
            LeLog.w(TAG, "getProperty ex " + e.getClass().getSimpleName());
        } finally {
            // Each stream is closed in its own try, so a failing close is logged and does not skip
            // the remaining ones.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
        return value;
    }

    /**
     * exitValue is used as a probe: it returns normally for a finished process, which is then left
     * alone, and destroy runs only when it throws. Every Error and Exception is swallowed, so this
     * never throws.
     */
    public static void destroyProcess(Process process) {
        if (process != null) {
            try {
                process.exitValue();
            } catch (Exception e) {
                // exitValue throws while the process is still running
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Error | Exception ignored) {
                    }
                }
            } catch (Error err) {
            }
        }
    }


    /**
     * Converts the Wi-Fi connection's integer IP into an InetAddress, first switching to the
     * application context when given any other Context. Returns null if WifiManager or WifiInfo is
     * missing or the conversion throws.
     */
    public static InetAddress getDeviceIpAddress(Context netContext) {
        InetAddress retIp = null;
        if (!(netContext instanceof Application)) {
            netContext = netContext.getApplicationContext();
        }

        try {
            WifiManager manager = (WifiManager) netContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            int retIpInt = info.getIpAddress();
            byte[] retIpByte = new byte[]{(byte) (retIpInt & 255), (byte) (retIpInt >> 8 & 255), (byte) (retIpInt >> 16 & 255), (byte) (retIpInt >> 24 & 255)};
            retIp = InetAddress.getByAddress(retIpByte);
        } catch (Exception e) {
            LeLog.w(TAG, String.format("getDeviceIpAddress Error: %s", e.getMessage()));
        }
        return retIp;
    }

    /**
     * Counts the per-core entries under /sys/devices/system/cpu, so cpu0 through cpu7 give 8.
     * Falls back to 1 when the listing is null or throws.
     */
    public static int getNumCores() {
        LeLog.i(TAG, "getNumCores");
        int count = 1;
        try {
            File cpuDirFile = new File("/sys/devices/system/cpu/");
            File[] coreNodes = cpuDirFile.listFiles(new CpuFilter());
            if (coreNodes != null) {
                count = coreNodes.length;
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return count;
    }

    /**
     * Reads /proc/cpuinfo through a cat process and returns the value of the first line containing
     * "Serial". For example, "Serial : 1234abcd" gives "1234abcd". Gives an empty string when no
     * such line is found or on failure.
     */
    public static String getCPUSerial() {
        String serial = "";
        String command = "cat /proc/cpuinfo";
        Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            lineNumberReader = new LineNumberReader(inputStreamReader);

            // The bound limits the scan to 99 lines, so a Serial line further down is not seen.
            for (int i = 1; i < 100; i++) {
                String line = lineNumberReader.readLine();
                if (line == null) {
                    break;
                }
                if (line.indexOf("Serial") > -1) {
                    // Takes everything after the first colon. A line with no colon gets indexOf -1
                    // plus 1, which is 0, so the whole line is kept.
                    serial = line.substring(line.indexOf(":") + 1, line.length());
                    serial = serial.trim();
                    break;
                }
            }

            destroyProcess(process);
        } catch (Exception e) {
            LeLog.w(TAG, "getCPUSerial  ex " + e.getClass().getSimpleName());
            serial = "";
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
        return serial;
    }

    /**
     * Starts from manufacturer and model joined by a space, and keeps that fallback when
     * getDefaultAdapter returns null (the resulting NullPointerException is caught) or getName
     * throws. A null name from the adapter is returned as is.
     */
    public static String getBluetoothName() {
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        try {
            deviceName = BluetoothAdapter.getDefaultAdapter().getName();
            return deviceName;
        } catch (Exception e) {
            return deviceName;
        }
    }

    /**
     * Empties both the memory copy and the persisted value, so the next getPermissionDid call
     * recomputes the id from the given type.
     */
    public static void clearPermissionDidCach(Context context) {
        LeLog.i(TAG, "clearPermissionDidCach");
        sPermissionId = "";
        Preference.getInstance(context).setPermissionDid(sPermissionId);
    }

    /**
     * The type is consulted only when neither memory nor Preference holds an id. A freshly
     * computed id is persisted but not copied into sPermissionId, so the next call reads it back
     * from Preference.
     */
    public static String getPermissionDid(Context context, int type) {
        LeLog.i(TAG, "getPermissionDid: " + type);
        String text = "";
        if (!TextUtils.isEmpty(sPermissionId)) {
            text = sPermissionId;
        } else {
            sPermissionId = Preference.getInstance(context).getPermissionDid();
            if (!TextUtils.isEmpty(sPermissionId)) {
                text = sPermissionId;
            } else {
                switch (type) {
                    case DID_TYPE_DEFAULT:
                    case DID_TYPE_WIFI:
                        text = getMac("wlan0");
                        break;
                    case DID_TYPE_ETHERNET:
                        text = getMac("eth0");
                        break;
                    case DID_TYPE_CPUID:
                        text = "";
                        break;
                }
                // Rejected values such as FAKE_MAC are still returned but never saved, so each
                // later call computes them again.
                if (!TextUtils.isEmpty(text) && !text.equalsIgnoreCase(INVALID_MAC) && !text.equalsIgnoreCase(FAKE_MAC)) {
                    Preference.getInstance(context).setPermissionDid(text);
                }
            }
        }
        return text;
    }

    /**
     * The type is used as an interface name in the sysfs path, for example wlan0 reads
     * /sys/class/net/wlan0/address. The result is the first line of that file, trimmed.
     */
    public static String getMac(String type) {
        LeLog.i(TAG, "getMac type: " + type);
        String macSerial = "";
        String str = "";
        Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        LineNumberReader lineNumberReader = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/" + type + "/address");
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            lineNumberReader = new LineNumberReader(inputStreamReader);

            // At most one line is consumed: a non-null line breaks out, and a null line ends the
            // loop with macSerial still empty.
            while (str != null) {
                str = lineNumberReader.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }

            destroyProcess(process);
        } catch (Exception e) {
            LeLog.w(TAG, "getMac  ex " + e.getClass().getSimpleName());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            try {
                if (lineNumberReader != null) {
                    lineNumberReader.close();
                }
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
        LeLog.i(TAG, "getMac macSerial:" + macSerial);
        // An empty result or an exact all-zero match falls back to NetworkInterface enumeration
        // under the same name. That fallback gives uppercase hex or FAKE_MAC.
        if (TextUtils.isEmpty(macSerial) || INVALID_MAC.equals(macSerial)) {
            macSerial = getMacAddr(type);
        }
        LeLog.w(TAG, "getMac return macSerial:" + macSerial);
        return macSerial;
    }

    /**
     * Accepts the per-core entries cpu0, cpu1, ... of /sys/devices/system/cpu.
     */
    private static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // matches requires the whole name to fit, so cpu10 is accepted while cpufreq and
            // cpuidle are rejected.
            return file.getName().matches("cpu[0-9]+");
        }
    }
}
