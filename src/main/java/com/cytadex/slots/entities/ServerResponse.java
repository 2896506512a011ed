/*
 * Turns a response type name into one enum constant and records the outcome on that constant. The
 * success factory sets the result to true; the failure factory stores a code and a description and
 * sets it to false. Enum constants are single shared instances, so each call overwrites what the
 * last call left on that type. The message map keeps whatever setMessage last stored.
 */
package com.cytadex.slots.entities;

import java.util.HashMap;

public enum ServerResponse {
    UNKNOWN, IDENTIFICATION, SPIN, DOUBLE, DEPOSIT, BILLING_INFO, PURCHASE_REQ, PURCHASE_ACK, BONUS, RATING;

    private int code;
    private String desc;
    private HashMap<String, String> message;
    /**
     * Every constant starts out successful, until setServerResponse or setSuccess(false) changes
     * it.
     */
    private boolean Result = true;

    public HashMap<String, String> getMessage() {
        return message;
    }

    public void setMessage(HashMap<String, String> message) {
        this.message = message;
    }

    /**
     * Returns this so that the failure factory's ternary chain can return the constant directly.
     */
    ServerResponse setServerResponse(int code, String desc) {
        this.code = code;
        this.desc = desc;
        Result = false;
        return this;
    }

    public boolean isSuccess() {
        return Result;
    }

    public void setSuccess(boolean result) {
        Result = result;
    }

    /**
     * Matching ignores case, so "spin" gives SPIN. An unmatched name gives UNKNOWN, still marked
     * successful. A null type throws NullPointerException. code and desc are left as they are, so
     * values from an earlier failure remain.
     */
    public static ServerResponse getSuccessServerResponse(String type) {
        ServerResponse result  = UNKNOWN;
        if(type.equalsIgnoreCase("IDENTIFICATION")){
            result = IDENTIFICATION;
        } else if(type.equalsIgnoreCase("SPIN")) {
            result = SPIN;
        } else if(type.equalsIgnoreCase("DOUBLE")) {
            result = DOUBLE;
        } else if(type.equalsIgnoreCase("DEPOSIT")) {
            result = DEPOSIT;
        } else if(type.equalsIgnoreCase("BILLING_INFO")) {
            result = BILLING_INFO;
        } else if(type.equalsIgnoreCase("PURCHASE_REQ")) {
            result = PURCHASE_REQ;
        } else if(type.equalsIgnoreCase("PURCHASE_ACK")) {
            result = PURCHASE_ACK;
        } else if(type.equalsIgnoreCase("RATING")) {
            result = RATING;
        } else if(type.equalsIgnoreCase("BONUS")) {
            result = BONUS;
        }
        result.setSuccess(true);
        return result;
    }

    /**
     * Uses the same case-insensitive matching. An unmatched name falls through to UNKNOWN. For
     * example, ("Deposit", 5, "x") gives DEPOSIT with code 5, desc "x" and the result false.
     */
    public static ServerResponse getFailServerResponse(String type, int code, String desc) {
        return type.equalsIgnoreCase("IDENTIFICATION") ? IDENTIFICATION.setServerResponse(code,desc) :
                type.equalsIgnoreCase("SPIN") ? SPIN.setServerResponse(code,desc) :
                        type.equalsIgnoreCase("DOUBLE")  ? DOUBLE.setServerResponse(code,desc) :
                                type.equalsIgnoreCase("DEPOSIT") ? DEPOSIT.setServerResponse(code,desc) :
                                        type.equalsIgnoreCase("BILLING_INFO") ? BILLING_INFO.setServerResponse(code,desc) :
                                                type.equalsIgnoreCase("PURCHASE_REQ") ? PURCHASE_REQ.setServerResponse(code,desc) :
                                                        type.equalsIgnoreCase("PURCHASE_ACK") ? PURCHASE_ACK.setServerResponse(code, desc) :
                                                                type.equalsIgnoreCase("RATING") ? RATING.setServerResponse(code, desc) :
                                                                        type.equalsIgnoreCase("BONUS") ? BONUS.setServerResponse(code, desc) :
                                                                                UNKNOWN.setServerResponse(code, desc);
    }

}
