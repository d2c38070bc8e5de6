/*
 * Holds one irrigation source as a numeric code and a description string. MeDaoIrrigationCodes
 * stores the description in a column spelled irrigation_discription and reads it back under that
 * same name.
 */
package com.norrolin.plantation.model;

public class MEIrrigation {

    private Long irrigationCode;

    private String irrigationDescription;

    public Long getIrrigationCode() {
        return irrigationCode;
    }

    public void setIrrigationCode(Long irrigationCode) {
        this.irrigationCode = irrigationCode;
    }

    public String getIrrigationDescription() {
        return irrigationDescription;
    }

    public void setIrrigationDescription(String irrigationDescription) {
        this.irrigationDescription = irrigationDescription;
    }

    @Override
    public String toString() {
        return "MEIrrigation [irrigationCode=" + irrigationCode + ", irrigationDescription=" + irrigationDescription
                + "]";
    }
}
