// Stand-in for the robot maker's robot condition (no registry serves it): it keeps the robot it is
// bound to; the controller evaluates it.
package com.quatelor.roboticsAPI.conditionModel;

import com.quatelor.roboticsAPI.deviceModel.Robot;

public abstract class RobotCondition
{
    private Robot _robot;

    protected void setSceneGraphObject(Robot robot)
    {
        _robot = robot;
    }

    /**
     * @return the robot the condition is bound to, or null
     */
    public Robot getSceneGraphObject()
    {
        return _robot;
    }
}
