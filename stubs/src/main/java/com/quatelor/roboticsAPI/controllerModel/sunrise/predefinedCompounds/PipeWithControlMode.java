// Stand-in for the controller's control-mode pipe module (no registry serves it): a plain recorder
// of the name and parameters a mapper gives it.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;

import java.util.LinkedHashMap;
import java.util.Map;

public class PipeWithControlMode extends AbstractModule
{
    private String                    _pipeName;
    private final Map<String, Object> _parameters = new LinkedHashMap<>();

    public void setPipeName(String pipeName)
    {
        _pipeName = pipeName;
    }

    public String getPipeName()
    {
        return _pipeName;
    }

    /**
     * @param value
     *            a number, an array of doubles or a SerializableDoubleArray
     */
    public void addParameter(String name, Object value)
    {
        _parameters.put(name, value);
    }

    public Map<String, Object> getParameters()
    {
        return _parameters;
    }

    public InPort addInPort(String name)
    {
        return inPort(name);
    }
}
