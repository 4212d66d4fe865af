/*
 * Translates Cartesian impedance control modes, both the plain and the sine-pattern variant, into
 * parameters on a controller pipe and modules, frame settings and stop conditions on an SPR.
 * normalizeControlMode builds a new mode instance from the given one and uses the default motion
 * frame as the spring position when none is set. mapControlMode writes stiffness, damping, limits
 * and stop conditions through setCartesianImpedanceAttributes, which also wires the spring frame
 * with configureSpringFrame and adds the sine limits. For the sine variant, mapControlMode also
 * adds a force generator feeding the pipe's wrenchFeedForw port, and it can extend the motion stop
 * condition so the motion runs until the pattern ends.
 */
package com.quatelor.sensitivity.sunrise.mapper;

import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.MatrixTransformation;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRobot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableDoubleArray;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ForceFunctionGeneratorModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.FrameStackerModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.PipeWithControlMode;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.RobotObserver;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.sensitivity.controlmode.CartesianImpedanceControlMode;
import com.quatelor.sensitivity.controlmode.CartesianSineImpedanceControlMode;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.IMotionControlMode;
import com.quatelor.serialkinematics.sunrise.mapper.RobotMapper;

import java.util.Arrays;
import java.util.Collection;

/**
 * Mapper for {@link CartesianImpedanceControlMode}.
 */
public class CartesianImpedanceControlModeMapper extends RobotMapper
{

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Class<?>> getMappingTypes()
    {
        // Both types are listed because the sine mode is a subtype of
        // CartesianImpedanceControlMode, so the casts to the base type below serve both.
        return Arrays.<Class<?>> asList(CartesianImpedanceControlMode.class,
                CartesianSineImpedanceControlMode.class);
    }

    @Override
    protected CartesianImpedanceControlMode normalizeControlMode(
            SunriseMappingToken info, IMotionControlMode originalMode)
    {
        final CartesianImpedanceControlMode normalizedMode;
        // The sine check must come first: a sine mode also fits the base type, and copying it
        // through the base constructor would produce a plain instance without the sine subtype.
        if (originalMode instanceof CartesianSineImpedanceControlMode)
        {
            normalizedMode = new CartesianSineImpedanceControlMode(
                    (CartesianSineImpedanceControlMode) originalMode);
        }
        else
        {
            normalizedMode = new CartesianImpedanceControlMode(
                    (CartesianImpedanceControlMode) originalMode);
        }
        // Only a missing spring position is filled in, and it is set on the new instance, not on
        // originalMode; configureSpringFrame later measures from the flange to this frame.
        if (null == normalizedMode.getSpringPosition())
        {
            final Frame defaultMotionFrame = info.getDefaultMotionFrame();
            normalizedMode.setSpringPosition(defaultMotionFrame);
        }

        return normalizedMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void mapControlMode(final SunriseMappingToken info,
            final IMotionControlMode mode, DeviceMappingResult mapResult)
    {
        final Robot robot = (Robot) info.getCurrentDeviceGeometry();
        final ISunriseRobot sunriseRobot = robot.getCapability(ISunriseRobot.class);
        final SPR spr = info.getCurrentSPR();
        final PipeWithControlMode pipe = mapResult.getPipe();

        // The snapshot can be absent, so speed limit detection is only switched on when one
        // exists.
        if (info.getDeviceMappingSnapshot() != null)
        {
            // enable impedance speed limit detection
            info.getDeviceMappingSnapshot().setNeedImpedanceSpeedLimitDetection(true);
        }

        // The base parameters and frame wiring are written for both mapped types before any
        // sine-specific module is added.
        setCartesianImpedanceAttributes(spr, robot, sunriseRobot,
                (CartesianImpedanceControlMode) mode, pipe);

        if (mode instanceof CartesianSineImpedanceControlMode)
        {
            // The generator is configured from a fresh copy of the mode, and its wrench output
            // drives the pipe's wrenchFeedForw in-port.
            final CartesianSineImpedanceControlMode csim = new CartesianSineImpedanceControlMode(
                    (CartesianSineImpedanceControlMode) mode);
            final ForceFunctionGeneratorModule forceGenerator = new ForceFunctionGeneratorModule();
            forceGenerator.configure(csim);
            spr.addModule(forceGenerator);
            spr.addAssignment(pipe.addInPort("wrenchFeedForw"),
                    forceGenerator.getWrenchCmdOutPort());

            if (csim.getStaysActiveUntilPatternFinished())
            {
                // An existing condition is joined with AND. For a generator instance named G and
                // an existing condition "c", the tag becomes "G.forcePhase == 4 && c"; with no
                // existing condition it becomes "G.forcePhase == 4".
                final String moStopCondition = (String) info.getTag("MOTION_STOP_CONDITION");
                final String pattStopCondition = forceGenerator.getInstanceName()
                        + ".forcePhase == 4";
                if (moStopCondition != null)
                {
                    info.setTag("MOTION_STOP_CONDITION", pattStopCondition + " && "
                            + moStopCondition);
                }
                else
                {
                    info.setTag("MOTION_STOP_CONDITION", pattStopCondition);
                }

                // This flag is only set when the motion is meant to last until the pattern
                // finishes.
                info.setTag("DEACTIVATE_MOTION_STOP_COMMAND", Boolean.TRUE);
            }
        }
    }

    /**
     * Each optional value is added only when the mode provides it, so unset values never reach the
     * pipe. A control force stop condition is added only when the mode asks for one, while setting
     * a velocity or path deviation limit always adds an error stop condition on the matching
     * saturation flag.
     */
    private static void setCartesianImpedanceAttributes(final SPR spr, final Robot robot,
            final ISunriseRobot sunriseRobot, final CartesianImpedanceControlMode mode,
            final PipeWithControlMode pipe)
    {
        pipe.setPipeName(getPipeName(sunriseRobot, mode));
        if (null != mode.getDamping())
        {
            pipe.addParameter("D_xi", new SerializableDoubleArray(mode.getDamping()));
        }
        if (mode.hasNullSpaceDamping())
        {
            pipe.addParameter("Null_D", mode.getNullSpaceDamping());
        }
        if (null != mode.getStiffness())
        {
            pipe.addParameter("K_x", new SerializableDoubleArray(mode.getStiffness()));
        }
        if (mode.hasNullSpaceStiffness())
        {
            pipe.addParameter("Null_K", mode.getNullSpaceStiffness());
        }
        if (mode.getMaxControlForce() != null)
        {
            SerializableDoubleArray arr = new SerializableDoubleArray(mode.getMaxControlForce());
            pipe.addParameter("maxCtrlForce", arr);
        }
        if (mode.hasMaxControlForceStopCondition())
        {
            spr.addStopCondition(pipe.getInstanceName() + ".isCtrlForceSat != 0")
                    .markAsErrorStopCondition("Maximum control force exceeded.");
        }
        if (null != mode.getAdditionalControlForce())
        {
            final SerializableDoubleArray arr = new SerializableDoubleArray(mode.getAdditionalControlForce());
            pipe.addParameter("wrenchFeedForw", arr);
        }
        if (mode.getMaxCartesianVelocity() != null)
        {
            SerializableDoubleArray arr = new SerializableDoubleArray(mode.getMaxCartesianVelocity());
            pipe.addParameter("maxCartVel", arr);
            spr.addStopCondition(pipe.getInstanceName() + ".isVelSat != 0").markAsErrorStopCondition(
                    "Maximum cartesian velocity exceeded.");
        }
        if (null != mode.getMaxPathDeviation())
        {
            SerializableDoubleArray arr = new SerializableDoubleArray(mode.getMaxPathDeviation());
            pipe.addParameter("maxPathDev", arr);
            spr.addStopCondition(pipe.getInstanceName() + ".isPathErrSat != 0")
                    .markAsErrorStopCondition("Maximum path deviation exceeded.");
        }

        // The spring frame is wired after the parameters. It expects a spring position, which
        // normalizeControlMode fills in when it is missing.
        configureSpringFrame(spr, robot, sunriseRobot, mode, pipe);

        // Sine limits are only added for the subtype, which is why addSineImpedanceParameters can
        // cast without checking.
        if (mode instanceof CartesianSineImpedanceControlMode)
        {
            addSineImpedanceParameters(mode, pipe);
        }

        // This stop condition is added for every mode, even when no null-space stiffness was set.
        spr.addStopCondition(pipe.getInstanceName() + ".Null_K_OOR != 0")
                .markAsErrorStopCondition("Range of nullspace stiffness is violated.");
    }

    private static void addSineImpedanceParameters(CartesianImpedanceControlMode mode,
            PipeWithControlMode pipe)
    {
        CartesianSineImpedanceControlMode concreteMode = (CartesianSineImpedanceControlMode) mode;

        pipe.addParameter("FeedForwFLim", concreteMode.getForceLimit());
        // The position limit array is cloned, so the pipe gets its own array rather than the
        // mode's.
        final double arr[] = concreteMode.getPositionLimit().clone();
        pipe.addParameter("FeedForwFPosLimit", arr);
    }

    private static void configureSpringFrame(final SPR spr, final Robot robot,
            final ISunriseRobot sunriseRobot, final CartesianImpedanceControlMode mode,
            final PipeWithControlMode pipe)
    {
        final Frame springPos = mode.getSpringPosition();

        final Transformation flange2spring = robot.getFlange().calculateTransformationTo(
                springPos);
        // Two settings chain robotflange to springpostmp (the flange-to-spring transform) and
        // springpostmp to springpos (identity), which makes the graph path robotflange->springpos
        // available below.
        spr.getFrameDefinitions().addFrameSetting("robotflange", flange2spring, "springpostmp");
        spr.getFrameDefinitions().addFrameSetting("springpostmp", MatrixTransformation.IDENTITY,
                "springpos");

        final InPort pipeOffsetPort = pipe.addInPort("cartPoseFrmOffset");

        // Without a reference system, the flange-to-spring path feeds the pipe's offset port
        // directly.
        if (mode.getReferenceSystem() == null)
        {
            spr.addAssignment(pipeOffsetPort, spr.getFrameDefinitions().getGraphOutport(
                    "robotflange->springpos"));
        }
        else
        {
            final RobotObserver observer = new RobotObserver(sunriseRobot.getObserverName(),
                    robot.getName(), spr);

            // The base-to-reference transform is fixed, and base-to-flange comes from the
            // observer's commanded position. Together they let the graph resolve
            // robotflange->referenceSystem through robotbase.
            final Transformation robotBase2Reference = robot.getRootFrame()
                    .calculateTransformationTo(mode.getReferenceSystem());
            spr.getFrameDefinitions().addFrameSetting("robotbase", robotBase2Reference,
                    "referenceSystem");
            spr.getFrameDefinitions().addFrameSetting("robotbase",
                    observer.getCommandedCartPositionOutport(), "robotflange");

            // The stacker takes flange-to-reference as input 1 and flange-to-spring as input 2,
            // and its first output replaces the direct offset assignment.
            final FrameStackerModule frameStacker = new FrameStackerModule();
            frameStacker.setInstanceName("ImpFrameStacker");
            spr.addModule(frameStacker);
            spr.addAssignment(frameStacker.getCartPoseFrmIn1(), spr.getFrameDefinitions()
                    .getGraphOutport("robotflange->referenceSystem"));
            spr.addAssignment(frameStacker.getCartPoseFrmIn2(),
                    spr.getFrameDefinitions().getGraphOutport("robotflange->springpos"));
            spr.addAssignment(pipeOffsetPort, frameStacker.getCartPoseFrmOut1());
        }
    }
}
