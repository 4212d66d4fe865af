// Stand-in for the controller connection's array of doubles (no registry serves it).
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

import java.util.Arrays;

public class SerializableDoubleArray
{
    private final double[] _values;

    public SerializableDoubleArray(double[] values)
    {
        _values = values.clone();
    }

    public double[] getValues()
    {
        return _values.clone();
    }

    @Override
    public String toString()
    {
        return Arrays.toString(_values);
    }
}
