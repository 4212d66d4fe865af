/*
 * Tests the two torque conditions: what they bind to, how they print, and which arguments their
 * constructors refuse with IllegalArgumentException. The component condition's test switches the
 * default locale to German and restores it in finally. This checks its two-decimal output under a
 * comma-decimal locale without leaking that locale into other tests.
 */
package com.quatelor.sensitivity.conditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.CoordinateAxis;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.sensitivity.LBR;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class ConditionsTest
{
    private final LBR   _lbr  = new LBR("lbr");
    /**
     * Hangs on the LBR's flange, which is what lets a component condition on this frame report the
     * LBR.
     */
    private final Frame _tool = new Frame(_lbr.getFlange(), new Transformation(0, 0, 100, 0, 0, 0));

    @Test
    void jointTorqueConditionDescribesItsRangeWithOrWithoutRobot()
    {
        final JointTorqueCondition condition = new JointTorqueCondition(_lbr, JointEnum.J2, -25, 25);
        assertSame(_lbr, condition.getSceneGraphObject());
        assertEquals("'JointTorqueCondition: minTorque (-25.0) <= Torque of J2 <= maxTorque (25.0)'",
                condition.toString());
        // min == max is accepted by the joint condition.
        assertNull(new JointTorqueCondition(JointEnum.J1, 3, 3).getSceneGraphObject());
    }

    @Test
    void jointTorqueConditionRefusesNullsAndMinAboveMax()
    {
        assertThrows(IllegalArgumentException.class, () -> new JointTorqueCondition(null, 0, 1));
        // A minimum above the maximum is refused, while equal bounds are accepted, as the previous
        // test shows.
        assertThrows(IllegalArgumentException.class, () -> new JointTorqueCondition(JointEnum.J1, 2, 1));
        assertThrows(IllegalArgumentException.class,
                () -> new JointTorqueCondition(null, JointEnum.J1, 0, 1));
        assertThrows(IllegalArgumentException.class, () -> new JointTorqueCondition(_lbr, null, 0, 1));
        assertThrows(IllegalArgumentException.class,
                () -> new JointTorqueCondition(_lbr, JointEnum.J1, 2, 1));
    }

    @Test
    void torqueComponentConditionBindsToTheFrameRobotAndPrintsInEnglish()
    {
        final Locale before = Locale.getDefault();
        // Under German formatting 12.35 would print with a comma, so the expected string proves
        // the output is English.
        Locale.setDefault(Locale.GERMANY);
        try
        {
            final TorqueComponentCondition condition = new TorqueComponentCondition(_tool,
                    CoordinateAxis.Z, -5, 12.345);
            assertSame(_lbr, condition.getSceneGraphObject());
            // The default tolerance when none is given.
            assertEquals(10, condition.getTolerance());
            // 12.345 rounds to 12.35 and -5 prints as -5.00, two decimals each.
            assertEquals("'TorqueComponentCondition: -5.00 <= Torque on Z <= 12.35'",
                    condition.toString());
        }
        finally
        {
            Locale.setDefault(before);
        }
        // Without a measure frame the condition binds to no robot.
        assertNull(new TorqueComponentCondition(null, CoordinateAxis.X, 0, 1).getSceneGraphObject());
    }

    @Test
    void torqueComponentConditionRefusesNullComponentEmptyRangeAndNegativeTolerance()
    {
        assertThrows(IllegalArgumentException.class,
                () -> new TorqueComponentCondition(_tool, null, 0, 1));
        // Unlike the joint condition, equal bounds are refused here.
        assertThrows(IllegalArgumentException.class,
                () -> new TorqueComponentCondition(_tool, CoordinateAxis.X, 1, 1));
        // The fifth argument is the tolerance, and a value below zero is refused.
        assertThrows(IllegalArgumentException.class,
                () -> new TorqueComponentCondition(_tool, CoordinateAxis.X, 0, 1, -0.1));
        // A tolerance of exactly 0 is accepted, and null is allowed in the second position of the
        // six-argument form.
        assertEquals(0, new TorqueComponentCondition(_tool, null, CoordinateAxis.X, 0, 1, 0)
                .getTolerance());
    }
}
