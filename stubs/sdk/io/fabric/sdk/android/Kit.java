// Stand-in for the Fabric SDK: a kit that Fabric.with starts.
package io.fabric.sdk.android;

/**
 * A kit such as Crashlytics.
 */
public abstract class Kit {
}
