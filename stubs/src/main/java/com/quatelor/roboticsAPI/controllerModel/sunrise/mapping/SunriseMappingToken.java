// Stand-in for the controller's mapping token (no registry serves it): what the host hands a
// mapper for one device, the real-time program being built, and tags that mappers pass on.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.geometry.Frame;
import com.quatelor.resource.IResource;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

import java.util.HashMap;
import java.util.Map;

public class SunriseMappingToken
{
    private final IResource             _device;
    private final SPR                   _spr;
    private final Frame                 _defaultMotionFrame;
    private final DeviceMappingSnapshot _snapshot;
    private final Map<String, Object>   _tags = new HashMap<>();

    /**
     * @param snapshot
     *            may be null
     */
    public SunriseMappingToken(IResource device, SPR spr, Frame defaultMotionFrame,
            DeviceMappingSnapshot snapshot)
    {
        _device = device;
        _spr = spr;
        _defaultMotionFrame = defaultMotionFrame;
        _snapshot = snapshot;
    }

    public IResource getCurrentDevice()
    {
        return _device;
    }

    /**
     * @return the device with its frames
     */
    public IResource getCurrentDeviceGeometry()
    {
        return _device;
    }

    public SPR getCurrentSPR()
    {
        return _spr;
    }

    public Frame getDefaultMotionFrame()
    {
        return _defaultMotionFrame;
    }

    public DeviceMappingSnapshot getDeviceMappingSnapshot()
    {
        return _snapshot;
    }

    public Object getTag(String name)
    {
        return _tags.get(name);
    }

    public void setTag(String name, Object value)
    {
        _tags.put(name, value);
    }
}
