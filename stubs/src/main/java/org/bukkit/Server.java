/*
 * Stand-in for the Paper 1.21.1 server, not a game: it loads the plug-ins in ./plugins, hands
 * them events and ticks, and reads one console line at a time from standard input. Tests make
 * one on a folder, enable the plug-in from the classpath's plugin.yml and feed it lines.
 */
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.Level;

import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
    static final String USAGE = "join, quit, op NAME; [NAME] /COMMAND ARGS; tab, hold, use, drop, interact, chest, click, drag,"
            + " close, spawn, tp, damage, respawn, tick, status, inv, stop (the README lists their arguments)";

    private final File folder;
    private final PrintStream out;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    /** Everyone who joined since the start, by lower-cased name; quitting keeps them, as player data. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final List<BossBar> bars = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private StringBuilder captured;
    private boolean stopped;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), System.out);
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null) server.run(line);
        if (!server.stopped) server.stop();
    }

    public World getWorld() { return world; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    public boolean isOp(String name) { return ops.contains(name.toLowerCase(Locale.ROOT)); }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public Player getPlayerExact(String name) {
        Player p = players.get(name.toLowerCase(Locale.ROOT));
        return p != null && p.isOnline() ? p : null;
    }

    /** Operators hold every permission; others what plugin.yml gives them by default (op if unsaid). */
    public boolean hasPermission(Player player, String permission) {
        String def = permissionDefaults.getOrDefault(permission, "op");
        // Because operators pass first, a "not op" default here grants the permission to everyone,
        // whereas in Bukkit it goes only to players who are not operators.
        return player.isOp() || def.equals("true") || def.equals("not op");
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // The style argument is dropped here, whereas Bukkit's bar keeps it.
        BossBar bar = new BossBar(title, color);
        bars.add(bar);
        return bar;
    }

    public void print(String line) {
        out.println(line);
        if (captured != null) captured.append(line).append('\n');
    }

    public void loadPlugins() throws IOException {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        // Plug-ins load in file-name order and no depend or softdepend entries are read, whereas
        // Paper orders plug-ins by the dependencies they declare.
        Arrays.sort(jars);
        for (File jar : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
            enable(loader.findResource("plugin.yml"), loader);
        }
    }

    public JavaPlugin enableFromClasspath() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return enable(loader.getResource("plugin.yml"), loader);
    }

    private JavaPlugin enable(URL pluginYml, ClassLoader loader) {
        try (InputStream in = pluginYml.openStream()) {
            Map<String, Object> desc = new Yaml().load(in);
            String name = String.valueOf(desc.get("name"));
            JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(desc.get("main")), true, loader)
                    .getDeclaredConstructor().newInstance();
            plugin.init(this, desc, new File(folder, "plugins/" + name), loader);
            if (desc.get("commands") instanceof Map<?, ?> cmds) {
                cmds.forEach((k, v) -> {
                    Map<?, ?> c = v instanceof Map<?, ?> m ? m : Map.of();
                    commands.put(String.valueOf(k).toLowerCase(Locale.ROOT), new PluginCommand(String.valueOf(k),
                            str(c.get("usage")), str(c.get("permission")), plugin));
                });
            }
            if (desc.get("permissions") instanceof Map<?, ?> perms) {
                perms.forEach((k, v) -> {
                    // Only each permission's default is kept; children are dropped, unlike Bukkit,
                    // which also grants a permission's children.
                    if (v instanceof Map<?, ?> m && m.get("default") != null) {
                        permissionDefaults.put(String.valueOf(k), String.valueOf(m.get("default")).toLowerCase(Locale.ROOT));
                    }
                });
            }
            plugins.add(plugin);
            // onLoad is never called, whereas Bukkit calls it on each plug-in before enabling any.
            plugin.onEnable();
            print("[server] Enabled " + name + " v" + desc.get("version"));
            return plugin;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Cannot enable the plug-in of " + pluginYml, e);
        }
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    public void stop() {
        for (JavaPlugin p : plugins) p.onDisable();
        stopped = true;
        print("[server] Stopped");
    }

    /** Paced at 50 ms a tick, as a real server runs, so wall-clock cooldowns pass with the ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            world.tick();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs one console line and returns what it printed. */
    public String run(String line) {
        captured = new StringBuilder();
        try {
            execute(line.stripLeading());
        } catch (NoSuchElementException e) {
            print("[server] " + e.getMessage());
        } catch (RuntimeException e) {
            print("[server] usage: " + USAGE);
        }
        String printed = captured.toString();
        captured = null;
        return printed;
    }

    private void execute(String line) {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join" -> join(w[1]);
            case "quit" -> quit(player(w[1]));
            case "op" -> {
                ops.add(w[1].toLowerCase(Locale.ROOT));
                print("[server] Made " + w[1] + " a server operator");
            }
            case "tab" -> print("[" + w[1] + "] (tab) " + String.join(", ", tab(player(w[1]), line.substring(line.indexOf('/') + 1))));
            case "hold" -> {
                int slot = Integer.parseInt(w[2]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException();
                player(w[1]).getInventory().setHeldItemSlot(slot);
            }
            case "use" -> use(player(w[1]), w.length > 2 && w[2].equals("sneak"));
            case "drop" -> drop(player(w[1]));
            case "interact" -> interact(player(w[1]), entity(w[2]));
            case "chest" -> player(w[1]).openInventory(new Inventory(null, InventoryType.CHEST, 27, 27));
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]), w.length > 3 ? w[3] : "", w.length > 4 ? Integer.parseInt(w[4]) : -1);
            case "drag" -> drag(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
            case "close" -> player(w[1]).closeInventory();
            case "spawn" -> spawn(w[1], new Location(world, num(w[2]), num(w[3]), num(w[4])));
            case "tp" -> {
                Entity e = entity(w[1]);
                Location cur = e.getLocation();
                e.teleport(new Location(world, num(w[2]), num(w[3]), num(w[4]),
                        w.length > 5 ? (float) num(w[5]) : cur.getYaw(), w.length > 6 ? (float) num(w[6]) : cur.getPitch()));
            }
            case "damage" -> ((LivingEntity) entity(w[1])).damage(num(w[2]), w.length > 3 ? player(w[3]) : null);
            case "respawn" -> {
                Player p = player(w[1]);
                if (p.isDead()) p.respawn();
            }
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "status" -> status(entity(w[1]));
            case "inv" -> inv(player(w[1]));
            case "stop" -> stop();
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException();
                dispatch(player(w[0]), line.substring(line.indexOf('/') + 1));
            }
        }
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    private Player player(String name) {
        Player p = getPlayerExact(name);
        if (p == null) throw new NoSuchElementException("No player " + name + " online");
        return p;
    }

    private Entity entity(String ref) {
        if (!ref.chars().allMatch(Character::isDigit)) return player(ref);
        for (Entity e : world.getEntities()) {
            if (e.getEntityId() == Integer.parseInt(ref)) return e;
        }
        throw new NoSuchElementException("No entity " + ref);
    }

    private <T extends Cancellable> T report(String what, T event) {
        print("[server] " + what + (event.isCancelled() ? " cancelled" : " not cancelled"));
        return event;
    }

    private void dispatch(CommandSender sender, String text) {
        String[] parts = text.trim().split("\\s+");
        PluginCommand cmd = getCommand(parts[0]);
        if (cmd == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            cmd.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing /" + text, e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    private List<String> tab(CommandSender sender, String text) {
        String[] parts = text.split(" ", -1);
        PluginCommand cmd = getCommand(parts[0]);
        return cmd == null ? List.of() : cmd.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private void join(String name) {
        Player p = players.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new Player(name, world.getSpawnLocation()));
        if (p.isOnline()) throw new NoSuchElementException(name + " is already online");
        p.setOnline(true);
        if (!p.isDead()) world.addEntity(p);
        print("[server] " + p.getName() + " joined (id " + p.getEntityId() + ")");
        // Only PlayerJoinEvent fires, without the pre-login and login events Paper raises before
        // it.
        pluginManager.callEvent(new PlayerJoinEvent(p));
    }

    private void quit(Player p) {
        pluginManager.callEvent(new PlayerQuitEvent(p));
        p.closeInventory();
        p.setOnline(false);
        world.removeEntity(p);
        print("[server] " + p.getName() + " left");
    }

    /** A right-click in the air with the main hand. */
    private void use(Player p, boolean sneak) {
        PlayerInventory inv = p.getInventory();
        p.setSneaking(sneak);
        // The event fires even with an empty main hand, whereas the game sends nothing for a
        // right-click in the air with an empty hand, so Paper fires no event.
        report("use", pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR,
                inv.getItem(inv.getHeldItemSlot()), EquipmentSlot.HAND)));
        p.setSneaking(false);
    }

    /** Where a thrown item lands: two blocks ahead, out of the thrower's reach. */
    private static Location ahead(Player p) {
        Vector dir = p.getLocation().getDirection();
        return p.getLocation().add(dir.getX() * 2, 0, dir.getZ() * 2);
    }

    private void drop(Player p) {
        PlayerInventory inv = p.getInventory();
        ItemStack held = inv.getItem(inv.getHeldItemSlot());
        if (held == null) throw new NoSuchElementException(p.getName() + " holds nothing");
        Item item = new Item(ahead(p), held, 40);
        if (report("drop", pluginManager.callEvent(new PlayerDropItemEvent(p, item))).isCancelled()) return;
        inv.setItem(inv.getHeldItemSlot(), null);
        world.addEntity(item);
        print("[server] item " + item.getEntityId() + " lies at " + item.getLocation());
    }

    /**
     * An armor stand takes the held item on the click at a point on it, which comes first; other
     * entities get the plain click.
     */
    private void interact(Player p, Entity e) {
        if (!(e instanceof ArmorStand)) {
            report("interact", pluginManager.callEvent(new PlayerInteractEntityEvent(p, e, EquipmentSlot.HAND)));
            return;
        }
        if (report("interact", pluginManager.callEvent(new PlayerInteractAtEntityEvent(p, e, EquipmentSlot.HAND))).isCancelled()) return;
        PlayerInventory inv = p.getInventory();
        ItemStack held = inv.getItem(inv.getHeldItemSlot());
        if (held == null) return;
        inv.setItem(inv.getHeldItemSlot(), null);
        print("[server] armor stand " + e.getEntityId() + " now holds " + held.plainName());
    }

    private void click(Player p, int raw, String mode, int key) {
        InventoryView view = p.getOpenInventory();
        ItemStack cursor = p.getItemOnCursor();
        Inventory inv = view.getInventory(raw);
        int slot = view.convertSlot(raw);
        ItemStack current = inv == null ? null : inv.getItem(slot);
        InventoryAction action;
        if (raw == -999) action = cursor == null ? InventoryAction.NOTHING : InventoryAction.DROP_ALL_CURSOR;
        else if (inv == null) throw new NoSuchElementException("No raw slot " + raw);
        else action = switch (mode) {
            case "shift" -> current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
            case "key" -> InventoryAction.HOTBAR_SWAP;
            case "drop" -> current == null ? InventoryAction.NOTHING : InventoryAction.DROP_ONE_SLOT;
            // The action depends only on which side is empty, so a cursor matching the slot's item
            // swaps with it, whereas the game merges same-type stacks with PLACE_ALL or
            // PLACE_SOME.
            default -> current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                    : (cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR);
        };
        if (report("click", pluginManager.callEvent(new InventoryClickEvent(view, raw, action, key))).isCancelled()) return;
        switch (action) {
            case PICKUP_ALL, PLACE_ALL, SWAP_WITH_CURSOR -> {
                inv.setItem(slot, cursor);
                p.setItemOnCursor(current);
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory other = inv == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                Map<Integer, ItemStack> left = other.addItem(current);
                inv.setItem(slot, left.get(0));
            }
            case HOTBAR_SWAP -> {
                ItemStack hot = p.getInventory().getItem(key);
                p.getInventory().setItem(key, current);
                inv.setItem(slot, hot);
            }
            case DROP_ONE_SLOT -> {
                ItemStack one = current.clone();
                one.setAmount(1);
                current.setAmount(current.getAmount() - 1);
                inv.setItem(slot, current);
                world.dropItem(ahead(p), one, 40);
            }
            case DROP_ALL_CURSOR -> {
                world.dropItem(ahead(p), cursor, 40);
                p.setItemOnCursor(null);
            }
            default -> { }
        }
    }

    /** Spreads the cursor stack evenly over the empty slots dragged across. */
    private void drag(Player p, String[] rawSlots) {
        ItemStack cursor = p.getItemOnCursor();
        if (cursor == null) throw new NoSuchElementException(p.getName() + " has nothing on the cursor");
        Set<Integer> raws = new LinkedHashSet<>();
        for (String s : rawSlots) raws.add(Integer.parseInt(s));
        InventoryView view = p.getOpenInventory();
        if (report("drag", pluginManager.callEvent(new InventoryDragEvent(view, cursor.clone(), raws))).isCancelled()) return;
        int total = cursor.getAmount(), i = 0;
        for (int raw : raws) {
            // The remainder goes one by one to the first slots, so 5 items over 2 slots give 3 and
            // 2. The game's even drag gives each slot 2 and leaves the remaining 1 on the cursor.
            int share = total / raws.size() + (i++ < total % raws.size() ? 1 : 0);
            Inventory inv = view.getInventory(raw);
            if (share == 0 || inv == null || inv.getItem(view.convertSlot(raw)) != null) continue;
            ItemStack put = cursor.clone();
            put.setAmount(share);
            inv.setItem(view.convertSlot(raw), put);
            cursor.setAmount(cursor.getAmount() - share);
        }
    }

    private void spawn(String type, Location at) {
        Entity e = switch (type) {
            case "zombie" -> new Zombie(at);
            case "armor_stand" -> new ArmorStand(at);
            case "item_frame" -> new ItemFrame(at);
            default -> throw new IllegalArgumentException(type);
        };
        world.addEntity(e);
        print("[server] spawned " + type + " " + e.getEntityId());
    }

    private void status(Entity e) {
        Location l = e.getLocation();
        print(String.format(Locale.ROOT, "[server] %s (id %d) at %s look %.1f %.1f velocity %s on ground %s",
                e.getName(), e.getEntityId(), l, l.getYaw(), l.getPitch(), e.getVelocity(), e.isOnGround()));
        if (!(e instanceof LivingEntity le)) return;
        String line = String.format(Locale.ROOT, "[server] health %.1f/%.1f", le.getHealth(),
                le.getAttribute(org.bukkit.attribute.Attribute.GENERIC_MAX_HEALTH).getValue());
        if (e instanceof Player p) {
            line += " allow flight " + p.getAllowFlight() + " flying " + p.isFlying() + " game mode " + p.getGameMode();
        }
        print(line);
        for (PotionEffect pe : le.getActivePotionEffects()) {
            print("[server] effect " + pe.getType() + " " + pe.getDuration() + " ticks amplifier " + pe.getAmplifier());
        }
        for (BossBar bar : bars) {
            if (bar.isVisible() && bar.getPlayers().contains(e)) {
                print(String.format(Locale.ROOT, "[server] boss bar %s \"%s\" %.2f", bar.getColor(), bar.getTitle(), bar.getProgress()));
            }
        }
    }

    private void inv(Player p) {
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack s = contents[i];
            if (s == null) continue;
            ItemMeta meta = s.getItemMeta();
            print(String.format("[server] %d %s x%d \"%s\" cmd %s", i, s.getType(), s.getAmount(), s.plainName(),
                    meta.hasCustomModelData() ? meta.getCustomModelData() : "-"));
        }
    }
}
