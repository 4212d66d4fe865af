/*
 * Tests rules shared by the impedance modes: device support by sensing capability, the kept copy
 * of the max joint deltas, and needsMeasuredValues. That method answers whether the next motion
 * starts from measured values. It answers true with no old mode or with an old mode that differs,
 * and false for an equal old mode or one that intends no deviance, unless a one-shot flag forces
 * the answer. The joint and sine modes' equals, which this rule relies on, are tested too.
 */
package com.quatelor.sensitivity.controlmode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.capabilities.ICapabilityContainer;
import com.quatelor.device.IForceSensitiveRobot;
import com.quatelor.device.SensorDevice;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.sensitivity.LBR;

import org.junit.jupiter.api.Test;

/**
 * The rules of AbstractImpedanceControlMode, and the equals of the joint and sine modes that
 * needsMeasuredValues relies on.
 */
class ImpedanceControlModeRulesTest
{
    /**
     * JUnit creates a new instance for each test, so flags set on this mode in one test do not
     * carry over.
     */
    private final CartesianImpedanceControlMode _mode = new CartesianImpedanceControlMode();

    @Test
    void supportsDevicesWithEitherSensingCapability()
    {
        final LBR torqueSensing = new LBR("torque");
        // No capability is registered yet, so the device is not supported.
        assertFalse(_mode.isDeviceSupported(torqueSensing));
        torqueSensing.addCapability(ITorqueSensitiveRobot.class, new SensorDevice(torqueSensing.getFlange()));
        assertTrue(_mode.isDeviceSupported(torqueSensing));

        final LBR forceSensing = new LBR("force");
        forceSensing.addCapability(IForceSensitiveRobot.class, new SensorDevice(forceSensing.getFlange()));
        // Force sensing alone is enough.
        assertTrue(_mode.isDeviceSupported(forceSensing));
    }

    @Test
    void keepsItsOwnCopyOfTheMaxJointDeltas()
    {
        assertNull(_mode.getMaxJointDeltas());
        final double[] deltas = {1, 2 };
        _mode.setMaxJointDeltas(deltas);
        // Neither changing the passed array nor changing the returned one reaches the mode's own
        // copy.
        deltas[0] = 9;
        _mode.getMaxJointDeltas()[1] = 9;
        assertArrayEquals(new double[] {1, 2 }, _mode.getMaxJointDeltas());
    }

    @Test
    void forcedFlagsActOnceAndTheLastOneWins()
    {
        final CartesianImpedanceControlMode same = new CartesianImpedanceControlMode();
        _mode.useCommandedValuesForNextMotion();
        // The forced answer applies once; the next call falls back to true because there is no old
        // mode.
        assertFalse(_mode.needsMeasuredValues(null));
        assertTrue(_mode.needsMeasuredValues(null));

        _mode.useMeasuredValuesForNextMotion();
        // Forced true despite an equal old mode, then false again on the following call.
        assertTrue(_mode.needsMeasuredValues(same));
        assertFalse(_mode.needsMeasuredValues(same));

        _mode.useMeasuredValuesForNextMotion().useCommandedValuesForNextMotion();
        // When both are called, the later call decides.
        assertFalse(_mode.needsMeasuredValues(null));
    }

    @Test
    void oldModeRulesApplyInTheirOrder()
    {
        assertTrue(_mode.needsMeasuredValues(null));
        // An old mode that holds the commanded values keeps them, even of another class.
        assertFalse(_mode.needsMeasuredValues(new HoldingMode()));
        // Old modes of another class need measured values, whatever their values.
        assertTrue(_mode.needsMeasuredValues(new JointImpedanceControlMode(1, 2)));
        assertTrue(_mode.needsMeasuredValues(new CartesianSineImpedanceControlMode()));
        // Only an equal Cartesian mode keeps the commanded values.
        assertFalse(_mode.needsMeasuredValues(new CartesianImpedanceControlMode()));
        // A changed null-space stiffness, 5 against the default 20, is enough to make the modes
        // differ.
        assertTrue(_mode.needsMeasuredValues(new CartesianImpedanceControlMode().setNullSpaceStiffness(5)));
    }

    @Test
    void jointModeHasDampingPerJointAndComparesBoth()
    {
        final JointImpedanceControlMode mode = new JointImpedanceControlMode(500, 400, 300);
        // Damping defaults to 0.7 per joint, with as many entries as there are stiffness values.
        assertArrayEquals(new double[] {0.7, 0.7, 0.7 }, mode.getDamping());
        mode.getStiffness()[0] = 1;
        // The getter returned a copy, so writing into it changed nothing.
        assertArrayEquals(new double[] {500, 400, 300 }, mode.getStiffness());

        final JointImpedanceControlMode copy = new JointImpedanceControlMode(mode.setDamping(0.5, 0.4, 0.3));
        assertEquals(mode, copy);
        assertEquals(mode.hashCode(), copy.hashCode());
        // The old mode is equal, so no measured values are needed.
        assertFalse(mode.needsMeasuredValues(copy));
        copy.setDamping(0.5, 0.4, 0.2);
        // setDamping on the copy leaves the source's array alone.
        assertArrayEquals(new double[] {0.5, 0.4, 0.3 }, mode.getDamping());
        // One damping entry now differs, so measured values are needed.
        assertTrue(mode.needsMeasuredValues(copy));
        assertNotEquals(new JointImpedanceControlMode(500, 400, 301), new JointImpedanceControlMode(500, 400, 300));
    }

    @Test
    void sineModeComparesItsPatternLimitsAndActivity()
    {
        final CartesianSineImpedanceControlMode mode = new CartesianSineImpedanceControlMode();
        assertFalse(mode.getStaysActiveUntilPatternFinished());
        // Six position limits, one per DOF in the order x, y, z, a, b, c.
        assertEquals(6, mode.getPositionLimit().length);
        mode.setForceLimit(20).setPositionLimit(1, 2, 3, 4, 5, 6).setStaysActiveUntilPatternFinished(true);

        final CartesianSineImpedanceControlMode copy = new CartesianSineImpedanceControlMode(mode);
        assertEquals(mode, copy);
        assertEquals(mode.hashCode(), copy.hashCode());
        assertFalse(mode.needsMeasuredValues(copy));
        // Each of the three sine fields alone is enough to make an old mode differ.
        assertTrue(mode.needsMeasuredValues(new CartesianSineImpedanceControlMode(mode).setForceLimit(21)));
        assertTrue(mode.needsMeasuredValues(
                new CartesianSineImpedanceControlMode(mode).setPositionLimit(1, 2, 3, 4, 5, 7)));
        assertTrue(mode.needsMeasuredValues(
                new CartesianSineImpedanceControlMode(mode).setStaysActiveUntilPatternFinished(false)));
    }

    /**
     * A mode of another kind that means to hold the commanded values.
     */
    private static final class HoldingMode implements IMotionControlMode
    {
        @Override
        public boolean isDeviceSupported(ICapabilityContainer device)
        {
            return true;
        }

        @Override
        public boolean noCommandedMeasuredDevianceIntended()
        {
            // This is the flag needsMeasuredValues checks on the old mode; returning true makes a
            // mode of any class keep the commanded values.
            return true;
        }

        @Override
        public boolean needsMeasuredValues(IMotionControlMode oldMode)
        {
            return false;
        }
    }
}
