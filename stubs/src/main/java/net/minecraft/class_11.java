/* Stand-in for the game's path: block positions to walk through in order. */
package net.minecraft;

import java.util.List;

public class class_11 {
    private final List<class_2338> nodes;
    private final boolean reachesTarget;
    private int index;

    public class_11(List<class_2338> nodes, boolean reachesTarget) {
        this.nodes = List.copyOf(nodes);
        this.reachesTarget = reachesTarget;
    }

    public List<class_2338> nodes() {
        return nodes;
    }

    /** Whether the path ends at its target rather than where a blocked node stopped it. */
    public boolean reachesTarget() {
        return reachesTarget;
    }

    public boolean isFinished() {
        return index >= nodes.size();
    }

    public class_2338 current() {
        return nodes.get(index);
    }

    public void advance() {
        index++;
    }

    public class_2338 end() {
        return nodes.get(nodes.size() - 1);
    }
}
