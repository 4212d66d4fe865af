// Stand-in for the controller's robot observer (runs on the controller; no registry serves it): a
// module of the real-time program that offers the robot's commanded Cartesian pose.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

public class RobotObserver extends AbstractModule
{
    /**
     * Adds the observer of the named robot to the program; the controller would bind it to that
     * robot, which this stand-in leaves out.
     */
    public RobotObserver(String observerName, String robotName, SPR spr)
    {
        setInstanceName(observerName);
        spr.addModule(this);
    }

    public OutPort getCommandedCartPositionOutport()
    {
        return outPort("cmdCartPos");
    }
}
