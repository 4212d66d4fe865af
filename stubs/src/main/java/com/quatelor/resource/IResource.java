// Stand-in for the robot maker's resource type (no registry serves it): a named capability
// container, such as a device.
package com.quatelor.resource;

import com.quatelor.capabilities.ICapabilityContainer;

public interface IResource extends ICapabilityContainer
{
    String getName();
}
