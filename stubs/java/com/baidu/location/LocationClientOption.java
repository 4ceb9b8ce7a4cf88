// Stand-in for the Baidu location SDK (com.baidu.location.*): the options are kept but change nothing,
// as the stand-in's location is fixed.
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPriority(int priority) {
    }
}
