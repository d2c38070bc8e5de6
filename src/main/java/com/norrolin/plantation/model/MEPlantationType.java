/*
 * Holds one plantation type as a numeric code and a name string, each null until its setter is
 * called; toString prints both fields inside square brackets.
 */
package com.norrolin.plantation.model;

public class MEPlantationType {

    private Long plantationTypeCode;

    private String plantationType;

    public Long getPlantationTypeCode() {
        return plantationTypeCode;
    }

    public void setPlantationTypeCode(Long plantationTypeCode) {
        this.plantationTypeCode = plantationTypeCode;
    }

    public String getPlantationType() {
        return plantationType;
    }

    public void setPlantationType(String plantationType) {
        this.plantationType = plantationType;
    }


    @Override
    public String toString() {
        return "MEPlantationType [plantationTypeCode=" + plantationTypeCode + ", plantationType=" + plantationType
                + "]";
    }
}
