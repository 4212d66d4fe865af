// Stand-in for the controller's result of mapping a device (no registry serves it): the pipe the
// mapper configures.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;

public class DeviceMappingResult
{
    private final PipeWithControlMode _pipe;

    public DeviceMappingResult(PipeWithControlMode pipe)
    {
        _pipe = pipe;
    }

    public PipeWithControlMode getPipe()
    {
        return _pipe;
    }
}
