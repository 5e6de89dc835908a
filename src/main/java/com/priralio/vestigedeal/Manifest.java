/*
 * Holds the app's custom permission name as a compile-time constant.
 */
package com.priralio.vestigedeal;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.priralio.vestigedeal.permission.C2D_MESSAGE";
  }
}
