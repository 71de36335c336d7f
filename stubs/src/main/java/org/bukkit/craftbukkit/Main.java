// The stand-in server (it plays the host's part): loads plugins/*.jar, enables them, then runs console lines
// and sync tasks on one main thread at 20 ticks a second, async tasks on scheduler threads. Run it in the
// server's folder.
package org.bukkit.craftbukkit;

import com.qq410120288.minecraft.antikey.main;

import ink.ptms.adyeshach.core.Adyeshach;
import ink.ptms.adyeshach.core.entity.EntityInstance;
import ink.ptms.adyeshach.core.entity.manager.ManagerType;
import ink.ptms.adyeshach.core.event.AdyeshachEntityInteractEvent;

import io.lumine.xikage.mythicmobs.MythicMobs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main {
    private static final String ASYNC_THREAD = "Craft Scheduler Thread";
    private static final ScheduledThreadPoolExecutor MAIN_THREAD = threads(1, "Server thread");
    private static final ScheduledThreadPoolExecutor ASYNC = threads(4, ASYNC_THREAD);

    private static ScheduledThreadPoolExecutor threads(int count, String name) {
        return new ScheduledThreadPoolExecutor(count, r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static void main(String[] args) throws Exception {
        // Ignores args and always uses the working folder, whereas the server's Main takes its
        // options and folders from the command line.
        start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equalsIgnoreCase("stop"); line = in.readLine()) {
            run(line);
        }
        System.out.println("[server] stopped");
        System.exit(0);
    }

    /** Creates the world "world" and enables each plug-in jar found in the folder's plugins/. */
    public static void start(File root) {
        Bukkit.worldContainer = root;
        Bukkit.worlds.put("world", new CraftWorld("world"));
        File[] found = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        File[] jars = found == null ? new File[0] : found;
        // Plug-ins are ordered by file name only, and depend and softdepend in plugin.yml are not
        // read, whereas Bukkit orders plug-ins by them.
        Arrays.sort(jars);
        for (File jar : jars) {
            call(() -> enable(root, jar));
        }
        System.out.println("[server] ready");
    }

    private static Object enable(File root, File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Main.class.getClassLoader());
        ConfigurationSection description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name), loader);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        for (String command : commands == null ? new String[0] : commands.getKeys(false).toArray(new String[0])) {
            PluginCommand pluginCommand = new PluginCommand(command, plugin);
            Bukkit.commands.put(command.toLowerCase(), pluginCommand);
            commands.getStringList(command + ".aliases").forEach(alias -> Bukkit.commands.put(alias.toLowerCase(), pluginCommand));
        }
        System.out.println("[server] enabling " + name + " from " + jar.getName());
        // onLoad is never called, whereas a Bukkit server calls each plug-in's onLoad before it
        // enables any of them.
        plugin.onEnable();
        System.out.println("[server] enabled " + name);
        return plugin;
    }

    /** Runs one console line on the main thread and waits for it. */
    public static void run(String line) {
        call(() -> {
            handle(line.trim().split(" +"), line.trim());
            return null;
        });
    }

    private static void handle(String[] a, String line) {
        switch (a[0].toLowerCase()) {
            case "join" -> {
                CraftPlayer player = new CraftPlayer((CraftWorld) Bukkit.getWorld("world"), a[1], a.length > 2 && a[2].equalsIgnoreCase("op"));
                player.getHandle().setPosition(0, 64, 0);
                Bukkit.players.put(a[1].toLowerCase(), player);
                ((CraftWorld) Bukkit.getWorld("world")).entities.add(player);
                System.out.println("[server] " + a[1] + " joined at " + player.getLocation() + (player.isOp() ? " (op)" : ""));
            }
            case "tp" -> {
                CraftPlayer player = player(a[1]);
                if (main.lockedUntil.getOrDefault(player.getUniqueId(), 0L) > System.currentTimeMillis()) {
                    System.out.println("[server] " + a[1] + " cannot move: movement is locked");
                } else {
                    player.getHandle().setPosition(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                    System.out.println("[server] " + a[1] + " moved to " + player.getLocation());
                }
            }
            case "as" -> Bukkit.dispatchCommand(player(a[1]), line.split(" +", 3)[2]);
            case "click" -> {
                EntityInstance entity = Adyeshach.INSTANCE.api().getPublicEntityManager(ManagerType.TEMPORARY).entities.get(Integer.parseInt(a[2]));
                if (entity == null) {
                    throw new IllegalArgumentException("no virtual entity #" + a[2]);
                }
                Bukkit.getPluginManager().callEvent(new AdyeshachEntityInteractEvent(entity, player(a[1])));
            }
            case "give" -> {
                ItemStack item = MythicMobs.inst().getItemManager().getItemStack(a[2]);
                if (item == null) {
                    throw new IllegalArgumentException("no item " + a[2]);
                }
                item.setAmount(Integer.parseInt(a[3]));
                player(a[1]).mainHand = item;
                System.out.println("[hand] " + a[1] + " holds " + item);
            }
            case "use" -> {
                CraftPlayer player = player(a[1]);
                ItemStack hand = player.mainHand != null && player.mainHand.getAmount() > 0 ? player.mainHand : null;
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand));
                System.out.println("[hand] " + a[1] + " holds " + (hand == null || hand.getAmount() <= 0 ? "nothing" : hand));
            }
            default -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
        }
    }

    private static CraftPlayer player(String name) {
        CraftPlayer player = (CraftPlayer) Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private static void call(Callable<?> task) {
        try {
            MAIN_THREAD.submit(task).get();
        } catch (ExecutionException e) {
            System.out.print("[error] ");
            e.getCause().printStackTrace(System.out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Refuses a change to the world made from an async task, as the host's check on asynchronous access does. */
    public static void catchAsync(String operation) {
        // Only scheduler threads are caught, by their name, whereas Spigot's check throws on any
        // thread but the main one.
        if (Thread.currentThread().getName().equals(ASYNC_THREAD)) {
            throw new IllegalStateException("Asynchronous " + operation + "!");
        }
    }

    /** Schedules a task on the main thread, or a scheduler thread where async, after delay ticks, then every period ticks (once where period is negative). */
    public static BukkitTask schedule(Runnable task, long delay, long period, boolean async) {
        Runnable guarded = () -> {
            try {
                task.run();
            } catch (Throwable e) {
                System.out.println("[error] task " + task.getClass().getName() + " threw:");
                e.printStackTrace(System.out);
            }
        };
        ScheduledThreadPoolExecutor executor = async ? ASYNC : MAIN_THREAD;
        // Ticks here are wall-clock steps of 50 ms, and a period of 0 makes scheduleAtFixedRate
        // throw IllegalArgumentException, whereas the Bukkit scheduler counts server ticks and
        // runs a period of 0 every tick.
        Future<?> future = period < 0 ? executor.schedule(guarded, delay * 50, TimeUnit.MILLISECONDS)
                : executor.scheduleAtFixedRate(guarded, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }
}
