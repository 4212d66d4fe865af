// Stand-in for the controller's base of control-mode mappers (no registry serves it): the host
// maps a mode for a device through map(...), which normalizes the mode and then maps it onto a new
// pipe.
package com.quatelor.serialkinematics.sunrise.mapper;

import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

import java.util.Collection;

public abstract class RobotMapper
{
    /**
     * @return the control-mode types this mapper maps
     */
    public abstract Collection<Class<?>> getMappingTypes();

    protected abstract IMotionControlMode normalizeControlMode(SunriseMappingToken info,
            IMotionControlMode originalMode);

    protected abstract void mapControlMode(SunriseMappingToken info, IMotionControlMode mode,
            DeviceMappingResult mapResult);

    /**
     * @return the name of the pipe that runs the given mode on the given robot
     */
    protected static String getPipeName(ISunriseRobot robot, IMotionControlMode mode)
    {
        return robot.getObserverName() + "." + mode.getClass().getSimpleName();
    }

    public DeviceMappingResult map(SunriseMappingToken info, IMotionControlMode mode)
    {
        final IMotionControlMode normalizedMode = normalizeControlMode(info, mode);
        final DeviceMappingResult result = new DeviceMappingResult(new PipeWithControlMode());
        mapControlMode(info, normalizedMode, result);
        return result;
    }
}
