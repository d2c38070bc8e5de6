package com.norrolin.plantation.response;

/**
 * The server's answer to an upload; status is "SUCCESS" when the form was stored.
 */
public class MEJsonResponse {

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MEJsonResponse [status=" + status + "]";
    }
}
