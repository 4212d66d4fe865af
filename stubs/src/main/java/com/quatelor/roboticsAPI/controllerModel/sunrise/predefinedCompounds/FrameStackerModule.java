// Stand-in for the controller's frame stacker (runs on the controller; no registry serves it): it
// chains the frame on its first in-port with the one on its second.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

public class FrameStackerModule extends AbstractModule
{
    public InPort getCartPoseFrmIn1()
    {
        return inPort("cartPoseFrmIn1");
    }

    public InPort getCartPoseFrmIn2()
    {
        return inPort("cartPoseFrmIn2");
    }

    public OutPort getCartPoseFrmOut1()
    {
        return outPort("cartPoseFrmOut1");
    }
}
