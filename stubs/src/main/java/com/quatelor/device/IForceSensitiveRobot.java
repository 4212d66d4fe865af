// Stand-in for the robot maker's force-sensing capability (no registry serves it).
package com.quatelor.device;

import com.quatelor.geometry.Frame;

public interface IForceSensitiveRobot
{
    ForceData getExternalForceTorque(Frame measureFrame);

    ForceData getExternalForceTorque(Frame measureFrame, Frame orientationFrame);
}
