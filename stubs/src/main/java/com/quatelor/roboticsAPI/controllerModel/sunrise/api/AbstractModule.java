// Stand-in for a module of the controller's real-time program (no registry serves it): an instance
// name, and ports named after it.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public abstract class AbstractModule
{
    private String _instanceName = getClass().getSimpleName();

    public String getInstanceName()
    {
        return _instanceName;
    }

    public void setInstanceName(String instanceName)
    {
        _instanceName = instanceName;
    }

    protected InPort inPort(String port)
    {
        return new InPort(_instanceName + "." + port);
    }

    protected OutPort outPort(String port)
    {
        return new OutPort(_instanceName + "." + port);
    }
}
