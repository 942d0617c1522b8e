/* Stand-in for the Baidu location SDK (com.baidu.location), a location device no registry serves.
 * A reading of the device (see LocationClient). */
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

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }
}
