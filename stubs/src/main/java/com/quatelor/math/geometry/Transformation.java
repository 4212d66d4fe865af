// Stand-in for the robot maker's rigid transformation (no registry serves it); the rotation math is
// commons-math3's. A transformation from frame a to frame b gives b's origin in a's coordinates
// and b's orientation relative to a.
package com.quatelor.math.geometry;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.RotationOrder;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Transformation
{
    private final Vector3D _translation;
    private final Rotation _rotation;

    /**
     * @param x
     *            translation in mm, as are y and z
     * @param a
     *            rotation about z in rad, then b about the new y and c about the newer x
     */
    public Transformation(double x, double y, double z, double a, double b, double c)
    {
        this(new Vector3D(x, y, z),
                new Rotation(RotationOrder.ZYX, RotationConvention.VECTOR_OPERATOR, a, b, c));
    }

    protected Transformation(Vector3D translation, Rotation rotation)
    {
        _translation = translation;
        _rotation = rotation;
    }

    public Vector3D getTranslation()
    {
        return _translation;
    }

    public Rotation getRotation()
    {
        return _rotation;
    }

    /**
     * @return this transformation followed by the given one, from this one's start frame to the
     *         given one's end frame
     */
    public Transformation compose(Transformation next)
    {
        return new Transformation(_translation.add(_rotation.applyTo(next._translation)),
                _rotation.applyTo(next._rotation));
    }

    public Transformation invert()
    {
        final Rotation inverse = _rotation.revert();
        return new Transformation(inverse.applyTo(_translation).negate(), inverse);
    }

    @Override
    public String toString()
    {
        final double[] abc = _rotation.getAngles(RotationOrder.ZYX,
                RotationConvention.VECTOR_OPERATOR);
        return String.format(java.util.Locale.ENGLISH,
                "[x=%.1f, y=%.1f, z=%.1f, a=%.3f, b=%.3f, c=%.3f]", _translation.getX(),
                _translation.getY(), _translation.getZ(), abc[0], abc[1], abc[2]);
    }
}
