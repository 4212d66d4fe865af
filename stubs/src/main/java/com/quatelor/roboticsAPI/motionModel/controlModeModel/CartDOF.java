// Stand-in for the robot maker's Cartesian degrees of freedom (no registry serves them): X, Y and Z
// are translational, A, B and C rotational, indexed 0 to 5; ALL, TRANSL and ROT name groups.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

public enum CartDOF
{
    X(0, true), Y(1, true), Z(2, true), A(3, false), B(4, false), C(5, false),
    ALL(-1, false), TRANSL(-1, false), ROT(-1, false);

    private final int     _index;
    private final boolean _translational;

    CartDOF(int index, boolean translational)
    {
        _index = index;
        _translational = translational;
    }

    /**
     * @return the index of a single degree of freedom, -1 for a group
     */
    public int toInt()
    {
        return _index;
    }

    public boolean isTranslDof()
    {
        return _translational;
    }

    public boolean isRotDof()
    {
        return _index >= 0 && !_translational;
    }
}
