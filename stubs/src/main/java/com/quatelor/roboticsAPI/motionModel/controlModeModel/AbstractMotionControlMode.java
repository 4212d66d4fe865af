// Stand-in for the robot maker's base of control modes (no registry serves it): the members that
// the impedance modes override, and the maximum joint speed that they copy.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

public abstract class AbstractMotionControlMode implements IMotionControlMode
{
    private double[] _maxJointSpeed;

    protected abstract void setMaxJointDeltas(double... maxJointDeltas);

    public abstract double[] getMaxJointDeltas();

    public abstract AbstractMotionControlMode useMeasuredValuesForNextMotion();

    public abstract AbstractMotionControlMode useCommandedValuesForNextMotion();

    /**
     * @return the maximum speed per joint, or null when none was set
     */
    public double[] getMaxJointSpeed()
    {
        return _maxJointSpeed == null ? null : _maxJointSpeed.clone();
    }

    public void setMaxJointSpeed(double... maxJointSpeed)
    {
        _maxJointSpeed = maxJointSpeed.clone();
    }
}
