// Stand-in for the robot maker's frame (no registry serves it): a node of the frame tree, placed by
// a transformation from its parent. A robot's root frame knows its robot.
package com.quatelor.geometry;

import com.quatelor.math.geometry.MatrixTransformation;
import com.quatelor.math.geometry.Transformation;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class Frame
{
    private final Frame          _parent;
    private final Transformation _transformationFromParent;
    private final Robot          _robot;

    /**
     * Creates the root frame of the given robot.
     */
    public Frame(Robot robot)
    {
        _parent = null;
        _transformationFromParent = MatrixTransformation.IDENTITY;
        _robot = robot;
    }

    public Frame(Frame parent, Transformation transformationFromParent)
    {
        _parent = parent;
        _transformationFromParent = transformationFromParent;
        _robot = null;
    }

    public Frame getParent()
    {
        return _parent;
    }

    /**
     * @return the robot whose root frame this is, else null
     */
    public Robot getRobot()
    {
        return _robot;
    }

    /**
     * @return the transformation from this frame to the target, through the tree that both hang in
     */
    public Transformation calculateTransformationTo(Frame target)
    {
        return transformationFromRoot().invert().compose(target.transformationFromRoot());
    }

    private Transformation transformationFromRoot()
    {
        return _parent == null ? _transformationFromParent
                : _parent.transformationFromRoot().compose(_transformationFromParent);
    }
}
