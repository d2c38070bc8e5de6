package com.norrolin.plantation.model;

/**
 * Village row stored in village_table; the code is kept as text.
 */
public class MEVillage {

    private String villageCode;

    private String villageName;

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    @Override
    public String toString() {
        return "MEVillage [villageCode=" + villageCode + ", villageName=" + villageName + "]";
    }
}
