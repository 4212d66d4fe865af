package com.quatelor.sensitivity.controlmode;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.device.IForceSensitiveRobot;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.AbstractMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IImpedanceMotionControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;

/**
 * Base class of control modes suitable for impedance control applications.
 */
public abstract class AbstractImpedanceControlMode extends AbstractMotionControlMode
        implements IImpedanceMotionControlMode
{
    private double[]  _maxJointDelta;

    private boolean _forceUseMeasuredValuesNextMotion;
    private boolean _forceUseCommandedValuesNextMotion;

    @Override
    public boolean isDeviceSupported(ICapabilityContainer device)
    {
        // Either capability is enough; the device does not need both.
        return (device.hasCapability(ITorqueSensitiveRobot.class) || //
                device.hasCapability(IForceSensitiveRobot.class));
    }

    @Override
    protected void setMaxJointDeltas(double... maxJointDeltas)
    {
        // The array is copied, so later changes to the caller's array do not affect this mode. A
        // null argument throws NullPointerException on .length.
        _maxJointDelta = new double[maxJointDeltas.length];
        System.arraycopy(maxJointDeltas, 0, _maxJointDelta, 0, _maxJointDelta.length);
    }

    @Override
    public double[] getMaxJointDeltas()
    {
        if (_maxJointDelta == null)
        {
            return null;
        }
        else
        {
            // Returns a copy so callers cannot change the stored deltas. The result is null until
            // setMaxJointDeltas has been called.
            return _maxJointDelta.clone();
        }
    }

    @Deprecated
    @Override
    public final AbstractMotionControlMode useMeasuredValuesForNextMotion()
    {
        // The two force flags exclude each other: setting one clears the other, so the last call
        // wins.
        _forceUseMeasuredValuesNextMotion = true;
        _forceUseCommandedValuesNextMotion = false;

        return this;
    }

    @Deprecated
    @Override
    public final AbstractMotionControlMode useCommandedValuesForNextMotion()
    {
        _forceUseMeasuredValuesNextMotion = false;
        _forceUseCommandedValuesNextMotion = true;

        return this;
    }

    @Override
    public boolean noCommandedMeasuredDevianceIntended()
    {
        // This mode does not aim to hold commanded values, so a following mode will not keep
        // commanded values just because of this one.
        return false;
    }

    @Override
    public boolean needsMeasuredValues(final IMotionControlMode oldMode)
    {
        // Forced flags take precedence over every oldMode rule. Each flag applies to one call only
        // and is cleared when it is read.
        if (_forceUseMeasuredValuesNextMotion)
        {
            // if desired, use measured values as position hold and reset the flag
            _forceUseMeasuredValuesNextMotion = false;
            return true;
        }
        if (_forceUseCommandedValuesNextMotion)
        {
            // if desired, use commanded values as position hold and reset the flag
            _forceUseCommandedValuesNextMotion = false;
            return false;
        }

        if (oldMode == null)
        {
            // no previous control mode -> use measured values
            return true;
        }
        if (oldMode.noCommandedMeasuredDevianceIntended())
        {
            // the intended target of the old mode was to hold the commanded values -> keep them
            return false;
        }
        // Exact class comparison: even a subclass of the same mode counts as a different type and
        // resets to measured values.
        if (oldMode.getClass() != getClass())
        {
            // different control mode type -> reset to measured values
            return true;
        }

        // If all parameters are the same in the new and the old motion, the measured values are
        // not needed.
        if (equals(oldMode))
        {
            return false;
        }

        // parameters differ -> reset measured values as position hold
        return true;
    }

    /**
     * needsMeasuredValues relies on equals, so subclasses must compare all motion parameters and
     * keep hashCode consistent with equals.
     */
    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(final Object other);
}
