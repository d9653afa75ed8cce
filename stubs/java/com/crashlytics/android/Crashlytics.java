// Stand-in for Crashlytics: crash reporting is a service not rebuilt here; this kit does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
