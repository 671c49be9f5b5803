// Stand-in for Crashlytics (Fabric's retired crash reporter): a kit handed to Fabric.with that
// does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
