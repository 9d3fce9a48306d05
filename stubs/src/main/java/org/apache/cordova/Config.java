/*
 * Stand-in for Cordova's Config (the modified Cordova 6.2.3 this code uses is not served; in it the
 * parsed config is public).
 */
package org.apache.cordova;

public class Config {
    public static ConfigXmlParser parser;
}
