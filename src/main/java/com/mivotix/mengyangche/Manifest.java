/*
 * Holds the custom JPush message permission name under this package.
 */
package com.mivotix.mengyangche;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mivotix.mengyangche.permission.JPUSH_MESSAGE";
  }
}
