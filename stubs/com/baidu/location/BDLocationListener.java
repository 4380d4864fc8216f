// Stand-in for the Baidu location service (not served): receiver of fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
