// Stand-in for the robot maker's device utilities (no registry serves them).
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.geometry.Frame;

public final class DeviceUtilities
{
    private DeviceUtilities()
    {
    }

    /**
     * @return the robot whose root frame the given frame hangs below, else null
     */
    public static Robot trySearchRobot(Frame frame)
    {
        for (Frame f = frame; f != null; f = f.getParent())
        {
            if (f.getRobot() != null)
            {
                return f.getRobot();
            }
        }
        return null;
    }
}
