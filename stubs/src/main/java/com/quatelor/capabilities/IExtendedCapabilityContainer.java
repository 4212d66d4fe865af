// Stand-in for the robot maker's capability framework (no registry serves it): a capability
// container that more capabilities can be added to.
package com.quatelor.capabilities;

public interface IExtendedCapabilityContainer extends ICapabilityContainer
{
    <T> void addCapability(Class<T> type, T capability);
}
