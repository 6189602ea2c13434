// Stand-in for the Bukkit server: loads plug-in jars, ticks 20 times a second and runs console
// lines: the plug-ins' commands, and the actions of players, hoppers and pistons (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final StringBuilder out = new StringBuilder();
    private final CommandSender console = message -> out.append(message).append('\n');
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager(scheduler);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(File folder) {
        this.folder = folder;
        // Bukkit.setServer refuses a second server; here each new Server simply replaces the one
        // that Bukkit's static methods reach.
        Bukkit.server = this;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Players exist only once a console line names them, and none ever leave, unlike Bukkit's
     * connected players.
     */
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Builds the main class straight from plugin.yml, rather than through a PluginManager as
     * Bukkit does.
     */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, loader, description, new File(folder, "plugins"));
        plugins.add(plugin);
        console.sendMessage("Enabling " + plugin.getName() + " v" + description.get("version"));
        plugin.setEnabled(true);
        return plugin;
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** What the server and the plug-ins told the console since the last call. */
    public String output() {
        String text = out.toString();
        out.setLength(0);
        return text;
    }

    /** Runs one console line and returns what came of it. */
    public String console(String line) {
        String[] words = line.trim().split(" +");
        try {
            String result = switch (words[0]) {
                case "" -> null;
                case "perm", "give", "open", "put", "pickup", "click", "close" -> act(player(words[1]), words, line);
                case "hopper" -> {
                    Inventory inventory = new Inventory(InventoryType.valueOf(words.length > 2 ? words[2] : "HOPPER"));
                    yield call(new InventoryPickupItemEvent(inventory, new Item(new ItemStack(Material.valueOf(words[1]), 1))));
                }
                case "piston" -> {
                    Block block = new Block(new World(words[2], console));
                    Event event = words[1].equals("extend") ? new BlockPistonExtendEvent(block) : new BlockPistonRetractEvent(block);
                    event.setCancelled(line.endsWith(" cancelled"));
                    yield call(event);
                }
                default -> command(words);
            };
            if (result != null) {
                console.sendMessage(result);
            }
        } catch (RuntimeException e) {
            console.sendMessage("error: " + e);
        }
        return output();
    }

    private String act(Player player, String[] words, String line) {
        Inventory top = player.getOpenInventory().getTopInventory();
        switch (words[0]) {
            case "perm" -> player.addPermission(words[2]);
            case "give" -> {
                if (line.endsWith(" offhand")) {
                    player.getInventory().setItemInOffHand(stack(words));
                } else {
                    player.getInventory().addItem(stack(words));
                }
            }
            case "open" -> {
                String title = String.join(" ", Arrays.copyOfRange(words, 3, words.length));
                player.openInventory(new InventoryView(new Inventory(InventoryType.valueOf(words[2])), title));
            }
            case "put" -> top.addItem(stack(words));
            case "pickup" -> {
                ItemStack stack = stack(words);
                PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, new Item(stack));
                String result = call(event);
                if (!event.isCancelled()) {
                    player.getInventory().addItem(stack);
                }
                return result;
            }
            case "click" -> {
                return call(new InventoryClickEvent(player, words[2].equals("top") ? top : player.getInventory(), Integer.parseInt(words[3])));
            }
            default -> {
                pluginManager.callEvent(new InventoryCloseEvent(player));
                player.closeInventory();
                return "closed; left in it: " + top.getContents();
            }
        }
        return "ok";
    }

    private String command(String[] words) {
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(console, words[0], Arrays.copyOfRange(words, 1, words.length));
                return null;
            }
        }
        return "Unknown command: " + words[0];
    }

    private String call(Event event) {
        pluginManager.callEvent(event);
        return event.isCancelled() ? "cancelled" : "not cancelled";
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(new World("world", console)), console));
    }

    private static ItemStack stack(String[] words) {
        return new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]));
    }

    /** Starts in the current folder with the plug-in jars named; "stop" or the end of input ends it. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new File(jar));
        }
        System.out.print(server.output());
        // One thread runs a tick every 50 ms and each console line between two ticks.
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(() -> {
            server.tick(1);
            System.out.print(server.output());
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String typed = line;
            thread.submit(() -> System.out.print(server.console(typed))).get();
        }
        System.exit(0);
    }
}
