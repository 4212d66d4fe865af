// Stand-in for the robot maker's matrix transformation (no registry serves it): here only the
// identity is used.
package com.quatelor.math.geometry;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public final class MatrixTransformation extends Transformation
{
    public static final MatrixTransformation IDENTITY = new MatrixTransformation();

    private MatrixTransformation()
    {
        super(Vector3D.ZERO, Rotation.IDENTITY);
    }
}
