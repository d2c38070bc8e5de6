/*
 * Holds one cane variety as a numeric code and a variety string, both null until set;
 * MeDaoCaneVarities copies these two fields to and from the cane_variety_code and cane_variety
 * columns.
 */
package com.norrolin.plantation.model;

public class MECaneVariety {

    private Long caneVarietyCode;

    private String caneVariety;

    public Long getCaneVarietyCode() {
        return caneVarietyCode;
    }

    public void setCaneVarietyCode(Long caneVarietyCode) {
        this.caneVarietyCode = caneVarietyCode;
    }

    public String getCaneVariety() {
        return caneVariety;
    }

    public void setCaneVariety(String caneVariety) {
        this.caneVariety = caneVariety;
    }

    @Override
    public String toString() {
        return "MECaneVariety [caneVarietyCode=" + caneVarietyCode + ", caneVariety=" + caneVariety + "]";
    }
}
