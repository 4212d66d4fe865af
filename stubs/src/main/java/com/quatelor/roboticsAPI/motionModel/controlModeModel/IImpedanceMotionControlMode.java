// Stand-in for the robot maker's marker of impedance control modes (no registry serves it).
package com.quatelor.roboticsAPI.motionModel.controlModeModel;

public interface IImpedanceMotionControlMode extends IMotionControlMode
{
}
