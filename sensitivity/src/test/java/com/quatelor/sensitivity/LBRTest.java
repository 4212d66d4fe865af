/*
 * Tests LBR against one SensorDevice that is registered as both sensing capabilities and fed fixed
 * readings before each test. The tests cover the self capability, load-dependent external torque,
 * the wrench moved to a tool frame, and the per-joint sensor check. JUnit builds a new instance
 * per test, so each test starts with no load on the flange.
 */
package com.quatelor.sensitivity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.device.ForceData;
import com.quatelor.device.IForceSensitiveRobot;
import com.quatelor.device.LoadData;
import com.quatelor.device.SensorDevice;
import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LBRTest
{
    /**
     * Readings for J1 to J7, kept in one array so the no-load and measured assertions compare
     * against the same values.
     */
    private static final double[] MEASURED = {1.5, -20, 3, 12, 0.5, 2, 0.1 };

    private final LBR          _lbr     = new LBR("lbr");
    private final SensorDevice _sensors = new SensorDevice(_lbr.getFlange());

    @BeforeEach
    void feedSensors()
    {
        _lbr.addCapability(ITorqueSensitiveRobot.class, _sensors);
        _lbr.addCapability(IForceSensitiveRobot.class, _sensors);
        _sensors.setMeasuredTorque(MEASURED);
        _sensors.setTorquePerKilogram(0, -4, 0, 2.5, 0, 0.4, 0);
        _sensors.setTorqueSensorLimits(30, 15, 30, 30, 10, 10, 10);
        _sensors.setFlangeForceTorque(new double[] {10, 0, -5 }, new double[] {0, 0.5, 0 });
    }

    @Test
    void registersItselfAsItsLBRCapability()
    {
        assertSame(_lbr, _lbr.getCapability(LBR.class));
    }

    @Test
    void externalTorqueFollowsTheLoadOnTheFlangeAtEachCall()
    {
        assertArrayEquals(MEASURED, _lbr.getExternalTorque().getTorqueValues());
        _lbr.setLoadOnFlange(new LoadData(2));
        // Measured minus 2 kg times the per-kilogram torques: J2 is -20 + 8 = -12, J4 is 12 - 5 =
        // 7 and J6 is 2 - 0.8 = 1.2.
        assertArrayEquals(new double[] {1.5, -12, 3, 7, 0.5, 1.2, 0.1 },
                _lbr.getExternalTorque().getTorqueValues(), 1e-9);
        // Setting a load leaves the measured torque itself untouched.
        assertArrayEquals(MEASURED, _lbr.getMeasuredTorque().getTorqueValues());
    }

    @Test
    void externalForceTorqueIsRelatedToTheMeasureFrameAndOrientedAlongTheOrientationFrame()
    {
        // 100 mm out along the flange's z axis, turned 90 degrees about it.
        final Frame tool = new Frame(_lbr.getFlange(),
                new Transformation(0, 0, 100, Math.PI / 2, 0, 0));

        final ForceData alongTool = _lbr.getExternalForceTorque(tool);
        // After the 90 degree turn, flange x maps onto the tool's -y, so 10 N along x reads as -10
        // along y.
        assertArrayEquals(new double[] {0, -10, -5 }, alongTool.getForce(), 1e-9);
        // Moving to the tool point takes 0.1 m × 10 N = 1 off the 0.5 about y, and the resulting
        // -0.5 turns onto the tool's x.
        assertArrayEquals(new double[] {-0.5, 0, 0 }, alongTool.getTorque(), 1e-9);

        final ForceData alongBase = _lbr.getExternalForceTorque(tool, _lbr.getRootFrame());
        // Along the root frame the force reads as it does at the flange; only the torque carries
        // the lever-arm shift.
        assertArrayEquals(new double[] {10, 0, -5 }, alongBase.getForce(), 1e-9);
        assertArrayEquals(new double[] {0, -0.5, 0 }, alongBase.getTorque(), 1e-9);
    }

    @Test
    void checksOneTorqueSensorAgainstItsLimit()
    {
        assertArrayEquals(new double[] {30, 15, 30, 30, 10, 10, 10 }, _lbr.getTorqueSensorLimits());
        assertTrue(_lbr.checkTorqueSensor(JointEnum.J1));
        // J2's -20 exceeds its limit of 15, while J1's 1.5 lies within 30.
        assertFalse(_lbr.checkTorqueSensor(JointEnum.J2));
    }
}
