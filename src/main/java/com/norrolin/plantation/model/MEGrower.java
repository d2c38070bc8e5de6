/*
 * Holds one grower record as seven String fields with getters, setters and a toString that prints
 * all seven. MeDaoGrowerDetails writes each field to a grower_table column of the matching name
 * and reads them back; the grower code stays a String here even though that DAO reads it from the
 * table as a long.
 */
package com.norrolin.plantation.model;

public class MEGrower {

    private String growerCode;

    private String growerName;

    /**
     * Maps to the grower_name_e column; of the two DAO read paths, only getList fills it, so a
     * grower fetched by getGrowerByGrowerCode has this null.
     */
    private String growerName_E;

    private String bankName;

    private String accNo;

    private String villageName;

    private String growerType;

    public String getGrowerName() {
        return growerName;
    }

    public void setGrowerName(String growerName) {
        this.growerName = growerName;
    }


    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }


    public String getGrowerType() {
        return growerType;
    }

    public void setGrowerType(String growerType) {
        this.growerType = growerType;
    }

    public String getGrowerCode() {
        return growerCode;
    }

    public void setGrowerCode(String growerCode) {
        this.growerCode = growerCode;
    }

    public String getGrowerName_E() {
        return growerName_E;
    }

    public void setGrowerName_E(String growerName_E) {
        this.growerName_E = growerName_E;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    @Override
    public String toString() {
        return "MEGrower [growerCode=" + growerCode + ", growerName=" + growerName + ", villageName=" + villageName
                + ", growerType=" + growerType + ", growerName_E=" + growerName_E + ", bankName=" + bankName + ", accNo="
                + accNo + "]";
    }
}
