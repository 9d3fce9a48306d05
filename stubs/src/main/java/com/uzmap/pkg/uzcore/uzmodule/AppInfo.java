/*
 * Stand-in for the APICloud engine's application info (the engine is not served); the modules only
 * hand it on.
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
