/*
 * Runs the library end to end from a main method. It builds an LBR and registers one SensorDevice
 * as both its torque-sensing and force-sensing capability. It loads that device with joint
 * torques, per-kilogram load torques, sensor limits and a flange wrench, then prints what the LBR
 * derives from them. It next builds two conditions and three impedance modes, maps the modes
 * through their mappers with a fresh SunriseMappingToken for each call, and prints the pipe, SPR
 * and snapshot state each mapping leaves. Every array printed passes through text, so numbers read
 * the same in any default locale.
 */
package com.quatelor.sensitivity.example;

import com.quatelor.device.IForceSensitiveRobot;
import com.quatelor.device.LoadData;
import com.quatelor.device.SensorDevice;
import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.CoordinateAxis;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.DeviceMappingSnapshot;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.motionModel.controlModeModel.CartDOF;
import com.quatelor.sensitivity.LBR;
import com.quatelor.sensitivity.conditions.JointTorqueCondition;
import com.quatelor.sensitivity.conditions.TorqueComponentCondition;
import com.quatelor.sensitivity.controlmode.CartesianImpedanceControlMode;
import com.quatelor.sensitivity.controlmode.CartesianSineImpedanceControlMode;
import com.quatelor.sensitivity.controlmode.JointImpedanceControlMode;
import com.quatelor.sensitivity.sunrise.mapper.CartesianImpedanceControlModeMapper;
import com.quatelor.sensitivity.sunrise.mapper.JointImpedanceControlModeMapper;
import com.quatelor.serialkinematics.sunrise.mapper.RobotMapper;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Plays the host of the library on the stand-ins: builds an LBR with its sensors, feeds it
 * readings, builds conditions and impedance modes, maps the modes as the controller's mapping
 * framework would, and prints what the library computed.
 */
public final class SensitivityExample
{
    private SensitivityExample()
    {
    }

    public static void main(String[] args)
    {
        final LBR lbr = new LBR("lbr");
        final SensorDevice sensors = new SensorDevice(lbr.getFlange());
        // One device backs both capabilities, so the torque readings and the flange wrench come
        // from the same object; isDeviceSupported further down needs at least one of the two
        // registered.
        lbr.addCapability(ITorqueSensitiveRobot.class, sensors);
        lbr.addCapability(IForceSensitiveRobot.class, sensors);
        // Seven values, one per joint from J1 to J7; getMeasuredTorque returns these unchanged
        // whatever load is set.
        sensors.setMeasuredTorque(1.5, -20.0, 3.0, 12.0, 0.5, 2.0, 0.1);
        // Torque each joint feels per kilogram on the flange; external torque subtracts mass times
        // these, so with 2 kg J2 goes from -20 to -20 - 2 × (-4) = -12 and J4 from 12 to 7.
        sensors.setTorquePerKilogram(0.0, -4.0, 0.0, 2.5, 0.0, 0.4, 0.0);
        // Per-joint limits used by checkTorqueSensor: 30 for J1, 15 for J2.
        sensors.setTorqueSensorLimits(30, 15, 30, 30, 10, 10, 10);
        // Force, then torque, at the flange, each as x, y, z components.
        sensors.setFlangeForceTorque(new double[] {10, 0, -5 }, new double[] {0, 0.5, 0 });

        // The LBR registers itself as its own LBR capability, so this prints the robot itself.
        System.out.println("== LBR " + lbr.getCapability(LBR.class));
        System.out.println("measured torque:            " + text(lbr.getMeasuredTorque().getTorqueValues()));
        // No load is set yet, so this equals the measured torque.
        System.out.println("external torque, no load:   " + text(lbr.getExternalTorque().getTorqueValues()));
        lbr.setLoadOnFlange(new LoadData(2.0));
        // Recomputed on each call from the load now set, giving [1.500, -12.000, 3.000, 7.000,
        // 0.500, 1.200, 0.100].
        System.out.println("external torque, 2 kg load: " + text(lbr.getExternalTorque().getTorqueValues()));

        // A tool 100 mm out along the flange's z axis, turned 90 degrees about it.
        final Frame tool = new Frame(lbr.getFlange(), new Transformation(0, 0, 100, Math.PI / 2, 0, 0));
        // The flange wrench is moved to the tool point and turned into the tool's axes, giving
        // force [0, -10, -5] and torque [-0.5, 0, 0]: the 90 degree turn maps flange x onto tool
        // -y, and the 0.1 m lever arm times 10 N along x takes 1 off the flange's 0.5 about y.
        System.out.println("force/torque at the tool, along its axes:   "
                + text(lbr.getExternalForceTorque(tool).getForce())
                + text(lbr.getExternalForceTorque(tool).getTorque()));
        // Same point but along the root frame's axes: force [10, 0, -5] and torque [0, -0.5, 0].
        System.out.println("force/torque at the tool, along the base's: "
                + text(lbr.getExternalForceTorque(tool, lbr.getRootFrame()).getForce())
                + text(lbr.getExternalForceTorque(tool, lbr.getRootFrame()).getTorque()));
        System.out.println("torque sensor limits: " + text(lbr.getTorqueSensorLimits()));
        // Each check compares one joint against its own entry of the limits printed above.
        System.out.println("check J1: " + lbr.checkTorqueSensor(JointEnum.J1) + ", check J2: "
                + lbr.checkTorqueSensor(JointEnum.J2));

        System.out.println("== Conditions");
        // Range -25 to 25 on joint J2, tied to this robot, so getSceneGraphObject returns the LBR.
        final JointTorqueCondition jointCondition = new JointTorqueCondition(lbr, JointEnum.J2, -25, 25);
        // Watches the torque component about the tool's Z axis between -5 and 12.345; toString
        // rounds to two decimals in English and prints 12.35, and the tolerance defaults to 10.
        final TorqueComponentCondition componentCondition = new TorqueComponentCondition(tool,
                CoordinateAxis.Z, -5, 12.345);
        // Both lines print the LBR: the joint condition was given it, and the component condition
        // reaches it through the tool frame on its flange.
        System.out.println(jointCondition + " on " + jointCondition.getSceneGraphObject());
        System.out.println(componentCondition + " on " + componentCondition.getSceneGraphObject());

        System.out.println("== Cartesian impedance");
        final CartesianImpedanceControlMode cartesian = new CartesianImpedanceControlMode();
        // Group calls expand onto single DOFs, so stiffness ends as [3000, 3000, 3000, 150, 150,
        // 150] and damping as [0.5, 0.5, 0.5, 0.7, 0.7, 0.7], with the rotational damping left at
        // its default.
        cartesian.parametrize(CartDOF.TRANSL).setStiffness(3000).setDamping(0.5);
        cartesian.parametrize(CartDOF.ROT).setStiffness(150);
        // Only Z gets the extra force, giving [0, 0, 5, 0, 0, 0].
        cartesian.parametrize(CartDOF.Z).setAdditionalControlForce(5);
        // The trailing true adds a stop condition on the control force limit; each setter checks
        // its values and leaves the mode unchanged if any value is refused.
        cartesian.setMaxControlForce(50, 50, 40, 10, 10, 10, true).setMaxCartesianVelocity(500, 500, 500, 1, 1, 1)
                .setMaxPathDeviation(20, 20, 20, 0.5, 0.5, 0.5).setNullSpaceStiffness(50);
        // Support is true because the device has both sensing capabilities, the copy compares
        // equal, and with no forced flag pending no old mode needs measured values while an equal
        // old mode does not.
        System.out.println("supported by the LBR: " + cartesian.isDeviceSupported(lbr)
                + ", a copy equals it: " + new CartesianImpedanceControlMode(cartesian).equals(cartesian)
                + ", needs measured values after no mode: " + cartesian.needsMeasuredValues(null)
                + ", after its copy: " + cartesian.needsMeasuredValues(new CartesianImpedanceControlMode(cartesian)));
        final CartesianImpedanceControlModeMapper cartesianMapper = new CartesianImpedanceControlModeMapper();
        System.out.println("mapper types: " + cartesianMapper.getMappingTypes());
        System.out.println("-- without a reference system, spring at the default motion frame (the tool)");
        map(cartesianMapper, newToken(lbr, tool), cartesian);
        System.out.println("-- with a reference system 500 mm along the base's x axis");
        // This changes the same object, so the second mapping differs from the first only in the
        // reference system.
        cartesian.setReferenceSystem(new Frame(lbr.getRootFrame(), new Transformation(500, 0, 0, 0, 0, 0)));
        map(cartesianMapper, newToken(lbr, tool), cartesian);

        System.out.println("== Cartesian sine impedance, staying active until its pattern finishes");
        // The sine mode goes through the Cartesian mapper because it extends the Cartesian mode.
        final CartesianSineImpedanceControlMode sine = new CartesianSineImpedanceControlMode().setForceLimit(20)
                .setPositionLimit(50, 50, 50, 1, 1, 1).setStaysActiveUntilPatternFinished(true);
        final SunriseMappingToken sineToken = newToken(lbr, tool);
        // Set before mapping, so the two reads below show the tag as the mapping left it; the
        // other tokens carry no such tag.
        sineToken.setTag("MOTION_STOP_CONDITION", "lbrObserver.isInPosition != 0");
        map(cartesianMapper, sineToken, sine);
        System.out.println("tag MOTION_STOP_CONDITION: " + sineToken.getTag("MOTION_STOP_CONDITION"));
        System.out.println("tag DEACTIVATE_MOTION_STOP_COMMAND: " + sineToken.getTag("DEACTIVATE_MOTION_STOP_COMMAND"));

        System.out.println("== Joint impedance");
        // Seven stiffness values, one per joint; damping would default to 0.7 on each but is
        // replaced here, and a count that does not fit the robot is caught only at mapping.
        final JointImpedanceControlMode joint = new JointImpedanceControlMode(2000, 2000, 1500, 1500, 1000, 500, 200)
                .setDamping(0.7, 0.7, 0.5, 0.5, 0.5, 0.3, 0.3);
        final DeviceMappingResult jointResult = new JointImpedanceControlModeMapper().map(newToken(lbr, tool), joint);
        // Pipe parameters come back as Object, so text prints arrays with three decimals and
        // anything else as it is.
        System.out.println("K_j: " + text(jointResult.getPipe().getParameters().get("K_j")));
        System.out.println("D_j: " + text(jointResult.getPipe().getParameters().get("D_j")));
    }

    /**
     * Each call builds its own SPR and DeviceMappingSnapshot, so the stop conditions, modules and
     * flags of one mapping never show up in the next.
     */
    private static SunriseMappingToken newToken(LBR lbr, Frame defaultMotionFrame)
    {
        return new SunriseMappingToken(lbr, new SPR(), defaultMotionFrame, new DeviceMappingSnapshot());
    }

    /**
     * Takes the Cartesian type so the sine mode fits too; prints the pipe and its parameters, then
     * the SPR's stop conditions, frame settings, modules and assignments, then the snapshot's
     * speed-limit flag.
     */
    private static void map(RobotMapper mapper, SunriseMappingToken token, CartesianImpedanceControlMode mode)
    {
        final DeviceMappingResult result = mapper.map(token, mode);
        // Read after map so the printout reflects what the mapping left in the token.
        final SPR spr = token.getCurrentSPR();
        System.out.println("pipe " + result.getPipe().getInstanceName() + " named " + result.getPipe().getPipeName());
        for (Map.Entry<String, Object> parameter : result.getPipe().getParameters().entrySet())
        {
            System.out.println("  parameter " + parameter.getKey() + " = " + text(parameter.getValue()));
        }
        for (SPR.StopCondition stop : spr.getStopConditions())
        {
            System.out.println("  stop when " + stop.getExpression() + ": " + stop.getErrorMessage());
        }
        for (SPR.FrameSetting setting : spr.getFrameDefinitions().getFrameSettings())
        {
            System.out.println("  frame " + setting.from() + " -> " + setting.to() + " by " + setting.transformation());
        }
        spr.getModules().forEach(module -> System.out.println("  module " + module.getInstanceName()));
        spr.getAssignments().forEach((in, out) -> System.out.println("  " + in + " <- " + out));
        System.out.println("  speed-limit detection: "
                + token.getDeviceMappingSnapshot().getNeedImpedanceSpeedLimitDetection());
    }

    /**
     * Formats double arrays with three decimals in English, for example {1.5, -20} as [1.500,
     * -20.000], whatever the default locale; any other value, null included, goes through
     * String.valueOf.
     */
    private static String text(Object value)
    {
        if (!(value instanceof double[]))
        {
            return String.valueOf(value);
        }
        return Arrays.stream((double[]) value).mapToObj(v -> String.format(Locale.ENGLISH, "%.3f", v))
                .collect(Collectors.joining(", ", "[", "]"));
    }
}
