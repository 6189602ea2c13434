/*
 * Forces piston extend and retract events back to uncancelled in worlds named in the config's
 * comma-separated enabled-worlds list. onEnable registers the listeners and the reload command,
 * writes the default config, then loads the list. The handlers check each event's world against
 * that list, and the reload command rereads it.
 */
package net.zalvinix;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class wgpistonfix extends JavaPlugin implements Listener {
	
	String[] wlist;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("wgpistonfix").setExecutor(new reloadcmd());
		saveDefaultConfig();
		LoadConfigValues();

	}

	public void LoadConfigValues() {
		// Splitting on commas alone means names must match exactly: "world, nether" yields "
		// nether" with a leading space.
		this.wlist = getConfig().getString("enabled-worlds").split(",");
	}
	
	public class reloadcmd implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command,  String label, String[] args) {
                if (command.getName().equalsIgnoreCase("wgpistonfix")) {
						// Only the single argument reload is handled; anything else returns false,
						// so Bukkit shows the command's usage.
						if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                            wgpistonfix.this.reloadConfig();
                            wgpistonfix.this.LoadConfigValues();
                            sender.sendMessage(ChatColor.BLUE + "Enabled worlds: " + Arrays.toString(wgpistonfix.this.wlist));
                            sender.sendMessage("§aConfiguration reloaded.");
                            return true;
                    }
                }
                return false;
        }
	}
	
	
	@SuppressWarnings("static-access")
	public boolean Comparer(World eworld)
	{
		for (int i=0; i<wlist.length;i++)
		{
			// This is a case-sensitive exact match against the world name, and the first hit ends
			// the scan.
			if (wlist[i].equals(eworld.getName()))
			{
				return true;
			}
		}
		return false;
	}
	
	

	/**
	 * HIGHEST priority runs after lower-priority handlers, so clearing the flag here undoes
	 * cancellations they made.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void Extend(BlockPistonExtendEvent event)
		{
		if (Comparer(event.getBlock().getWorld()))
		{
			event.setCancelled(false);
		}
	}


	@EventHandler(priority = EventPriority.HIGHEST)
	public void Retract(BlockPistonRetractEvent event)
	{
		if (Comparer(event.getBlock().getWorld()))
		{
			event.setCancelled(false);
		}
	}


}
