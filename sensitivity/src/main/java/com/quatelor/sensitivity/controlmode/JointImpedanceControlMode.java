package com.quatelor.sensitivity.controlmode;

import java.util.Arrays;

/**
 * Impedance control mode with a stiffness and a damping per joint.
 */
public class JointImpedanceControlMode extends AbstractImpedanceControlMode {

    /**
     * The same default as the Cartesian damping.
     */
    private static final double DEFAULT_DAMPING = 0.7;

    private double[] _stiffness;

    private double[] _damping;

    /**
     * Initializes a new joint impedance control mode with the default damping on every joint.
     * 
     * @param stiffness
     *            The stiffness per joint; the joint count of the robot is checked when the mode is
     *            mapped.
     */
    public JointImpedanceControlMode(double... stiffness) {
        _stiffness = stiffness.clone();
        _damping = new double[stiffness.length];
        Arrays.fill(_damping, DEFAULT_DAMPING);
    }

    /**
     * Copy Constructor.
     * 
     * @param other
     *            A joint impedance mode.
     */
    public JointImpedanceControlMode(JointImpedanceControlMode other) {
        this(other._stiffness);
        _damping = other._damping.clone();
        // As in the Cartesian mode, the joint speed limit is copied only when the source has one.
        if (other.getMaxJointSpeed() != null) {
            setMaxJointSpeed(other.getMaxJointSpeed());
        }
    }

    /**
     * @return A copy of the stiffness per joint.
     */
    public double[] getStiffness() {
        return _stiffness.clone();
    }

    /**
     * @return A copy of the damping per joint.
     */
    public double[] getDamping() {
        return _damping.clone();
    }

    /**
     * Sets the damping per joint.
     * 
     * @param damping
     *            The damping per joint.
     * @return A modified version with self (for method call chaining).
     */
    public JointImpedanceControlMode setDamping(double... damping) {
        _damping = damping.clone();
        return this;
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(_stiffness) + Arrays.hashCode(_damping);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required, as in the Cartesian mode.
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        final JointImpedanceControlMode otherMode = (JointImpedanceControlMode) other;
        return Arrays.equals(_stiffness, otherMode._stiffness)
                && Arrays.equals(_damping, otherMode._damping);
    }
}
