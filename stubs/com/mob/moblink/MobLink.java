// Stand-in for the Mob SDK's MobLink (not served): the tag and version its logger reports.
package com.mob.moblink;

public class MobLink {
    public static String getSdkTag() {
        return "MOBLINK";
    }

    public static int getSdkVersion() {
        return 1;
    }
}
