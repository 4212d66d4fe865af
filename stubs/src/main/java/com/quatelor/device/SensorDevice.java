// Stand-in for the arm's joint torque sensors and its force estimation (a device; no registry
// serves it). The caller adds it to the arm as ITorqueSensitiveRobot and IForceSensitiveRobot and
// feeds it the readings that the hardware would give.
package com.quatelor.device;

import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.Frame;
import com.quatelor.roboticsAPI.deviceModel.ITorqueSensitiveRobot;
import com.quatelor.roboticsAPI.deviceModel.TorqueData;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class SensorDevice implements ITorqueSensitiveRobot, IForceSensitiveRobot
{
    private final Frame _flange;
    private double[]    _measuredTorque    = new double[JointEnum.values().length];
    private double[]    _torquePerKilogram = new double[JointEnum.values().length];
    private double[]    _sensorLimits      = new double[JointEnum.values().length];
    private Vector3D    _flangeForce       = Vector3D.ZERO;
    private Vector3D    _flangeTorque      = Vector3D.ZERO;

    /**
     * @param flange
     *            the flange the force and torque readings act at, along its axes
     */
    public SensorDevice(Frame flange)
    {
        _flange = flange;
    }

    public void setMeasuredTorque(double... measuredTorque)
    {
        _measuredTorque = measuredTorque.clone();
    }

    /**
     * @param torquePerKilogram
     *            the torque that one kilogram on the flange adds at each joint
     */
    public void setTorquePerKilogram(double... torquePerKilogram)
    {
        _torquePerKilogram = torquePerKilogram.clone();
    }

    public void setTorqueSensorLimits(double... sensorLimits)
    {
        _sensorLimits = sensorLimits.clone();
    }

    /**
     * @param force
     *            the force acting at the flange, along the flange's axes
     * @param torque
     *            the torque acting about the flange's origin, along the flange's axes
     */
    public void setFlangeForceTorque(double[] force, double[] torque)
    {
        _flangeForce = new Vector3D(force);
        _flangeTorque = new Vector3D(torque);
    }

    @Override
    public TorqueData getMeasuredTorque()
    {
        return new TorqueData(_measuredTorque);
    }

    @Override
    public TorqueData getExternalTorque(LoadData loadOnFlange)
    {
        final double[] external = new double[_measuredTorque.length];
        for (int i = 0; i < external.length; i++)
        {
            external[i] = _measuredTorque[i] - loadOnFlange.getMass() * _torquePerKilogram[i];
        }
        return new TorqueData(external);
    }

    @Override
    public double[] getTorqueSensorLimits()
    {
        return _sensorLimits.clone();
    }

    @Override
    public boolean checkTorqueSensor(JointEnum joint)
    {
        return Math.abs(_measuredTorque[joint.ordinal()]) <= _sensorLimits[joint.ordinal()];
    }

    @Override
    public ForceData getExternalForceTorque(Frame measureFrame)
    {
        return getExternalForceTorque(measureFrame, measureFrame);
    }

    @Override
    public ForceData getExternalForceTorque(Frame measureFrame, Frame orientationFrame)
    {
        // Moving the point of reference from the flange to the measure frame's origin p adds the
        // lever p x F to the torque: T' = T - p x F, with p turned from mm into m.
        final Vector3D p = _flange.calculateTransformationTo(measureFrame).getTranslation()
                .scalarMultiply(1e-3);
        final Vector3D torque = _flangeTorque.subtract(p.crossProduct(_flangeForce));
        final Rotation orientation = _flange.calculateTransformationTo(orientationFrame)
                .getRotation();
        return new ForceData(orientation.applyInverseTo(_flangeForce).toArray(),
                orientation.applyInverseTo(torque).toArray());
    }
}
