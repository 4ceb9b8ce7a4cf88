// Stand-in for the Baidu location SDK (com.baidu.location.*): a location fix.
package com.baidu.location;

public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
