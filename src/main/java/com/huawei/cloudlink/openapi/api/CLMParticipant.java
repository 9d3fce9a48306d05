/*
 * Holds an invited member's number and name, both fixed at construction; nothing checks them, so
 * either may be null.
 */
package com.huawei.cloudlink.openapi.api;

/**
 * A member invited to a new meeting.
 */
public class CLMParticipant {
    private final String number;
    private final String name;

    public CLMParticipant(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
