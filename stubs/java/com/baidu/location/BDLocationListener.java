/* Stand-in for the Baidu location SDK (com.baidu.location), a location device no registry serves.
 * Plain: there is no positioning here, so a started client reports one reading without a fix. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
