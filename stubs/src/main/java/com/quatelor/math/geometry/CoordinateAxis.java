// Stand-in for the robot maker's coordinate axes (no registry serves them).
package com.quatelor.math.geometry;

public enum CoordinateAxis
{
    X, Y, Z
}
