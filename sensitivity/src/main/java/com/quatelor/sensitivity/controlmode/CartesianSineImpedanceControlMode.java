package com.quatelor.sensitivity.controlmode;

import java.util.Arrays;

/**
 * Cartesian impedance control mode with a force pattern overlaid, limited in force and in position.
 */
public class CartesianSineImpedanceControlMode extends CartesianImpedanceControlMode {

    /**
     * Without a limit set, the force and the position are not limited.
     */
    private double _forceLimit = Double.MAX_VALUE;

    /**
     * Order is x, y, z, a, b, c.
     */
    private double[] _positionLimit = new double[] {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE,
            Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };

    private boolean _staysActiveUntilPatternFinished = false;

    /**
     * Initializes a new cartesian sine impedance control mode with default values.
     */
    public CartesianSineImpedanceControlMode() {
        super();
    }

    /**
     * Copy Constructor.
     * 
     * @param other
     *            A cartesian sine impedance mode.
     */
    public CartesianSineImpedanceControlMode(CartesianSineImpedanceControlMode other) {
        super(other);
        _forceLimit = other._forceLimit;
        _positionLimit = other._positionLimit.clone();
        _staysActiveUntilPatternFinished = other._staysActiveUntilPatternFinished;
    }

    /**
     * @return The limit of the overlaid force.
     */
    public double getForceLimit() {
        return _forceLimit;
    }

    /**
     * Sets the limit of the overlaid force.
     * 
     * @param forceLimit
     *            The force limit.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianSineImpedanceControlMode setForceLimit(double forceLimit) {
        _forceLimit = forceLimit;
        return this;
    }

    /**
     * @return A copy of the position limit per Cartesian DOF; never null.
     */
    public double[] getPositionLimit() {
        return _positionLimit.clone();
    }

    /**
     * Sets the deviation per Cartesian DOF up to which the force is overlaid.
     * 
     * @return A modified version with self (for method call chaining).
     */
    public CartesianSineImpedanceControlMode setPositionLimit(double x, double y, double z, double a, double b,
                                                              double c) {
        _positionLimit = new double[] {x, y, z, a, b, c};
        return this;
    }

    /**
     * @return Whether the motion goes on until the force pattern has finished.
     */
    public boolean getStaysActiveUntilPatternFinished() {
        return _staysActiveUntilPatternFinished;
    }

    /**
     * Sets whether the motion goes on until the force pattern has finished.
     * 
     * @return A modified version with self (for method call chaining).
     */
    public CartesianSineImpedanceControlMode setStaysActiveUntilPatternFinished(boolean staysActive) {
        _staysActiveUntilPatternFinished = staysActive;
        return this;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Double.hashCode(_forceLimit);
        result = 31 * result + Arrays.hashCode(_positionLimit);
        result = 31 * result + Boolean.hashCode(_staysActiveUntilPatternFinished);
        return result;
    }

    /**
     * Extends the Cartesian comparison, which already requires the same class, by the pattern
     * limits and whether the mode stays active.
     */
    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        final CartesianSineImpedanceControlMode otherMode = (CartesianSineImpedanceControlMode) other;
        return _forceLimit == otherMode._forceLimit
                && Arrays.equals(_positionLimit, otherMode._positionLimit)
                && _staysActiveUntilPatternFinished == otherMode._staysActiveUntilPatternFinished;
    }
}
