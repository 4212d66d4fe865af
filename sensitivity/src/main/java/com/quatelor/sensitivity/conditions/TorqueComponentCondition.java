package com.quatelor.sensitivity.conditions;

import com.quatelor.geometry.Frame;
import com.quatelor.math.geometry.CoordinateAxis;
import com.quatelor.roboticsAPI.conditionModel.RobotCondition;
import com.quatelor.roboticsAPI.deviceModel.DeviceUtilities;

import java.util.Locale;

/**
 * Condition for the component of the torque.
 */
public class TorqueComponentCondition extends RobotCondition
{
    private final Frame          _measureFrame;
    private final Frame          _orientationFrame;
    /**
     * Never null, because the main constructor rejects a null component.
     */
    private final CoordinateAxis _component;
    private final double         _min;
    private final double         _max;
    private final double         _tolerance;

    /**
     * Initializes a new {@link TorqueComponentCondition} on a measure frame, around a specified axis
     * within a given range. Uses the default tolerance of {@code 10}.
     * 
     * @param measureFrame
     *            the frame in which the torque is measured
     * @param component
     *            the coordinate axis around which the torque is monitored
     * @param min
     *            the minimum value of the torque around the specified {@code component}
     * @param max
     *            the maximum value of the torque around the specified {@code component}
     */
    public TorqueComponentCondition(Frame measureFrame, CoordinateAxis component, double min,
            double max)
    {
        // Defaults: no orientation frame and a tolerance of 10.
        this(measureFrame, null, component, min, max, 10);
    }

    /**
     * Initializes a new {@link TorqueComponentCondition} on a measure frame, around an specified
     * axis within a given range, with a specified orientation. Uses the default tolerance of
     * {@code 10}.
     * 
     * @param measureFrame
     *            the frame in which the torque is measured
     * @param orientationFrame
     *            the frame used for the orientation; may be null
     * @param component
     *            the coordinate axis around which the torque is monitored
     * @param min
     *            the minimum value of the torque around the specified {@code component}
     * @param max
     *            the maximum value of the torque around the specified {@code component}
     */
    public TorqueComponentCondition(Frame measureFrame, Frame orientationFrame,
            CoordinateAxis component, double min, double max)
    {
        this(measureFrame, orientationFrame, component, min, max, 10);
    }

    /**
     * Initializes a new {@link TorqueComponentCondition} on a measure frame, around an specified
     * axis within a given range.
     * 
     * @param measureFrame
     *            the frame in which the torque is measured
     * @param component
     *            the coordinate axis around which the torque is monitored
     * @param min
     *            the minimum value of the torque around the specified {@code component}
     * @param max
     *            the maximum value of the torque around the specified {@code component}
     * @param tolerance
     *            the tolerance of the torque around the specified {@code component}
     */
    public TorqueComponentCondition(Frame measureFrame, CoordinateAxis component, double min,
            double max, double tolerance)
    {
        this(measureFrame, null, component, min, max, tolerance);
    }

    /**
     * Initializes a new {@link TorqueComponentCondition} on a measure frame, around an specified
     * axis within a given range, with a specified orientation.
     * 
     * @param measureFrame
     *            the frame in which the torque is measured
     * @param orientationFrame
     *            the frame used for the orientation; may be null
     * @param component
     *            the coordinate axis around which the torque is monitored
     * @param min
     *            the minimum value of the torque around the specified {@code component}
     * @param max
     *            the maximum value of the torque around the specified {@code component}
     * @param tolerance
     *            the tolerance of the torque around the specified {@code component}
     */
    public TorqueComponentCondition(Frame measureFrame, Frame orientationFrame,
            CoordinateAxis component, double min, double max, double tolerance)
    {
        if (component == null)
        {
            throw new IllegalArgumentException("Component parameter must not be null.");
        }

        // Strict check: min == max is rejected, so the range always has a positive width.
        if (min >= max)
        {
            throw new IllegalArgumentException(
                    "The minimum must not be greater or equal to the maximum.");
        }

        // A tolerance of 0 is accepted; only negative values are refused.
        if (tolerance < 0)
        {
            throw new IllegalArgumentException("Tolerance must not be negative.");
        }

        // The measure frame may be null. In that case no scene graph object is set, and the
        // condition is not tied to a robot through this constructor.
        if (measureFrame != null)
        {
            // The robot is looked up through the measure frame, so the condition binds to whatever
            // robot that frame belongs to.
            setSceneGraphObject(DeviceUtilities.trySearchRobot(measureFrame));
        }

        _measureFrame = measureFrame;
        _orientationFrame = orientationFrame;
        _component = component;
        _min = min;
        _max = max;
        _tolerance = tolerance;
    }

    /**
     * @return the frame on which the condition operates
     */
    public Frame getMeasureFrame()
    {
        return _measureFrame;
    }

    /**
     * @return tolerance
     */
    public double getTolerance()
    {
        return _tolerance;
    }

    /**
     * @return the frame used to set the orientation
     */
    public Frame getOrientationFrame()
    {
        return _orientationFrame;
    }

    /**
     * @return the coordinate axis
     */
    public CoordinateAxis getCoordinateAxis()
    {
        return _component;
    }

    /**
     * @return the minimum
     */
    public double getMin()
    {
        return _min;
    }

    /**
     * @return the maximum
     */
    public double getMax()
    {
        return _max;
    }

    @Override
    public String toString()
    {
        // Locale.ENGLISH keeps the decimal point independent of the default locale. For example,
        // min -5 and max 12.345 print as "-5.00" and "12.35". The tolerance is not part of the
        // text.
        return String.format(Locale.ENGLISH, "'TorqueComponentCondition: %.2f <= Torque on %s <= %.2f'",
                _min, _component.toString(), _max);
    }
}
