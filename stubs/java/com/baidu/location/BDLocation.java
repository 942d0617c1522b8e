/* Stand-in for the Baidu location SDK (com.baidu.location), a location device no registry serves.
 * Plain: there is no positioning here, so a started client reports one reading without a fix. */
package com.baidu.location;

/** One location reading; without a fix it has no coordinates, city or description. */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
