// Stand-in for the robot maker's torque data (no registry serves it): one torque per joint.
package com.quatelor.roboticsAPI.deviceModel;

public class TorqueData
{
    private final double[] _torqueValues;

    public TorqueData(double[] torqueValues)
    {
        _torqueValues = torqueValues.clone();
    }

    /**
     * @return the torque of each joint in Nm, J1 first
     */
    public double[] getTorqueValues()
    {
        return _torqueValues.clone();
    }
}
