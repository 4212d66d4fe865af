package com.quatelor.sensitivity;

import com.quatelor.capabilities.IExtendedCapabilityContainer;
import com.quatelor.device.ForceData;
import com.quatelor.device.IForceSensitiveRobot;
import com.quatelor.device.RoboticArm;
import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.Frame;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.deviceModel.TorqueData;

/**
 * RoboticArm-Class for sensitive LBR robot application.
 * 
 */
public class LBR extends RoboticArm
{
    /**
     * Initializes the {@link LBR} robot object with the specified id.
     * 
     * @param id
     *            specifies the id of the robot
     */
    public LBR(final String id)
    {
        // The capability container comes from the base class, so it can only be looked up after
        // super(id) has run.
        super(id);

        // register this LBR as an additional capability
        final IExtendedCapabilityContainer capabilityContainer = getCapability(IExtendedCapabilityContainer.class);
        // Registering this object under LBR.class lets code that asks the container for the LBR
        // capability get this instance back.
        capabilityContainer.addCapability(LBR.class, this);
    }

    /**
     * Returns the <b>measured joint torque</b> of the robot axes. The data is <b>not
     * load-compensated</b>. For load-compensated torque data see {@link #getExternalTorque()}.
     * 
     * @return The measured joint torque of the robot axes.
     * @see #getExternalTorque()
     * @see #getTorqueSensorLimits()
     * @see #checkTorqueSensor(JointEnum)
     */
    public final TorqueData getMeasuredTorque()
    {
        // Raw sensor values: any load on the flange stays in the result.
        return getCapability(ITorqueSensitiveRobot.class).getMeasuredTorque();
    }

    /**
     * Returns the <b>external joint torque</b> of the robot axes, compensated for the load
     * currently on the flange.
     * 
     * @return The external torque of the robot axes
     * @see #getMeasuredTorque()
     */
    public final TorqueData getExternalTorque()
    {
        // The flange load is recalculated on each call, so the result reflects whatever load is
        // attached at the moment of the call.
        return getCapability(ITorqueSensitiveRobot.class).getExternalTorque(calculateLoadOnFlange());
    }

    /**
     * Returns the external Cartesian force and torque that is active on the robot, related to the
     * specified measure frame.
     *
     * @param measureFrame
     *            The frame in which the measurement is done.
     * @return The force data
     * @see #getMeasuredTorque()
     * @see #getExternalTorque()
     */
    public ForceData getExternalForceTorque(Frame measureFrame)
    {
        // Unlike the torque getters, the force getters are not final, so a subclass can override
        // them.
        return getCapability(IForceSensitiveRobot.class).getExternalForceTorque(measureFrame);
    }

    /**
     * Returns the external Cartesian force and torque that is active on the robot, related to the
     * specified measure frame and oriented according to the specified orientation frame.
     *
     * @param measureFrame
     *            The frame in which the measurement is done.
     * @param orientationFrame
     *            frame to which the orientation of the ForceData is referred
     * @return The force data
     * @see #getMeasuredTorque()
     * @see #getExternalTorque()
     */
    public ForceData getExternalForceTorque(Frame measureFrame, Frame orientationFrame)
    {
        return getCapability(IForceSensitiveRobot.class).getExternalForceTorque(measureFrame,
                orientationFrame);
    }

    /**
     * Returns the torque sensor limits of the robot axes.
     * 
     * @return the torque sensor limits of the robot axes
     */
    public double[] getTorqueSensorLimits()
    {
        return getCapability(ITorqueSensitiveRobot.class).getTorqueSensorLimits();
    }

    /**
     * Checks the torque sensor of the specified axis.
     * 
     * @param jointEnum
     *            the axis for which to check the torque sensor
     * @return the result of the torque sensor check for the specified axis
     * @see #getTorqueSensorLimits()
     */
    public boolean checkTorqueSensor(final JointEnum jointEnum)
    {
        // The check is made through the torque capability for exactly one axis per call.
        return getCapability(ITorqueSensitiveRobot.class).checkTorqueSensor(jointEnum);
    }
}
