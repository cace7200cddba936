package com.hpplay.sdk.sink.upgrade.support;

/**
 * The switch and flag the host app sets for module upgrades.
 */
public class UpgradeSupport {

    private static int sUpgradeSwitch;
    private static int sUpgradeFlag;

    public static int getUpgradeSwitch() {
        return sUpgradeSwitch;
    }

    public static void setUpgradeSwitch(int upgradeSwitch) {
        sUpgradeSwitch = upgradeSwitch;
    }

    public static int getUpgradeFlag() {
        return sUpgradeFlag;
    }

    public static void setUpgradeFlag(int flag) {
        sUpgradeFlag = flag;
    }
}
