// Stand-in for the robot maker's load data (no registry serves it): the mass on the flange.
package com.quatelor.device;

public class LoadData
{
    private final double _mass;

    /**
     * @param mass
     *            the mass in kg
     */
    public LoadData(double mass)
    {
        _mass = mass;
    }

    public double getMass()
    {
        return _mass;
    }
}
