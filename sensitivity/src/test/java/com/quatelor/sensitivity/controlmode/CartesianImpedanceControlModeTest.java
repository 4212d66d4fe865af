/*
 * Tests CartesianImpedanceControlMode's parametrize groups, its range checks, its copy constructor
 * and its equals and hashCode. Each test builds its own modes, so values set in one never reach
 * another. The checks show that refused setters change nothing and that copies share no array with
 * their source. They also show that equals tolerates tiny null-space differences but requires the
 * same class.
 */
package com.quatelor.sensitivity.controlmode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.roboticsAPI.motionModel.controlModeModel.CartDOF;

import org.junit.jupiter.api.Test;

class CartesianImpedanceControlModeTest
{
    /**
     * Default stiffness is 2000 for x, y and z and 200 for a, b and c.
     */
    private static final double[] DEFAULT_STIFFNESS = {2000, 2000, 2000, 200, 200, 200 };

    @Test
    void parametrizeExpandsGroupsOntoSingleDegreesOfFreedom()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        assertArrayEquals(DEFAULT_STIFFNESS, mode.getStiffness());
        // No force limit exists until one is set.
        assertNull(mode.getMaxControlForce());

        mode.parametrize(CartDOF.TRANSL).setStiffness(3000).setDamping(0.5);
        mode.parametrize(CartDOF.ROT).setStiffness(150);
        mode.parametrize(CartDOF.Z).setAdditionalControlForce(5);
        // ALL covers all six DOFs.
        mode.parametrize(CartDOF.ALL).setMaxPathDeviation(20);
        assertArrayEquals(new double[] {3000, 3000, 3000, 150, 150, 150 }, mode.getStiffness());
        // Only TRANSL got 0.5, so the rotational damping stays at the 0.7 default.
        assertArrayEquals(new double[] {0.5, 0.5, 0.5, 0.7, 0.7, 0.7 }, mode.getDamping());
        assertArrayEquals(new double[] {0, 0, 5, 0, 0, 0 }, mode.getAdditionalControlForce());
        assertArrayEquals(new double[] {20, 20, 20, 20, 20, 20 }, mode.getMaxPathDeviation());

        mode.parametrize(CartDOF.B).setMaxControlForce(7, true);
        // Setting one DOF creates the whole array, with the other DOFs at 0.
        assertArrayEquals(new double[] {0, 0, 0, 0, 7, 0 }, mode.getMaxControlForce());
        assertTrue(mode.hasMaxControlForceStopCondition());
    }

    @Test
    void rejectedValuesLeaveTheModeAsItWas()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        // 400 is a valid translational stiffness but not a rotational one.
        mode.parametrize(CartDOF.X).setStiffness(400);
        // Refused for rotation, and the X value set just before survives.
        assertThrows(IllegalArgumentException.class, () -> mode.parametrize(CartDOF.ROT).setStiffness(400));
        assertThrows(IllegalArgumentException.class, () -> mode.setStiffness(5001, 0, 0, 0, 0, 0));
        // An array whose length is not six is refused too.
        assertThrows(IllegalArgumentException.class, () -> mode.setStiffness(new double[5]));
        // Only the accepted X change shows, so none of the refused calls left a partial write.
        assertArrayEquals(new double[] {400, 2000, 2000, 200, 200, 200 }, mode.getStiffness());

        // Both 0.05 here and 1.1 below are refused, leaving every damping at 0.7.
        assertThrows(IllegalArgumentException.class, () -> mode.setDamping(0.5, 0.5, 0.5, 0.5, 0.5, 0.05));
        assertThrows(IllegalArgumentException.class, () -> mode.parametrize(CartDOF.A).setDamping(1.1));
        assertArrayEquals(new double[] {0.7, 0.7, 0.7, 0.7, 0.7, 0.7 }, mode.getDamping());

        assertThrows(IllegalArgumentException.class, () -> mode.setNullSpaceDamping(0.2));
        assertThrows(IllegalArgumentException.class, () -> mode.setNullSpaceStiffness(-1));
        assertThrows(IllegalArgumentException.class, () -> mode.setMaxCartesianVelocity(1, 1, 1, 1, 1, -1));
        // The defaults stay in place: null-space damping 0.7, null-space stiffness 20 and no
        // velocity limit.
        assertEquals(0.7, mode.getNullSpaceDamping());
        assertEquals(20, mode.getNullSpaceStiffness());
        assertNull(mode.getMaxCartesianVelocity());
    }

    @Test
    void copyEqualsTheOriginalAndSharesNoArray()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        // The true adds the stop condition that the copy must carry over.
        mode.setMaxControlForce(1, 2, 3, 4, 5, 6, true).setMaxPathDeviation(1, 1, 1, 1, 1, 1);
        mode.setMaxJointSpeed(0.5, 0.5);
        final CartesianImpedanceControlMode copy = new CartesianImpedanceControlMode(mode);
        assertEquals(mode, copy);
        assertEquals(mode.hashCode(), copy.hashCode());
        assertTrue(copy.hasMaxControlForceStopCondition());
        // The joint speed limit is copied as well.
        assertArrayEquals(new double[] {0.5, 0.5 }, copy.getMaxJointSpeed());

        // Changing every array of the copy must leave the source untouched.
        copy.parametrize(CartDOF.ALL).setStiffness(100).setDamping(0.3).setMaxControlForce(9, true)
                .setMaxPathDeviation(9);
        assertArrayEquals(DEFAULT_STIFFNESS, mode.getStiffness());
        assertArrayEquals(new double[] {1, 2, 3, 4, 5, 6 }, mode.getMaxControlForce());
        assertArrayEquals(new double[] {1, 1, 1, 1, 1, 1 }, mode.getMaxPathDeviation());
        assertNotEquals(mode, copy);
        // A null source is refused rather than copied.
        assertThrows(IllegalArgumentException.class, () -> new CartesianImpedanceControlMode(null));

        // Null-space values within equals' tolerance must hash alike.
        final CartesianImpedanceControlMode close = new CartesianImpedanceControlMode(mode);
        // 0.70000005 and 20.00000005 lie 5e-8 from the defaults 0.7 and 20.
        close.setNullSpaceDamping(0.70000005).setNullSpaceStiffness(20.00000005);
        assertEquals(mode, close);
        assertEquals(mode.hashCode(), close.hashCode());
    }

    @Test
    void equalsToleratesNullSpaceNoiseButNoOtherClass()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        assertEquals(new CartesianImpedanceControlMode().setNullSpaceStiffness(20.00000001), mode);
        // A difference of 0.001 falls outside that tolerance.
        assertNotEquals(new CartesianImpedanceControlMode().setNullSpaceStiffness(20.001), mode);
        // Checked both ways, since the sine subclass must not equal its parent from either side.
        assertNotEquals(new CartesianSineImpedanceControlMode(), mode);
        assertNotEquals(mode, new CartesianSineImpedanceControlMode());
    }
}
