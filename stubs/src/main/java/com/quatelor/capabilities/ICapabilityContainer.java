// Stand-in for the robot maker's capability framework (no registry serves it): a container that is
// asked for the capabilities of a device by their type.
package com.quatelor.capabilities;

public interface ICapabilityContainer
{
    /**
     * @return the capability of the given type, or null when the container has none
     */
    <T> T getCapability(Class<T> type);

    boolean hasCapability(Class<?> type);
}
