/*
 * Carries one camera's data as plain properties with no logic: an id, a name, a path, a title, a
 * status flag and coordinates.
 */
package com.iflytek.cip.domain;

public class CameraInfo {

    private String pvgId;

    public String getPvgId() {
        return pvgId;
    }

    public void setPvgId(String pvgId) {
        this.pvgId = pvgId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    public boolean isCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(boolean cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getCameraTitle() {
        return cameraTitle;
    }

    public void setCameraTitle(String cameraTitle) {
        this.cameraTitle = cameraTitle;
    }

    public String getCameraLng() {
        return cameraLng;
    }

    public void setCameraLng(String cameraLng) {
        this.cameraLng = cameraLng;
    }

    public String getCameraLat() {
        return cameraLat;
    }

    public void setCameraLat(String cameraLat) {
        this.cameraLat = cameraLat;
    }

    private String cameraName;
    private String cameraPath;
    /**
     * A primitive, so it reads false until setCameraStatus is called. The String fields start as
     * null.
     */
    private boolean cameraStatus;
    private String cameraTitle;
    /**
     * Longitude and latitude are kept as text, so any arithmetic on them needs parsing first.
     */
    private String cameraLng;
    private String cameraLat;

}
