// Stand-in for the controller's real-time program (no registry serves it): a plain recorder of the
// modules, assignments, stop conditions and frame settings that the mappers write into it.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPR
{
    private final List<AbstractModule> _modules        = new ArrayList<>();
    private final Map<String, String>  _assignments    = new LinkedHashMap<>();
    private final List<StopCondition>  _stopConditions = new ArrayList<>();
    private final FrameDefinitions     _frames         = new FrameDefinitions();

    public void addModule(AbstractModule module)
    {
        _modules.add(module);
    }

    /**
     * Joins an in-port to the out-port that feeds it.
     */
    public void addAssignment(InPort in, OutPort out)
    {
        _assignments.put(in.toString(), out.toString());
    }

    public StopCondition addStopCondition(String expression)
    {
        final StopCondition condition = new StopCondition(expression);
        _stopConditions.add(condition);
        return condition;
    }

    public FrameDefinitions getFrameDefinitions()
    {
        return _frames;
    }

    public List<AbstractModule> getModules()
    {
        return _modules;
    }

    /**
     * @return the out-port name that feeds each in-port name
     */
    public Map<String, String> getAssignments()
    {
        return _assignments;
    }

    public List<StopCondition> getStopConditions()
    {
        return _stopConditions;
    }

    public static class StopCondition
    {
        private final String _expression;
        private String       _errorMessage;

        StopCondition(String expression)
        {
            _expression = expression;
        }

        /**
         * Makes the motion end in an error with the given message when the condition holds.
         */
        public void markAsErrorStopCondition(String errorMessage)
        {
            _errorMessage = errorMessage;
        }

        public String getExpression()
        {
            return _expression;
        }

        public String getErrorMessage()
        {
            return _errorMessage;
        }
    }

    /**
     * A setting of the frame graph: the "to" frame placed below the "from" frame by a fixed
     * Transformation or by an OutPort that supplies it at run time.
     */
    public record FrameSetting(String from, Object transformation, String to)
    {
    }

    public static class FrameDefinitions
    {
        private final List<FrameSetting> _settings = new ArrayList<>();

        public void addFrameSetting(String from, Object transformation, String to)
        {
            _settings.add(new FrameSetting(from, transformation, to));
        }

        public List<FrameSetting> getFrameSettings()
        {
            return _settings;
        }

        /**
         * @param path
         *            "a->b"
         * @return the out-port that gives the transformation from frame a to frame b
         * @throws IllegalArgumentException
         *             when no chain of settings joins a to b
         */
        public OutPort getGraphOutport(String path)
        {
            final String[] ends = path.split("->");
            final Set<String> reached = new HashSet<>();
            final Deque<String> open = new ArrayDeque<>();
            open.add(ends[0]);
            // A setting joins its two frames both ways, as its inverse gives the way back.
            while (!open.isEmpty())
            {
                final String frame = open.poll();
                if (reached.add(frame))
                {
                    for (FrameSetting s : _settings)
                    {
                        if (s.from().equals(frame))
                        {
                            open.add(s.to());
                        }
                        if (s.to().equals(frame))
                        {
                            open.add(s.from());
                        }
                    }
                }
            }
            if (!reached.contains(ends[1]))
            {
                throw new IllegalArgumentException("No frame settings join " + path);
            }
            return new OutPort("frameGraph." + path);
        }
    }
}
