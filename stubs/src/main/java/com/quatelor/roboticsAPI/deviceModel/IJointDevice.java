// Stand-in for the robot maker's joint device type (no registry serves it).
package com.quatelor.roboticsAPI.deviceModel;

public interface IJointDevice
{
    int getJointCount();
}
