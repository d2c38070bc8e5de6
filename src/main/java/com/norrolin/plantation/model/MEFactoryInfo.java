/*
 * Holds two String fields, set either through the two-argument constructor or one by one through
 * setters; the no-argument constructor leaves both null.
 */
package com.norrolin.plantation.model;

public class MEFactoryInfo {

    private String fName;
    private String fNameE;

    public MEFactoryInfo() {
    }

    public MEFactoryInfo(String fName, String fNameE) {
        this.fName = fName;
        this.fNameE = fNameE;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfNameE() {
        return fNameE;
    }

    public void setfNameE(String fNameE) {
        this.fNameE = fNameE;
    }
}
