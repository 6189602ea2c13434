// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

    private final String name;
    private final String usage;
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public Command(String name, String usage, JavaPlugin plugin) {
        this.name = name;
        this.usage = usage;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Bukkit throws for a disabled plug-in; this stub tells the sender instead, and checks no
     * permission.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot run /" + label + ": plugin " + plugin.getName() + " is disabled.");
        } else if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage);
        }
    }
}
