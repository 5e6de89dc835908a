// Stand-in for Google Play services common.api: names an API that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/**
 * An API a client can be built with, such as LocationServices.API. The stand-in client needs
 * nothing from it.
 */
public class Api {
}
