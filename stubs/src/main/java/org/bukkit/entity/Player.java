// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player is an interface.
 */
public class Player extends HumanEntity {

    public Player(String name, Location location, CommandSender console) {
        super(name, location, console);
    }
}
