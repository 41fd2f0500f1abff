// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location.BDLocationListener):
// LocationClient hands each fix to it on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
