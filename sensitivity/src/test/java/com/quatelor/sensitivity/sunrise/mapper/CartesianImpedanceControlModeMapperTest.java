/*
 * Checks how the Cartesian impedance mapper turns a plain or sine Cartesian impedance mode into
 * pipe parameters, and what it records in the token's current SPR: stop conditions, frame
 * settings, modules and port assignments. Each test builds a mode and calls map or
 * normalizeControlMode on the shared mapper and token. It then reads back what was recorded
 * through the spr helper. Because SPR keeps modules, frame settings and stop conditions in lists
 * in the order they were added, the tests can check entries by position. JUnit makes a new
 * instance per test, so each test starts with an empty SPR and no token tags.
 */
package com.quatelor.sensitivity.sunrise.mapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.AbstractModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableDoubleArray;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingSnapshot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ForceFunctionGeneratorModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;
import com.quatelor.sensitivity.LBR;
import com.quatelor.sensitivity.controlmode.CartesianImpedanceControlMode;
import com.quatelor.sensitivity.controlmode.CartesianSineImpedanceControlMode;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.junit.jupiter.api.Test;

class CartesianImpedanceControlModeMapperTest
{
    private final LBR                                 _lbr    = new LBR("lbr");
    /**
     * A frame 100 mm along the flange's z axis; the mapper is expected to use it as the spring
     * position when the mode gives none.
     */
    private final Frame                               _tool   = new Frame(_lbr.getFlange(),
            new Transformation(0, 0, 100, 0, 0, 0));
    private final SunriseMappingToken                 _token  = new SunriseMappingToken(_lbr, new SPR(), _tool,
            new DeviceMappingSnapshot());
    private final CartesianImpedanceControlModeMapper _mapper = new CartesianImpedanceControlModeMapper();

    @Test
    void mapsTheModeOntoThePipeAndTheProgram()
    {
        // Both the plain and the sine mode class are handled, in this order.
        assertEquals(List.of(CartesianImpedanceControlMode.class, CartesianSineImpedanceControlMode.class),
                _mapper.getMappingTypes());
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        // Every setting gets values that differ from the others, so each pipe parameter can be
        // matched to exactly one getter.
        mode.setMaxControlForce(1, 2, 3, 4, 5, 6, true).setMaxCartesianVelocity(7, 7, 7, 1, 1, 1)
                .setMaxPathDeviation(8, 8, 8, 2, 2, 2).setNullSpaceStiffness(50).setNullSpaceDamping(0.5);
        mode.setStiffness(3000, 3000, 3000, 100, 100, 100).setDamping(0.4, 0.4, 0.4, 0.6, 0.6, 0.6)
                .setAdditionalControlForce(0, 0, 5, 0, 0, 0);

        final PipeWithControlMode pipe = _mapper.map(_token, mode).getPipe();
        final Map<String, Object> parameters = pipe.getParameters();
        // Array parameters arrive wrapped in SerializableDoubleArray and are unwrapped by values.
        // Scalars arrive boxed, so the expected 50.0 must be a Double: an Integer 50 would not be
        // equal.
        assertArrayEquals(mode.getDamping(), values(parameters.get("D_xi")));
        assertEquals(0.5, parameters.get("Null_D"));
        assertArrayEquals(mode.getStiffness(), values(parameters.get("K_x")));
        assertEquals(50.0, parameters.get("Null_K"));
        assertArrayEquals(mode.getMaxControlForce(), values(parameters.get("maxCtrlForce")));
        assertArrayEquals(mode.getAdditionalControlForce(), values(parameters.get("wrenchFeedForw")));
        assertArrayEquals(mode.getMaxCartesianVelocity(), values(parameters.get("maxCartVel")));
        assertArrayEquals(mode.getMaxPathDeviation(), values(parameters.get("maxPathDev")));
        assertTrue(pipe.getPipeName().contains("CartesianImpedanceControlMode"));

        // Each stop expression starts with the pipe's instance name and is paired with its error
        // message.
        final String p = pipe.getInstanceName();
        assertEquals(Map.of(p + ".isCtrlForceSat != 0", "Maximum control force exceeded.",
                p + ".isVelSat != 0", "Maximum cartesian velocity exceeded.",
                p + ".isPathErrSat != 0", "Maximum path deviation exceeded.",
                p + ".Null_K_OOR != 0", "Range of nullspace stiffness is violated."), stopConditions());
        // Mapping raises the snapshot's speed limit detection flag.
        assertTrue(_token.getDeviceMappingSnapshot().getNeedImpedanceSpeedLimitDetection());

        // The spring defaults to the tool, 100 mm below the flange.
        final List<SPR.FrameSetting> frames = spr().getFrameDefinitions().getFrameSettings();
        // Only the first of the two spring settings is checked. Its 100 mm z translation is the
        // tool's, which shows the default spring position.
        assertEquals(2, frames.size());
        assertEquals("springpostmp", frames.get(0).to());
        assertEquals(new Vector3D(0, 0, 100), translation(frames.get(0)));
        // getGraphOutport prefixes "frameGraph." and throws unless a chain of frame settings joins
        // robotflange to springpos. This assignment therefore also proves that the spring frame is
        // reachable.
        assertEquals(Map.of(p + ".cartPoseFrmOffset", "frameGraph.robotflange->springpos"),
                spr().getAssignments());
    }

    @Test
    void normalizingCopiesTheModeAndDefaultsOnlyAMissingSpringPosition()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        final CartesianImpedanceControlMode normalized = _mapper.normalizeControlMode(_token, mode);
        // normalizeControlMode returns a new mode and leaves the argument's spring position null.
        assertNotSame(mode, normalized);
        assertNull(mode.getSpringPosition());
        // The default is the tool instance itself, not a copy.
        assertSame(_tool, normalized.getSpringPosition());

        // An explicit spring 250 mm below the flange, which differs from the tool, must survive
        // normalization unchanged.
        final Frame spring = new Frame(_lbr.getFlange(), new Transformation(0, 0, 250, 0, 0, 0));
        final CartesianSineImpedanceControlMode sine = new CartesianSineImpedanceControlMode();
        sine.setSpringPosition(spring);
        final CartesianImpedanceControlMode normalizedSine = _mapper.normalizeControlMode(_token, sine);
        // The copy keeps the sine subtype.
        assertInstanceOf(CartesianSineImpedanceControlMode.class, normalizedSine);
        assertSame(spring, normalizedSine.getSpringPosition());
    }

    @Test
    void addsOnlyWhatTheModeAsksFor()
    {
        // A token without a snapshot must still map.
        final SunriseMappingToken noSnapshot = new SunriseMappingToken(_lbr, new SPR(), _tool, null);
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode().setMaxControlForce(1, 1,
                1, 1, 1, 1, false);
        final PipeWithControlMode pipe = _mapper.map(noSnapshot, mode).getPipe();
        // The comparison follows key order, so the order in which parameters are added is under
        // test. Settings left unset (additional force, velocity, path deviation) add no parameter.
        assertEquals(List.of("D_xi", "Null_D", "K_x", "Null_K", "maxCtrlForce"),
                List.copyOf(pipe.getParameters().keySet()));
        // With the false flag and no other limits, the only stop condition left is the nullspace
        // stiffness range check.
        assertEquals(List.of(pipe.getInstanceName() + ".Null_K_OOR != 0"),
                noSnapshot.getCurrentSPR().getStopConditions().stream().map(SPR.StopCondition::getExpression)
                        .collect(Collectors.toList()));
    }

    @Test
    void referenceSystemJoinsTheObserverAndTheFrameStacker()
    {
        final CartesianImpedanceControlMode mode = new CartesianImpedanceControlMode();
        // A reference system 500 mm along the root frame's x axis.
        mode.setReferenceSystem(new Frame(_lbr.getRootFrame(), new Transformation(500, 0, 0, 0, 0, 0)));
        final PipeWithControlMode pipe = _mapper.map(_token, mode).getPipe();

        final List<SPR.FrameSetting> frames = spr().getFrameDefinitions().getFrameSettings();
        // Settings 2 and 3 follow the two spring settings seen in the first test.
        assertEquals("robotbase->referenceSystem", frames.get(2).from() + "->" + frames.get(2).to());
        assertEquals(new Vector3D(500, 0, 0), translation(frames.get(2)));
        assertEquals("robotbase->robotflange", frames.get(3).from() + "->" + frames.get(3).to());
        // This transformation is an OutPort supplied at run time, and its toString is its full
        // port name.
        assertEquals("lbrObserver.cmdCartPos", frames.get(3).transformation().toString());
        assertEquals(List.of("lbrObserver", "ImpFrameStacker"),
                spr().getModules().stream().map(AbstractModule::getInstanceName).collect(Collectors.toList()));
        // Instead of feeding the pipe straight from the spring path, the mapper routes both flange
        // paths through the stacker. The stacker's output then feeds the pipe's offset.
        assertEquals(Map.of("ImpFrameStacker.cartPoseFrmIn1", "frameGraph.robotflange->referenceSystem",
                "ImpFrameStacker.cartPoseFrmIn2", "frameGraph.robotflange->springpos",
                pipe.getInstanceName() + ".cartPoseFrmOffset", "ImpFrameStacker.cartPoseFrmOut1"),
                spr().getAssignments());
    }

    @Test
    void sineModeFeedsTheForceGeneratorAndJoinsAnExistingStopCondition()
    {
        final CartesianSineImpedanceControlMode mode = new CartesianSineImpedanceControlMode().setForceLimit(20)
                .setPositionLimit(50, 50, 50, 1, 1, 1).setStaysActiveUntilPatternFinished(true);
        // An existing motion stop condition that the mapper must combine with its own.
        _token.setTag("MOTION_STOP_CONDITION", "done");
        final PipeWithControlMode pipe = _mapper.map(_token, mode).getPipe();

        // The force limit is a boxed Double. The position limit is a raw double[], unlike the
        // wrapped Cartesian arrays.
        assertEquals(20.0, pipe.getParameters().get("FeedForwFLim"));
        assertArrayEquals(mode.getPositionLimit(), (double[]) pipe.getParameters().get("FeedForwFPosLimit"));
        // The generator is the first module recorded.
        final ForceFunctionGeneratorModule generator = (ForceFunctionGeneratorModule) spr().getModules().get(0);
        // Configured with the normalized mode, whose spring defaulted to the tool.
        assertEquals(new CartesianSineImpedanceControlMode(mode).setSpringPosition(_tool), generator.getConfiguredMode());
        final String g = generator.getInstanceName();
        // The generator's wrench command replaces the feed-forward wrench.
        assertEquals(g + ".wrenchCmd", spr().getAssignments().get(pipe.getInstanceName() + ".wrenchFeedForw"));
        // The pattern-end check comes first and is joined to the existing tag with " && ", giving
        // g.forcePhase == 4 && done.
        assertEquals(g + ".forcePhase == 4 && done", _token.getTag("MOTION_STOP_CONDITION"));
        assertEquals(Boolean.TRUE, _token.getTag("DEACTIVATE_MOTION_STOP_COMMAND"));
    }

    @Test
    void sineModeSetsThePatternStopAloneOrOnlyWhenItStaysActive()
    {
        // Without staysActiveUntilPatternFinished, neither tag is set.
        final CartesianSineImpedanceControlMode mode = new CartesianSineImpedanceControlMode();
        _mapper.map(_token, mode);
        assertNull(_token.getTag("MOTION_STOP_CONDITION"));
        assertNull(_token.getTag("DEACTIVATE_MOTION_STOP_COMMAND"));

        // Same token, so the SPR still holds the first mapping's modules. With no earlier tag, the
        // condition stands alone without " && ".
        _mapper.map(_token, mode.setStaysActiveUntilPatternFinished(true));
        final String g = spr().getModules().get(1).getInstanceName();
        assertEquals(g + ".forcePhase == 4", _token.getTag("MOTION_STOP_CONDITION"));
    }

    /**
     * Reads the token's current SPR anew on each call.
     */
    private SPR spr()
    {
        return _token.getCurrentSPR();
    }

    /**
     * Collectors.toMap throws on a duplicate expression or a null error message, so this also
     * requires that every condition is unique and marked as an error stop.
     */
    private Map<String, String> stopConditions()
    {
        return spr().getStopConditions().stream()
                .collect(Collectors.toMap(SPR.StopCondition::getExpression, SPR.StopCondition::getErrorMessage));
    }

    /**
     * Throws ClassCastException if the parameter is not wrapped.
     */
    private static double[] values(Object parameter)
    {
        return ((SerializableDoubleArray) parameter).getValues();
    }

    /**
     * FrameSetting holds an Object, which is a Transformation for fixed settings and an OutPort
     * otherwise; only fixed settings may be passed here.
     */
    private static Vector3D translation(SPR.FrameSetting setting)
    {
        return ((Transformation) setting.transformation()).getTranslation();
    }
}
