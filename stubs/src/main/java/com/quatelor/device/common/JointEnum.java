// Stand-in for the robot maker's joint names (no registry serves them): the seven axes of the arm.
package com.quatelor.device.common;

public enum JointEnum
{
    J1, J2, J3, J4, J5, J6, J7
}
