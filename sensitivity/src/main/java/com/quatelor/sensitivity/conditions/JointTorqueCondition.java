package com.quatelor.sensitivity.conditions;

import com.quatelor.device.RoboticArm;
import com.quatelor.device.common.JointEnum;
import com.quatelor.roboticsAPI.conditionModel.RobotCondition;

/**
 * A condition on a robot that returns true if given joint torque is in valid range
 */
public class JointTorqueCondition extends RobotCondition
{
    private final JointEnum _joint;
    private final double    _minTorque;
    private final double    _maxTorque;

    /**
     * Creates a new instance of this condition.
     * 
     * @param joint
     *            the joint to be monitored
     * @param minTorque
     *            the minimum allowed torque for the joint
     * @param maxTorque
     *            the maximum allowed torque for the joint
     */
    public JointTorqueCondition(JointEnum joint, double minTorque, double maxTorque)
    {
        // This constructor binds no robot, so no scene graph object is set on the condition.
        if (joint == null)
        {
            throw new IllegalArgumentException("Joint parameter must not be null!");
        }

        // Only min > max is rejected, so min == max is accepted here, unlike in
        // TorqueComponentCondition.
        if (minTorque > maxTorque)
        {
            throw new IllegalArgumentException(String.format(
                    "The minTorque parameter (%s) must be smaller than the maxTorque parameter (%s).",
                    minTorque, maxTorque));
        }
        _joint = joint;
        _minTorque = minTorque;
        _maxTorque = maxTorque;
    }

    /**
     * Creates a new instance of this condition.
     * 
     * @param robot
     *            the robotic arm
     * @param joint
     *            the joint to be monitored
     * @param minTorque
     *            the minimum allowed torque for the joint
     * @param maxTorque
     *            the maximum allowed torque for the joint
     */
    public JointTorqueCondition(RoboticArm robot, JointEnum joint, double minTorque,
            double maxTorque)
    {
        if (robot == null)
        {
            throw new IllegalArgumentException("Robot must not be null!");
        }

        if (joint == null)
        {
            throw new IllegalArgumentException("Joint parameter must not be null!");
        }

        if (minTorque > maxTorque)
        {
            throw new IllegalArgumentException(String.format(
                    "The minTorque parameter (%s) must be smaller than the maxTorque parameter (%s).",
                    minTorque, maxTorque));
        }

        _joint = joint;
        _minTorque = minTorque;
        _maxTorque = maxTorque;

        // The robot is bound only after all checks pass, so a rejected argument never leaves a
        // half-built condition attached to it.
        setSceneGraphObject(robot);

    }

    /**
     * @return the monitored joint
     */
    public JointEnum getJoint()
    {
        return _joint;
    }

    /**
     * @return the minimal allowed torque for the joint
     */
    public double getMinTorque()
    {
        return _minTorque;
    }

    /**
     * @return the maximal allowed torque for the joint
     */
    public double getMaxTorque()
    {
        return _maxTorque;
    }

    @Override
    public String toString()
    {
        // _joint cannot be null here because both constructors reject a null joint.
        return String.format(
                "'JointTorqueCondition: minTorque (%s) <= Torque of %s <= maxTorque (%s)'",
                _minTorque, _joint.toString(), _maxTorque);
    }

}
