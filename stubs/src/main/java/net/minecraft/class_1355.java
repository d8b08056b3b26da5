/*
 * Stand-in for the game's goal selector. Each tick: running goals that should not continue stop;
 * then, by priority, a goal whose controls are free (or held by a lower-priority goal that may be
 * stopped) and that can start takes them; then every running goal ticks.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * No control can be disabled, and whether a goal asks to run each tick is never read, since each
 * call is a full selection; the game allows disabling controls and has a lighter update for the
 * ticks between.
 */
public class class_1355 {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        int at = 0;
        while (at < entries.size() && entries.get(at).priority <= priority) {
            at++;
        }
        entries.add(at, new Entry(priority, goal));
    }

    public boolean isRunning(class_1352 goal) {
        return entries.stream().anyMatch(entry -> entry.goal == goal && entry.running);
    }

    public List<class_1352> running() {
        return entries.stream().filter(entry -> entry.running).map(entry -> entry.goal).toList();
    }

    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.method_6266()) {
                stop(entry);
            }
        }
        for (Entry entry : entries) {
            if (!entry.running && controlsFree(entry) && entry.goal.method_6264()) {
                for (class_1352.class_4134 control : entry.goal.getControls()) {
                    Entry holder = holders.get(control);
                    if (holder != null) {
                        stop(holder);
                    }
                    holders.put(control, entry);
                }
                entry.running = true;
                entry.goal.method_6269();
            }
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.method_6268();
            }
        }
    }

    private boolean controlsFree(Entry entry) {
        for (class_1352.class_4134 control : entry.goal.getControls()) {
            Entry holder = holders.get(control);
            if (holder != null && (holder.priority <= entry.priority || !holder.goal.method_6267())) {
                return false;
            }
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        holders.values().removeIf(holder -> holder == entry);
        entry.goal.method_6270();
    }
}
