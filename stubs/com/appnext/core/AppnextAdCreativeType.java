// Stand-in for Appnext's AppnextAdCreativeType: only a parameter type, as the stand-in ads never load.
package com.appnext.core;

public enum AppnextAdCreativeType {
}
