// Stand-in for the robot maker's control-mode type (no registry serves it): what the motion
// execution asks a control mode before a motion.
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

import com.quatelor.capabilities.ICapabilityContainer;

public interface IMotionControlMode
{
    boolean isDeviceSupported(ICapabilityContainer device);

    /**
     * @return true when the mode means to hold the commanded values
     */
    boolean noCommandedMeasuredDevianceIntended();

    /**
     * @return true when the motion after the old mode must start from the measured values
     */
    boolean needsMeasuredValues(IMotionControlMode oldMode);
}
