package com.sylevia.study;

public final class Manifest {
  public static final class permission {
    /**
     * Full permission name, prefixed with this app's package name com.sylevia.study.
     */
    public static final String JPUSH_MESSAGE = "com.sylevia.study.permission.JPUSH_MESSAGE";
  }
}
