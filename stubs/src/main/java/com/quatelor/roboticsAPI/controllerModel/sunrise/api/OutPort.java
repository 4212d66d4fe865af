// Stand-in for an out-port of a module or of the frame graph in the controller's real-time program
// (no registry serves it), known by its full name.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class OutPort
{
    private final String _name;

    public OutPort(String name)
    {
        _name = name;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
