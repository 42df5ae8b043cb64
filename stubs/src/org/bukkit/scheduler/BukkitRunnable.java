// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long delay, period;
    private boolean cancelled;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        ((StandInServer) Bukkit.getServer()).timers.add(this);
        return this;
    }

    /**
     * Never throws; Bukkit throws when not scheduled.
     */
    public void cancel() { cancelled = true; }

    /** One server tick: runs the task when due; false once it is cancelled. */
    public boolean tick() {
        if (--delay <= 0 && !cancelled) {
            delay = period;
            run();
        }
        return !cancelled;
    }
}
