/*
 * Holds the app's C2D_MESSAGE permission name as a constant for GCM messaging.
 */
package com.minetec.daroodsharif;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.minetec.daroodsharif.permission.C2D_MESSAGE";
    }
}
