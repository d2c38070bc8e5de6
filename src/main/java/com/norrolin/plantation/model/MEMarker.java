package com.norrolin.plantation.model;

/**
 * One boundary point of a plantation, stored in marker_table under its form's number.
 */
public class MEMarker {

    private Long markerId;

    private Long formId;

    private Double lat;

    private Double lon;

    public Long getMarkerId() {
        return markerId;
    }

    public void setMarkerId(Long markerId) {
        this.markerId = markerId;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "MEMarker [markerId=" + markerId + ", formId=" + formId + ", lat=" + lat + ", lon=" + lon + "]";
    }
}
