/*
 * Holds one cane type as a numeric code and a category string, both null until set; MeDaoCaneType
 * copies these two fields to and from the cane_type_code and cane_type_category columns.
 */
package com.norrolin.plantation.model;

public class MECaneType {

    private Long caneTypeCode;

    private String caneTypeCategory;

    public Long getCaneTypeCode() {
        return caneTypeCode;
    }

    public void setCaneTypeCode(Long caneTypeCode) {
        this.caneTypeCode = caneTypeCode;
    }

    public String getCaneTypeCategory() {
        return caneTypeCategory;
    }

    public void setCaneTypeCategory(String caneTypeCategory) {
        this.caneTypeCategory = caneTypeCategory;
    }

    @Override
    public String toString() {
        return "MECaneType [caneTypeCode=" + caneTypeCode + ", caneTypeCategory=" + caneTypeCategory + "]";
    }
}
