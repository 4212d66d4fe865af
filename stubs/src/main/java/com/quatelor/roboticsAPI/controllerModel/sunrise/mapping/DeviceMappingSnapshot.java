// Stand-in for the controller's snapshot of a device's mapping (no registry serves it): it records
// what the mappers ask of the device.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

public class DeviceMappingSnapshot
{
    private boolean _needImpedanceSpeedLimitDetection;

    public void setNeedImpedanceSpeedLimitDetection(boolean need)
    {
        _needImpedanceSpeedLimitDetection = need;
    }

    public boolean getNeedImpedanceSpeedLimitDetection()
    {
        return _needImpedanceSpeedLimitDetection;
    }
}
