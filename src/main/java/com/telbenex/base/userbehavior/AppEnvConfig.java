/*
 * Two compile-time build constants: a debug switch that is off and a build number string.
 */
package com.telbenex.base.userbehavior;

public class AppEnvConfig {
    
    public static final boolean DEBUG = false;
    
    public static final String BUILD_NO = "0024025";
}
