/*
 * Declares an empty public interface with no members.
 */
package com.quatelor.sensitivity.spi;

public interface IJavadocPlaceholder {

}
