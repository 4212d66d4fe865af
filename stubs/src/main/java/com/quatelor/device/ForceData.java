// Stand-in for the robot maker's force data (no registry serves it): a force and a torque vector.
package com.quatelor.device;

public class ForceData
{
    private final double[] _force;
    private final double[] _torque;

    public ForceData(double[] force, double[] torque)
    {
        _force = force.clone();
        _torque = torque.clone();
    }

    /**
     * @return x, y and z of the force in N
     */
    public double[] getForce()
    {
        return _force.clone();
    }

    /**
     * @return x, y and z of the torque in Nm
     */
    public double[] getTorque()
    {
        return _torque.clone();
    }
}
