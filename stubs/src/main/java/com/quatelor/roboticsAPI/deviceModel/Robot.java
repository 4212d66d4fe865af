// Stand-in for the robot maker's robot device (no registry serves it): a named device holding its
// capabilities, with a root frame and a flange frame below it. No kinematics: the flange stays at
// the root's pose.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.capabilities.IExtendedCapabilityContainer;
import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.MatrixTransformation;
import com.quatelor.resource.IResource;

import java.util.HashMap;
import java.util.Map;

public class Robot implements IResource, IExtendedCapabilityContainer
{
    private final String                _name;
    private final Map<Class<?>, Object> _capabilities = new HashMap<>();
    private final Frame                 _rootFrame;
    private final Frame                 _flange;

    public Robot(String name)
    {
        _name = name;
        _rootFrame = new Frame(this);
        _flange = new Frame(_rootFrame, MatrixTransformation.IDENTITY);
    }

    /**
     * Answers with the robot itself where it implements the asked type, else with the capability
     * added under that type.
     */
    @Override
    public <T> T getCapability(Class<T> type)
    {
        return type.cast(type.isInstance(this) ? this : _capabilities.get(type));
    }

    @Override
    public boolean hasCapability(Class<?> type)
    {
        return getCapability(type) != null;
    }

    @Override
    public <T> void addCapability(Class<T> type, T capability)
    {
        _capabilities.put(type, capability);
    }

    @Override
    public String getName()
    {
        return _name;
    }

    public Frame getRootFrame()
    {
        return _rootFrame;
    }

    public Frame getFlange()
    {
        return _flange;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
