// Stand-in for the Crashlytics SDK (a Fabric kit): crash reporting. No reports are made or sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit; it reports nothing.
 */
public class Crashlytics extends Kit {
}
