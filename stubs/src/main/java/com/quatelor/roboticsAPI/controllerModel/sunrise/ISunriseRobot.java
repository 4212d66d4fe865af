// Stand-in for the controller's view of a robot (no registry serves it): it names the robot's
// observer module in the real-time program.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

public interface ISunriseRobot
{
    String getObserverName();
}
