// Stand-in for the controller's robot observer (runs on the controller; no registry serves it): a
// module of the real-time program that offers the robot's commanded Cartesian pose.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

public class RobotObserver extends AbstractModule
{
    private final String _robotName;

    /**
     * Adds the observer of the named robot to the program.
     */
    public RobotObserver(String observerName, String robotName, SPR spr)
    {
        setInstanceName(observerName);
        _robotName = robotName;
        spr.addModule(this);
    }

    public String getRobotName()
    {
        return _robotName;
    }

    public OutPort getCommandedCartPositionOutport()
    {
        return outPort("cmdCartPos");
    }
}
