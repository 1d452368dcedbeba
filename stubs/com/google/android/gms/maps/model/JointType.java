/*
 * Stand-in for Google Maps' JointType: how polyline segments meet.
 */
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;
}
