// Stand-in for an in-port of a module in the controller's real-time program (no registry serves
// it), known by its full name "module.port".
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class InPort
{
    private final String _name;

    public InPort(String name)
    {
        _name = name;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
