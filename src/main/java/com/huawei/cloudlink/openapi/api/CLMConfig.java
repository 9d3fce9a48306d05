package com.huawei.cloudlink.openapi.api;

/**
 * Options for clmInit; config is JSON text handed to the page with init.
 */
public class CLMConfig {
    public String config;
}
