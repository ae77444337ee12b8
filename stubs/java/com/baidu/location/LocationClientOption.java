// Stand-in for the Baidu location SDK (com.baidu.location): the options the app sets on its
// client. The stand-in client does not use them.
package com.baidu.location;

public class LocationClientOption {

    private String prodName;
    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
