// Stand-in for the robot maker's robotic arm (no registry serves it): a robot with seven joints
// that the controller knows by its observer, and a load that the caller puts on its flange.
package com.quatelor.device;

import com.quatelor.device.common.JointEnum;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.deviceModel.IJointDevice;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class RoboticArm extends Robot implements IJointDevice, ISunriseRobot
{
    private LoadData _loadOnFlange = new LoadData(0);

    public RoboticArm(String name)
    {
        super(name);
    }

    @Override
    public int getJointCount()
    {
        return JointEnum.values().length;
    }

    @Override
    public String getObserverName()
    {
        return getName() + "Observer";
    }

    /**
     * Puts a load on the flange, as attaching a tool or a workpiece would.
     */
    public void setLoadOnFlange(LoadData loadOnFlange)
    {
        _loadOnFlange = loadOnFlange;
    }

    /**
     * @return the load on the flange at the moment of the call; a mass of 0 when none was put on
     */
    public LoadData calculateLoadOnFlange()
    {
        return _loadOnFlange;
    }
}
