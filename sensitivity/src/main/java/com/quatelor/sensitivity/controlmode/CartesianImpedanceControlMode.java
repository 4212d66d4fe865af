package com.quatelor.sensitivity.controlmode;

import com.quatelor.geometry.Frame;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.CartDOF;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CartesianImpedanceControlMode extends AbstractImpedanceControlMode {

    /**
     * Builder for configuring the Cartesian impedance control.
     */
    public class CartImpBuilder {

        protected List<CartDOF> _dofCollection;

        /**
         * Creates the builder for configuring the Cartesian impedance control on the given cartesian degree of freedom.
         * 
         * @param cartesianDegreeOfFreedom
         *            is the cartesian degree of freedom 
         */
        public CartImpBuilder(CartDOF... cartesianDegreeOfFreedom) {
            // A null entry is stored as is, and every setter then throws NullPointerException when
            // it calls a method on it.
            _dofCollection = new LinkedList<>();

            // ALL, TRANSL and ROT are expanded into the single DOFs; any other value, including
            // null, is stored as given. Duplicates are kept, e.g. parametrize(TRANSL, X) gives X,
            // Y, Z, X, which only rewrites X with the same value. With no arguments the list is
            // empty and every setter leaves the mode unchanged.
            for (CartDOF cartDOF : cartesianDegreeOfFreedom) {
                if (CartDOF.ALL == cartDOF) {
                    _dofCollection.add(CartDOF.X);
                    _dofCollection.add(CartDOF.Y);
                    _dofCollection.add(CartDOF.Z);
                    _dofCollection.add(CartDOF.A);
                    _dofCollection.add(CartDOF.B);
                    _dofCollection.add(CartDOF.C);
                } else
                if (CartDOF.TRANSL == cartDOF) {
                    _dofCollection.add(CartDOF.X);
                    _dofCollection.add(CartDOF.Y);
                    _dofCollection.add(CartDOF.Z);
                } else
                if (CartDOF.ROT == cartDOF) {
                    _dofCollection.add(CartDOF.A);
                    _dofCollection.add(CartDOF.B);
                    _dofCollection.add(CartDOF.C);
                } else {
                    _dofCollection.add(cartDOF);
                }
            }
        }

        /**
         * Sets the stiffness for the given Cartesian DOF.
         * 
         * @param stiffness
         *            The stiffness for the given Cartesian DOF.
         * 
         * @return The modified builder.
         */
        public CartImpBuilder setStiffness(double stiffness) {
            // Translational DOFs accept [0, 5000] and rotational DOFs [0, 300], both bounds
            // inclusive. For parametrize(ROT).setStiffness(400), A is checked first and the call
            // throws before anything is written; 250 would be written to the A, B and C entries.
            for (final CartDOF d : _dofCollection) {
                if (d.isTranslDof() && (stiffness < 0.0 || stiffness > 5000.0)) {
                    throw new IllegalArgumentException("Stiffness value for x, y or z "
                            + "exceeds valid range ([0.0, 5000]).");
                }
                if (d.isRotDof() && (stiffness < 0.0 || stiffness > 300.0)) {
                    throw new IllegalArgumentException("Stiffness value for a, b or c "
                            + "exceeds valid range ([0.0, 300]).");
                }
                CartesianImpedanceControlMode.this._stiffness[d.toInt()] = stiffness;
            }
            return this;
        }

        /**
         * Sets the robot damping for the Cartesian DOFs of this control mode.
         * 
         * @param damping
         *            The robot damping.
         * @return The modified builder.
         */
        public CartImpBuilder setDamping(double damping) {
            for (final CartDOF d : _dofCollection) {
                // The same value is checked for every DOF, so an out-of-range value throws on the
                // first DOF before any write. With an empty DOF list nothing is checked.
                if (damping < 0.1 || damping > 1.0) {
                    throw new IllegalArgumentException("One or more damping values exceed "
                            + "the valid range ([0.1, 1]).");
                }
                CartesianImpedanceControlMode.this._damping[d.toInt()] = damping;
            }
            return this;
        }

        /**
         * Sets the additional blocking moment for the Cartesian DOFs of this control mode.
         * 
         * @param force
         *            The additional blocking moment
         * @return The CartesianImpedanceControlModeBuilder.
         */
        public CartImpBuilder setAdditionalControlForce(double force) {
            // The array is created only on first use and starts as six zeros, so DOFs not named in
            // this builder read 0 afterwards rather than null. No range check is applied to this
            // value.
            if (CartesianImpedanceControlMode.this._additionalControlForce == null) {
                CartesianImpedanceControlMode.this._additionalControlForce = new double[6];
            }
            for (final CartDOF d : _dofCollection) {
                CartesianImpedanceControlMode.this._additionalControlForce[d.toInt()] = force;
            }
            return this;
        }

        /**
         * Sets the maximum Cartesian velocity for the Cartesian DOFs of this control mode.
         * 
         * @param maxCartVel
         *            The maximum Cartesian velocity.
         * @return The CartesianImpedanceControlModeBuilder.
         */
        @Deprecated
        public CartImpBuilder setMaxCartesianVelocity(double maxCartVel) {
            if (maxCartVel < 0.) {
                throw new IllegalArgumentException("One or more maximum cartesian velocity values are negative.");
            }
            // Created on first use; DOFs not named here stay 0 once the array exists, while null
            // from the getter means the limit was never set.
            if (CartesianImpedanceControlMode.this._maxCartesianVelocity == null) {
                CartesianImpedanceControlMode.this._maxCartesianVelocity = new double[6];
            }
            for (final CartDOF d : _dofCollection) {
                CartesianImpedanceControlMode.this._maxCartesianVelocity[d.toInt()] = maxCartVel;
            }
            return this;
        }

        /**
         * Sets the maximum control force for the Cartesian DOFs of this control mode.
         * 
         * @param maxContrForce
         *            The maximum force for the Cartesian DOFs of this control mode.
         * 
         * @param addStopCondition
         *            if true, a stop condition is requested for the maximum control force.
         * @return The CartesianImpedanceControlModeBuilder.
         */
        @Deprecated
        public CartImpBuilder setMaxControlForce(double maxContrForce, boolean addStopCondition) {
            if (maxContrForce < 0.) {
                throw new IllegalArgumentException("One or more maximum control force values are negative.");
            }
            if (CartesianImpedanceControlMode.this._maxControlForce == null) {
                CartesianImpedanceControlMode.this._maxControlForce = new double[6];
            }
            for (final CartDOF d : _dofCollection) {
                CartesianImpedanceControlMode.this._maxControlForce[d.toInt()] = maxContrForce;
                // This is one flag for the whole mode, not per DOF, so the last call wins. It is
                // only assigned inside the loop, so with an empty DOF list the flag keeps its old
                // value.
                CartesianImpedanceControlMode.this._setMaxControlForceStopCondition = addStopCondition;
            }
            return this;
        }

        /**
         * Sets the maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
         * 
         * @param maxPathDeviation
         *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
         * @return The CartesianImpedanceControlModeBuilder.
         */
        @Deprecated
        public CartImpBuilder setMaxPathDeviation(double maxPathDeviation) {
            if (maxPathDeviation < 0.) {
                throw new IllegalArgumentException("One or more maximum path deviation values are negative.");
            }
            // Created on first use; DOFs not named here then hold 0.
            if (CartesianImpedanceControlMode.this._maxPathDeviation == null) {
                CartesianImpedanceControlMode.this._maxPathDeviation = new double[6];
            }
            for (final CartDOF d : _dofCollection) {
                CartesianImpedanceControlMode.this._maxPathDeviation[d.toInt()] = maxPathDeviation;
            }
            return this;
        }

    }

    private static final double NULLSPACE_STIFFNESS = 20.0;
    private static final double NULLSPACE_DAMPING = 0.7;
    private static final double EPSILON = 1e-7;

    /**
     * Order is x, y, z, a, b, c; the same defaults are repeated in setStiffnessToDefaultValue and
     * must stay equal to them.
     */
    private double[] _stiffness = new double[] {2000.0, 2000.0, 2000.0, 200.0, 200.0, 200.0 };

    /**
     * The Cartesian damping default reuses the null-space damping constant, 0.7, as
     * setDampingToDefaultValue does.
     */
    private double[] _damping = new double[] {NULLSPACE_DAMPING, NULLSPACE_DAMPING, NULLSPACE_DAMPING,
            NULLSPACE_DAMPING, NULLSPACE_DAMPING, NULLSPACE_DAMPING };

    /**
     * Null means no limit was set; the getters return null in that case, and equals and hashCode
     * treat null as a distinct value from any array.
     */
    private double[] _maxCartesianVelocity = null;

    private double[] _maxControlForce = null;

    private double[] _maxPathDeviation = null;

    private double _nullSpaceStiffness = NULLSPACE_STIFFNESS;

    private double _nullSpaceDamping = NULLSPACE_DAMPING;

    private double[] _additionalControlForce = null;

    /**
     * Frames are held by reference; neither the setters nor the copy constructor copy them.
     */
    private Frame _springPosition = null;

    private Frame _referenceSystem = null;

    private boolean _setMaxControlForceStopCondition;

    /**
     * Initializes a new cartesian impedance control mode with default values.
     */
    public CartesianImpedanceControlMode() {
        super();
    }

    /**
     * Copy Constructor.
     * 
     * @param other
     *            A cartesian impedance model.
     */
    public CartesianImpedanceControlMode(CartesianImpedanceControlMode other) {
        // Runs the default constructor first, so the null check on other comes after the defaults
        // are set.
        this();
        if (other == null) {
            throw new IllegalArgumentException("other is null");
        }
        // The two frames are shared with the source object, while all arrays below are cloned so
        // later changes to either mode's arrays don't affect the other.
        _springPosition = other._springPosition;
        _referenceSystem = other._referenceSystem;
        _additionalControlForce = other._additionalControlForce != null ? other._additionalControlForce.clone() : null;
        _damping = other._damping.clone();
        _maxCartesianVelocity = other._maxCartesianVelocity != null ? other._maxCartesianVelocity.clone() : null;
        _maxControlForce = other._maxControlForce != null ? other._maxControlForce.clone() : null;
        _setMaxControlForceStopCondition = other._setMaxControlForceStopCondition;
        _maxPathDeviation = other._maxPathDeviation != null ? other._maxPathDeviation.clone() : null;
        _nullSpaceDamping = other.getNullSpaceDamping();
        _nullSpaceStiffness = other.getNullSpaceStiffness();
        _stiffness = other._stiffness.clone();
        // The joint speed limit is copied only when the source has one; otherwise this mode keeps
        // whatever the default constructor left.
        if (other.getMaxJointSpeed() != null) {
            setMaxJointSpeed(other.getMaxJointSpeed());
        }
    }

    /**
     * Creates a builder for parameterizing the given degrees of freedom of this control mode.
     * 
     * @param degreeOfFreedom
     *            The degrees of freedom to be parameterized.
     * @return The builder.
     */
    public CartImpBuilder parametrize(CartDOF... degreeOfFreedom) {
        return new CartImpBuilder(degreeOfFreedom);
    }

    /**
     * @return The spring position of the impedance spring.
     */
    final public Frame getSpringPosition() {
        return _springPosition;
    }

    /**
     * @return The reference coordinate system of the impedance spring.
     */
    final public Frame getReferenceSystem() {
        return _referenceSystem;
    }

    /**
     * Returns the stiffness. Units are [N/m] for translational DOFs and [Nm/rad] for rotational DOFs.
     * 
     * @return The stiffness.
     */
    public double[] getStiffness() {
        // Returns a clone; changing the returned array does not change the mode. Use the setters
        // or a builder instead.
        return _stiffness.clone();
    }

    /**
     * Sets the stiffness to its default value
     * 
     * <p>
     * Translational: 2000.0
     * </p>
     * <p>
     * Rotational: 200.0
     * </p>
     * 
     */
    public void setStiffnessToDefaultValue() {
        _stiffness = new double[] {2000.0, 2000.0, 2000.0, 200.0, 200.0, 200.0};
    }

    /**
     * Gets the damping.
     * 
     * @return The damping.
     */
    final public double[] getDamping() {
        return _damping.clone();
    }

    /**
     * Sets the damping to its default value (0.7).
     */
    public void setDampingToDefaultValue() {
        _damping = new double[] {NULLSPACE_DAMPING, NULLSPACE_DAMPING, NULLSPACE_DAMPING,
                NULLSPACE_DAMPING, NULLSPACE_DAMPING, NULLSPACE_DAMPING };
    }

    /**
     * Gets the null stiffness in [Nm/rad].
     * 
     * @return The null stiffness.
     */
    final public double getNullSpaceStiffness() {
        return _nullSpaceStiffness;
    }

    /**
     * Sets the null space stiffness to its default value 20 [Nm/rad].
     */
    public void setNullSpaceStiffnessToDefaultValue() {
        _nullSpaceStiffness = NULLSPACE_STIFFNESS;
    }

    /**
     * Gets the null space damping.
     * 
     * @return The null space damping.
     */
    final public double getNullSpaceDamping() {
        return _nullSpaceDamping;
    }

    /**
     * Sets the null space damping to its default value (0.7).
     */
    public void setNullSpaceDampingToDefaultValue() {
        _nullSpaceDamping = NULLSPACE_DAMPING;
    }

    /**
     * Gets the maximum cartesian velocity (default = null).
     * 
     * @return Array containing velocity limits for the three translational and the three rotational robot DOF.
     */
    public double[] getMaxCartesianVelocity() {
        // Null means unset; otherwise a clone is returned, so callers can't modify the stored
        // limits.
        if (_maxCartesianVelocity == null) {
            return null;
        }
        return _maxCartesianVelocity.clone();
    }

    /**
     * Sets the default cartesian velocity (default = null).
     */
    public void setMaxCartesianVelocityToDefaultValue() {
        _maxCartesianVelocity = null;
    }

    /**
     * Gets the maximum control force for the Cartesian DOFs of this control mode.
     * 
     * @return The maximum force.
     */
    public double[] getMaxControlForce() {
        if (_maxControlForce == null) {
            return null;
        }
        return _maxControlForce.clone();
    }

    /**
     * Sets the default max control force (default = null).
     * 
     */
    public void setMaxControlForceToDefaultValue() {
        _maxControlForce = null;
    }

    /**
     * Gets the maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * 
     * @return The maximum geometric deviations from the path.
     */
    public double[] getMaxPathDeviation() {
        if (_maxPathDeviation == null) {
            return null;
        }
        return _maxPathDeviation.clone();
    }

    /**
     * Sets the default max path deviation (default = null).
     */
    public void setMaxPathDeviationToDefaultValue() {
        _maxPathDeviation = null;
    }

    /**
     * Gets the additional blocking moment for the Cartesian DOFs of this control mode.
     * 
     * @return The moment.
     * @see #setAdditionalControlForce(double, double, double, double, double, double)
     */
    public double[] getAdditionalControlForce() {
        if (_additionalControlForce == null) {
            return null;
        }
        return _additionalControlForce.clone();
    }

    /**
     * Sets the default additional control force (default = null).
     */
    public void setAdditionalControlForceToDefaultValue() {
        _additionalControlForce = null;
    }

    /**
     * Overrides the default damping (0.7).
     * 
     * @param x
     *            The damping (needs to be within [0.1 ... 1]).
     * @param y
     *            The damping (needs to be within [0.1 ... 1]).
     * @param z
     *            The damping (needs to be within [0.1 ... 1]).
     * @param a
     *            The damping (needs to be within [0.1 ... 1]).
     * @param b
     *            The damping (needs to be within [0.1 ... 1]).
     * @param c
     *            The damping (needs to be within [0.1 ... 1]).
     * @return A modified version with self (for method call chaining).
     */
    @Deprecated
    public CartesianImpedanceControlMode setDamping(double x, double y, double z, double a, double b, double c) {
        // All six values are checked before the field is replaced, so an out-of-range value leaves
        // the previous damping untouched.
        checkDampingValueIsInRange(x);
        checkDampingValueIsInRange(y);
        checkDampingValueIsInRange(z);
        checkDampingValueIsInRange(a);
        checkDampingValueIsInRange(b);
        checkDampingValueIsInRange(c);
        _damping = new double[] {x, y, z, a, b, c};
        return this;
    }

    private static void checkDampingValueIsInRange(double x) {
        if (x < 0.1 || x > 1.0) {
            throw new IllegalArgumentException("One or more damping values exceed the valid range ([0.1, 1]).");
        }
    }

    /**
     * Sets the damping.
     * 
     * @param values
     *            Array of DOF size containing the damping values (limited to [0.1 ... 1]).
     * @return A modified version with self (for method call chaining).
     */
    @Deprecated
    public CartesianImpedanceControlMode setDamping(double[] values) {
        // A null array throws NullPointerException here; any length other than 6 is rejected
        // before any value is checked.
        if (values.length != 6) {
            throw new IllegalArgumentException("Expecting damping value array of length 6.");
        }
        return setDamping(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    /**
     * Sets the translational and rotational stiffness independently.
     * 
     * @param x
     *            The stiffness (limited to 0...5000).
     * @param y
     *            The stiffness (limited to 0...5000).
     * @param z
     *            The stiffness (limited to 0...5000).
     * @param a
     *            The stiffness (limited to 0...300).
     * @param b
     *            The stiffness (limited to 0...300).
     * @param c
     *            The stiffness (limited to 0...300).
     * @return A modified version with self (for method call chaining).
     */
    @Deprecated
    public CartesianImpedanceControlMode setStiffness(double x, double y, double z, double a, double b, double c) {
        // Bounds are inclusive, so 0 is accepted. All six values are checked before the array is
        // replaced, so a rejected call leaves the old stiffness in place.
        if (x < 0.0 || x > 5000.0 || y < 0.0 || y > 5000.0 || z < 0.0 || z > 5000.0) {
            throw new IllegalArgumentException("Stiffness value for x, y or z " + "exceeds valid range ([0.01, 5000]).");
        }
        if (a < 0.0 || a > 300.0 || b < 0.0 || b > 300.0 || c < 0.0 || c > 300.0) {
            throw new IllegalArgumentException("Stiffness value for a, b or c " + "exceeds valid range ([0.01, 300]).");
        }
        _stiffness = new double[] {x, y, z, a, b, c};
        return this;
    }

    /**
     * Sets the translational and rotational stiffness independently.
     * 
     * @param values
     *            Array of DOF size containing the stiffness values in [N/m]
     *            for translational DOFs and in [Nm/rad] for rotational DOFs (limited to 0...5000, 0...300).
     * @return A modified version with self (for method call chaining).
     */
    @Deprecated
    public CartesianImpedanceControlMode setStiffness(double[] values) {
        if (values.length != 6) {
            throw new IllegalArgumentException("Expecting stiffness value array of length 6.");
        }
        return setStiffness(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    /**
     * Sets the position of the impedance spring to the specified frame.
     * 
     * @param springPosition
     *            Position of the spring.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setSpringPosition(Frame springPosition) {
        _springPosition = springPosition;
        return this;
    }

    /**
     * Sets the reference system of the impedance spring to the specified frame.
     * 
     * @param referenceSystem
     *            Reference of the spring.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setReferenceSystem(Frame referenceSystem) {
        _referenceSystem = referenceSystem;
        return this;
    }

    /**
     * Sets the null space damping.
     * 
     * @param nullSpaceDamping
     *            Null space damping (limited to [0.3 ... 1]).
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setNullSpaceDamping(double nullSpaceDamping) {
        // Unlike the Cartesian damping, which allows [0.1, 1], null-space damping allows [0.3,
        // 1.0], both bounds inclusive.
        if (nullSpaceDamping < 0.3 || nullSpaceDamping > 1.0) {
            throw new IllegalArgumentException("Null space damping value exceeds valid range ([0.3, 1.0]).");
        }
        _nullSpaceDamping = nullSpaceDamping;
        return this;
    }

    /**
     * Sets the null space stiffness.
     * 
     * @param nullSpaceStiffness
     *            Null space stiffness.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setNullSpaceStiffness(double nullSpaceStiffness) {
        // Only negative values are rejected; there is no upper bound.
        if (nullSpaceStiffness < 0.0) {
            throw new IllegalArgumentException("Null space damping value is negative.");
        }
        _nullSpaceStiffness = nullSpaceStiffness;
        return this;
    }

    /**
     * Sets the maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * 
     * @param x
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @param y
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @param z
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @param a
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @param b
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @param c
     *            The maximum geometric deviations from the path for the Cartesian DOFs for this control mode.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setMaxPathDeviation(double x, double y, double z, double a, double b, double c) {
        // Zero is allowed; only negative values are rejected. The whole array is replaced, so
        // every DOF gets a value.
        if (x < 0. || y < 0. || z < 0. || a < 0. || b < 0. || c < 0.) {
            throw new IllegalArgumentException("One or more maximum path deviation values are negative.");
        }
        _maxPathDeviation = new double[] {x, y, z, a, b, c};
        return this;
    }

    /**
     * Sets the maximum control force for the Cartesian DOFs of this control mode.
     * 
     * @param x
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param y
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param z
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param a
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param b
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param c
     *            The maximum force for the Cartesian DOFs of this control mode.
     * @param addStopCondition
     *            if true, a stop condition is requested for the maximum control force.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setMaxControlForce(double x, double y, double z, double a, double b,
                                                            double c, boolean addStopCondition) {
        if (x < 0. || y < 0. || z < 0. || a < 0. || b < 0. || c < 0.) {
            throw new IllegalArgumentException("One or more maximum control force values are negative.");
        }
        // Replaces all six limits at once and sets the mode-wide stop-condition flag in the same
        // call.
        _maxControlForce = new double[] {x, y, z, a, b, c};
        _setMaxControlForceStopCondition = addStopCondition;
        return this;
    }

    /**
     * Sets the maximum Cartesian velocity for the Cartesian DOFs of this control mode.
     * 
     * @param x
     *            The maximum Cartesian velocity.
     * @param y
     *            The maximum Cartesian velocity.
     * @param z
     *            The maximum Cartesian velocity.
     * @param a
     *            The maximum Cartesian velocity.
     * @param b
     *            The maximum Cartesian velocity.
     * @param c
     *            The maximum Cartesian velocity.
     * @return A modified version with self (for method call chaining).
     */
    public CartesianImpedanceControlMode setMaxCartesianVelocity(double x, double y, double z, double a, double b,
                                                                 double c) {
        if (x < 0. || y < 0. || z < 0. || a < 0. || b < 0. || c < 0.) {
            throw new IllegalArgumentException("One or more maximum cartesian velocity values are negative.");
        }
        _maxCartesianVelocity = new double[] {x, y, z, a, b, c};
        return this;
    }

    /**
     * Sets the additional blocking moment for the Cartesian DOFs of this control mode.
     * 
     * @param x
     *            The moment.
     * @param y
     *            The moment.
     * @param z
     *            The moment.
     * @param a
     *            The moment.
     * @param b
     *            The moment.
     * @param c
     *            The moment.
     * @return A modified version with self (for method call chaining).
     */
    @Deprecated
    public CartesianImpedanceControlMode setAdditionalControlForce(double x, double y, double z, double a, double b,
                                                                   double c) {
        // No range check; all six values replace the previous array, including any set through a
        // builder.
        _additionalControlForce = new double[] {x, y, z, a, b, c};
        return this;
    }

    @Override
    public String toString() {
        return "CartesianImpedanceControlMode";
    }

    /**
     * Returns true for every instance.
     */
    public boolean isRecoverable() {
        return true;
    }

    /**
     * Always <code>true</code>.
     */
    @Deprecated
    public boolean hasNullSpaceDamping() {
        return true;
    }

    /**
     * Always <code>true</code>.
     */
    @Deprecated
    public boolean hasNullSpaceStiffness() {
        return true;
    }

    /**
     * Tells whether a stop condition was requested for the maximum control force.
     *
     * @return If a maximumControlForceStopCondition is provided.
     */
    public boolean hasMaxControlForceStopCondition() {
        return _setMaxControlForceStopCondition;
    }

    /**
     * Hashes the fields that equals compares, in the same order, but for the null-space values:
     * equals allows them a tolerance, so modes that it finds equal could hash apart. Arrays.hashCode
     * gives 0 for a null array.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + Arrays.hashCode(_additionalControlForce);
        result = prime * result + Arrays.hashCode(_damping);
        result = prime * result + Arrays.hashCode(_maxCartesianVelocity);
        result = prime * result + Arrays.hashCode(_maxControlForce);
        result = prime * result + Arrays.hashCode(_maxPathDeviation);
        result = prime * result + (_referenceSystem == null ? 0 : _referenceSystem.hashCode());
        result = prime * result + (_springPosition == null ? 0 : _springPosition.hashCode());
        result = prime * result + Arrays.hashCode(_stiffness);
        return result;
    }

    /**
     * The stop-condition flag and anything held by the superclass are not compared, so two modes
     * that differ only there are equal.
     */
    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // CartesianImpedanceControlMode.
        if (this.getClass() != other.getClass()) {
            return false;
        }
        CartesianImpedanceControlMode otherMode = (CartesianImpedanceControlMode) other;
        // Arrays.equals treats two null arrays as equal and a null array as unequal to any array,
        // including six zeros.
        isEqual &= Arrays.equals(this._additionalControlForce, otherMode._additionalControlForce);
        isEqual &= Arrays.equals(this._damping, otherMode._damping);
        isEqual &= Arrays.equals(this._maxCartesianVelocity, otherMode._maxCartesianVelocity);
        isEqual &= Arrays.equals(this._maxControlForce, otherMode._maxControlForce);
        isEqual &= Arrays.equals(this._maxPathDeviation, otherMode._maxPathDeviation);
        // The null-space values are compared with a tolerance of EPSILON (1e-7), e.g. 0.7 and
        // 0.70000005 compare equal; the arrays above are compared exactly.
        isEqual &= Math.abs(this._nullSpaceDamping - otherMode._nullSpaceDamping) < EPSILON;
        isEqual &= Math.abs(this._nullSpaceStiffness - otherMode._nullSpaceStiffness) < EPSILON;
        // Frames are compared with their own equals method; null matches only null.
        isEqual &= this._referenceSystem == null ? otherMode._referenceSystem == null
                : (this._referenceSystem.equals(otherMode._referenceSystem));
        isEqual &= this._springPosition == null ? otherMode._springPosition == null
                : this._springPosition.equals(otherMode._springPosition);
        isEqual &= Arrays.equals(this._stiffness, otherMode._stiffness);
        return isEqual;
    }

}
