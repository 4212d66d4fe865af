/*
 * Checks the joint impedance mapper: normalization returns an equal copy, and stiffness and
 * damping reach the pipe as raw per-joint arrays. A stiffness whose length differs from the
 * robot's joint count is refused, and nothing is written to the result. The tests call map,
 * normalizeControlMode and mapControlMode on one mapper and one token.
 */
package com.quatelor.sensitivity.sunrise.mapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingSnapshot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;
import com.quatelor.sensitivity.LBR;
import com.quatelor.sensitivity.controlmode.JointImpedanceControlMode;

import org.junit.jupiter.api.Test;

class JointImpedanceControlModeMapperTest
{
    private final LBR                             _lbr    = new LBR("lbr");
    /**
     * The flange itself serves as the tool frame.
     */
    private final SunriseMappingToken             _token  = new SunriseMappingToken(_lbr, new SPR(),
            _lbr.getFlange(), new DeviceMappingSnapshot());
    private final JointImpedanceControlModeMapper _mapper = new JointImpedanceControlModeMapper();

    @Test
    void mapsStiffnessAndDampingPerJoint()
    {
        // Seven distinct stiffness values and seven damping values, so any reordering of joints
        // would fail the array checks.
        final JointImpedanceControlMode mode = new JointImpedanceControlMode(7, 6, 5, 4, 3, 2, 1).setDamping(0.1,
                0.2, 0.3, 0.4, 0.5, 0.6, 0.7);
        final JointImpedanceControlMode normalized = _mapper.normalizeControlMode(_token, mode);
        assertNotSame(mode, normalized);
        // The copy is a different object but holds equal settings.
        assertEquals(mode, normalized);

        final PipeWithControlMode pipe = _mapper.map(_token, mode).getPipe();
        // Unlike the Cartesian arrays, these are plain double[].
        assertArrayEquals(mode.getStiffness(), (double[]) pipe.getParameters().get("K_j"));
        assertArrayEquals(mode.getDamping(), (double[]) pipe.getParameters().get("D_j"));
        assertTrue(pipe.getPipeName().contains("JointImpedanceControlMode"));
        assertTrue(_token.getDeviceMappingSnapshot().getNeedImpedanceSpeedLimitDetection());
    }

    @Test
    void refusesAStiffnessCountOtherThanTheJointCountNamingTheRobot()
    {
        // Six stiffness values against the seven joints the test expects of the robot.
        final JointImpedanceControlMode mode = new JointImpedanceControlMode(6, 5, 4, 3, 2, 1);
        // The result is built here so mapControlMode can be called directly and inspected after it
        // throws.
        final DeviceMappingResult result = new DeviceMappingResult(new PipeWithControlMode());
        final IllegalArgumentException refusal = assertThrows(IllegalArgumentException.class,
                () -> _mapper.mapControlMode(_token, mode, result));
        // The message gives the count found (6), the count expected (7) and the robot's name.
        assertEquals("Stiffness has invalid joint count of 6, but expecting 7 for robot lbr", refusal.getMessage());
        // The count check happens before any parameter is written.
        assertTrue(result.getPipe().getParameters().isEmpty());
    }
}
