// Stand-in for the controller's force function generator (runs on the controller; no registry
// serves it): it keeps the mode it is configured with and offers the wrench it would command.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

public class ForceFunctionGeneratorModule extends AbstractModule
{
    private IMotionControlMode _mode;

    public void configure(IMotionControlMode mode)
    {
        _mode = mode;
    }

    public IMotionControlMode getConfiguredMode()
    {
        return _mode;
    }

    public OutPort getWrenchCmdOutPort()
    {
        return outPort("wrenchCmd");
    }
}
