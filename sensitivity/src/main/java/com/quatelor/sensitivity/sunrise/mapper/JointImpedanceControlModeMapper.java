/*
 * Maps a joint impedance control mode onto a robot pipe by writing its joint stiffness and damping
 * arrays as pipe parameters. normalizeControlMode builds a new mode from the given one without
 * filling any defaults. mapControlMode switches on impedance speed limit detection when a mapping
 * snapshot exists, then passes the mode, pipe and device to setJointImpedanceAttributes. That
 * method names the pipe and checks the stiffness length against the device's joint count before
 * writing.
 */
package com.quatelor.sensitivity.sunrise.mapper;

import com.quatelor.resource.IResource;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;
import com.quatelor.roboticsAPI.deviceModel.IJointDevice;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.sensitivity.controlmode.JointImpedanceControlMode;
import com.quatelor.serialkinematics.sunrise.mapper.RobotMapper;

import java.util.Collection;
import java.util.Collections;

/**
 * Mapper for {@link JointImpedanceControlMode}.
 * 
 *
 */
public class JointImpedanceControlModeMapper extends RobotMapper
{

    /**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<Class<?>> getMappingTypes() {
        return Collections.<Class<?>> singleton(JointImpedanceControlMode.class);
    }
    
    @Override
    protected JointImpedanceControlMode normalizeControlMode(
    		SunriseMappingToken info, IMotionControlMode originalMode) {
		// Unlike the Cartesian mapper, nothing is defaulted here; the new instance is returned as
		// built.
		return new JointImpedanceControlMode((JointImpedanceControlMode) originalMode);
	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void mapControlMode(final SunriseMappingToken info,
            final IMotionControlMode mode, DeviceMappingResult mapResult) 
    {
    	final IResource robot = info.getCurrentDevice();
		final PipeWithControlMode pipe = mapResult.getPipe();

		if (info.getDeviceMappingSnapshot() != null)
        {
            // enable impedance speed limit detection
            info.getDeviceMappingSnapshot().setNeedImpedanceSpeedLimitDetection(true);
        }

        setJointImpedanceAttributes((JointImpedanceControlMode) mode, pipe, robot);
    }
    
    private static void setJointImpedanceAttributes(JointImpedanceControlMode mode, PipeWithControlMode pipe, IResource robot)
    {
    	final ISunriseRobot robotCap = robot.getCapability(ISunriseRobot.class);
        pipe.setPipeName(getPipeName(robotCap, mode));
        final IJointDevice serKin = robot.getCapability(IJointDevice.class);

        final double[] stiffness = mode.getStiffness();
        // Stiffness needs one value per joint. With 6 values on a device reporting 7 joints, the
        // message reads "invalid joint count of 6, but expecting 7", and the exception is thrown
        // before K_j or D_j is written.
        if (stiffness.length != serKin.getJointCount())
        {
            final String errMsg = String.format(
                    "Stiffness has invalid joint count of %d, but expecting %d for robot %s",
                    stiffness.length, serKin.getJointCount(), robot.getName());
            throw new IllegalArgumentException(errMsg);
        }

        final double[] damping = mode.getDamping();

        // ... set internal parameters of Pipe...
        pipe.addParameter("K_j", stiffness);
        // Both arrays are written as raw double arrays, whereas the Cartesian mapper wraps its
        // vectors in SerializableDoubleArray.
        pipe.addParameter("D_j", damping);
    }
}
