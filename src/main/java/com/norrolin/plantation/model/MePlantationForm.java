/*
 * Collects the data of one plantation entry in a mutable bean: a form number, a grower code,
 * village and lookup codes, location and area values, timestamps and a list of markers. Codes and
 * flags use boxed types, so an unset value stays null, while plantationFormNo is a primitive int
 * that starts at 0. Dates and areas are kept as Strings and no format is checked here. The marker
 * list starts out empty, and the setter replaces it by reference.
 */
package com.norrolin.plantation.model;

import java.util.ArrayList;

public class MePlantationForm {

    /**
     * Primitive int, so a form whose number was never set reads as 0 rather than null.
     */
    private int plantationFormNo;
    private String mobileNo;
    private String plantationDate;
    private String growerCode;
    private Long villageCode;
    private Long caneTypeCode;
    private Long caneVarietyCode;
    private Long irrigationSourceCode;
    private Long plantationTypeCode;
    /**
     * Boxed Boolean with three states, true, false or null when unset; unboxing a null into a
     * plain boolean throws NullPointerException.
     */
    private Boolean isDrip;
    private String surveyNo;
    /**
     * Area values are kept as text, so any arithmetic needs parsing first; calculatedArea is
     * separate from plantationArea and is the only field toString leaves out.
     */
    private String plantationArea;
    private String calculatedArea;
    /**
     * Boxed Double, null until set; this class fixes no unit for it.
     */
    private Double distance;
    private String remark;
    private String pathSnapShotLocation;
    private String entryDateTime;
    private String userDetails;
    /**
     * Latitude and longitude are separate boxed Doubles, each null until set, so one can be
     * present while the other is not.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Starts as an empty list, so a new form returns a non-null list; the getter hands out this
     * same list, so adding to it changes the form.
     */
    private ArrayList<MEMarker> meMarkerArrayList = new ArrayList<>();
    /**
     * Boxed Long, null until set; nothing here converts or checks the value.
     */
    private Long uploadTimeMillis;
    public Long getUploadTimeMillis() {
        return uploadTimeMillis;
    }

    public void setUploadTimeMillis(Long uploadTimeMillis) {
        this.uploadTimeMillis = uploadTimeMillis;
    }
    public int getPlantationFormNo() {
        return plantationFormNo;
    }

    public void setPlantationFormNo(int plantationFormNo) {
        this.plantationFormNo = plantationFormNo;
    }

    public String getCalculatedArea() {
        return calculatedArea;
    }

    public void setCalculatedArea(String calculatedArea) {
        this.calculatedArea = calculatedArea;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPlantationDate() {
        return plantationDate;
    }

    public void setPlantationDate(String plantationDate) {
        this.plantationDate = plantationDate;
    }

    public String getGrowerCode() {
        return growerCode;
    }

    public void setGrowerCode(String growerCode) {
        this.growerCode = growerCode;
    }

    public Long getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(Long villageCode) {
        this.villageCode = villageCode;
    }

    public Long getCaneTypeCode() {
        return caneTypeCode;
    }

    public void setCaneTypeCode(Long caneTypeCode) {
        this.caneTypeCode = caneTypeCode;
    }

    public Long getCaneVarietyCode() {
        return caneVarietyCode;
    }

    public void setCaneVarietyCode(Long caneVarietyCode) {
        this.caneVarietyCode = caneVarietyCode;
    }

    public Long getIrrigationSourceCode() {
        return irrigationSourceCode;
    }

    public void setIrrigationSourceCode(Long irrigationSourceCode) {
        this.irrigationSourceCode = irrigationSourceCode;
    }

    public Long getPlantationTypeCode() {
        return plantationTypeCode;
    }

    public void setPlantationTypeCode(Long plantationTypeCode) {
        this.plantationTypeCode = plantationTypeCode;
    }

    public Boolean getIsDrip() {
        return isDrip;
    }

    public void setIsDrip(Boolean isDrip) {
        this.isDrip = isDrip;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getPlantationArea() {
        return plantationArea;
    }

    public void setPlantationArea(String plantationArea) {
        this.plantationArea = plantationArea;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPathSnapShotLocation() {
        return pathSnapShotLocation;
    }

    public void setPathSnapShotLocation(String pathSnapShotLocation) {
        this.pathSnapShotLocation = pathSnapShotLocation;
    }

    public String getEntryDateTime() {
        return entryDateTime;
    }

    public void setEntryDateTime(String entryDateTime) {
        this.entryDateTime = entryDateTime;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(String userDetails) {
        this.userDetails = userDetails;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<MEMarker> getMeMarkerArrayList() {
        return meMarkerArrayList;
    }

    /**
     * Stores the argument by reference, a null included, so after setMeMarkerArrayList(null) the
     * getter returns null.
     */
    public void setMeMarkerArrayList(ArrayList<MEMarker> meMarkerArrayList) {
        this.meMarkerArrayList = meMarkerArrayList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and boxed fields are printed bare, so an
        // unset String shows as 'null' and an unset number as null; the marker list prints through
        // ArrayList's own toString.
        return "MePlantationForm{" +
                "plantationFormNo=" + plantationFormNo +
                ", mobileNo='" + mobileNo + '\'' +
                ", plantationDate='" + plantationDate + '\'' +
                ", growerCode='" + growerCode + '\'' +
                ", villageCode=" + villageCode +
                ", caneTypeCode=" + caneTypeCode +
                ", caneVarietyCode=" + caneVarietyCode +
                ", irrigationSourceCode=" + irrigationSourceCode +
                ", plantationTypeCode=" + plantationTypeCode +
                ", isDrip=" + isDrip +
                ", surveyNo='" + surveyNo + '\'' +
                ", plantationArea='" + plantationArea + '\'' +
                ", distance=" + distance +
                ", remark='" + remark + '\'' +
                ", pathSnapShotLocation='" + pathSnapShotLocation + '\'' +
                ", entryDateTime='" + entryDateTime + '\'' +
                ", userDetails='" + userDetails + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", meMarkerArrayList=" + meMarkerArrayList +
                 ", uploadTimeMillis=" + uploadTimeMillis +
                '}';
    }
}
