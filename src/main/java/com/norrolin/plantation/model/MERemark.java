package com.norrolin.plantation.model;

/**
 * Remark row stored in plantation_remark_table.
 */
public class MERemark {

    private Long remarkCode;

    private String remark;

    public Long getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(Long remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "MERemark [remarkCode=" + remarkCode + ", remark=" + remark + "]";
    }
}
