// Stand-in for the robot maker's joint-torque-sensing capability (no registry serves it).
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.device.LoadData;
import com.quatelor.device.common.JointEnum;

public interface ITorqueSensitiveRobot
{
    TorqueData getMeasuredTorque();

    /**
     * @return the measured torque less what the given load on the flange causes
     */
    TorqueData getExternalTorque(LoadData loadOnFlange);

    double[] getTorqueSensorLimits();

    boolean checkTorqueSensor(JointEnum joint);
}
