package com.torrevia;

import com.torrevia.abilities.DruidAbilities;
import com.torrevia.abilities.MageAbilities;
import com.torrevia.abilities.MonkAbilities;
import com.torrevia.abilities.RangerAbilities;
import com.torrevia.abilities.WizardAbilities;
import com.torrevia.commands.ClassCommand;
import com.torrevia.commands.SmpCommand;
import com.torrevia.commands.TrustCommand;
import com.torrevia.listeners.DamageListener;
import com.torrevia.listeners.EnergyListener;
import com.torrevia.listeners.ProjectileListener;
import com.torrevia.listeners.RerollerListener;
import com.torrevia.listeners.RestrictionsListener;
import com.torrevia.listeners.StaffInteractListener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Builds the managers and ability handlers once on enable and hands them out
 * through accessors, so every listener and command shares the same state.
 */
public class TorreViaPlugin extends JavaPlugin implements Listener {

    private ClassManager classes;
    private EnergyManager energy;
    private CooldownManager cooldowns;
    private TrustManager trust;
    private ProjectileListener projectiles;
    private WizardAbilities wizard;
    private MageAbilities mage;
    private MonkAbilities monk;
    private DruidAbilities druid;
    private RangerAbilities ranger;

    @Override
    public void onEnable() {
        // Written before anything reads the config, so a fresh server gets the defaults on disk.
        saveDefaultConfig();

        classes = new ClassManager(this);
        energy = new EnergyManager(this);
        cooldowns = new CooldownManager(this);
        trust = new TrustManager(this);
        projectiles = new ProjectileListener(this);
        wizard = new WizardAbilities(this);
        mage = new MageAbilities(this);
        monk = new MonkAbilities(this);
        druid = new DruidAbilities(this);
        ranger = new RangerAbilities(this);

        getServer().getPluginManager().registerEvents(new DamageListener(this), this);
        getServer().getPluginManager().registerEvents(new EnergyListener(this), this);
        // The same instance that tags projectiles must be the one listening, since it owns the key.
        getServer().getPluginManager().registerEvents(projectiles, this);
        getServer().getPluginManager().registerEvents(new RerollerListener(this), this);
        getServer().getPluginManager().registerEvents(new RestrictionsListener(this), this);
        getServer().getPluginManager().registerEvents(new StaffInteractListener(this), this);
        getServer().getPluginManager().registerEvents(this, this);

        ClassCommand classCommand = new ClassCommand(this);
        getCommand("class").setExecutor(classCommand);
        getCommand("class").setTabCompleter(classCommand);
        // One executor serves both commands and tells them apart by name.
        TrustCommand trustCommand = new TrustCommand(this);
        getCommand("trust").setExecutor(trustCommand);
        getCommand("untrust").setExecutor(trustCommand);
        getCommand("smp").setExecutor(new SmpCommand(this));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        classes().reapplyOnJoin(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Drops the player's boss bars, and their cooldowns with them, so a relog starts fresh.
        cooldowns().clear(event.getPlayer().getUniqueId());
    }

    public ClassManager classes() {
        return classes;
    }

    public EnergyManager energy() {
        return energy;
    }

    public CooldownManager cooldowns() {
        return cooldowns;
    }

    public TrustManager trust() {
        return trust;
    }

    public ProjectileListener projectiles() {
        return projectiles;
    }

    public WizardAbilities wizard() {
        return wizard;
    }

    public MageAbilities mage() {
        return mage;
    }

    public MonkAbilities monk() {
        return monk;
    }

    public DruidAbilities druid() {
        return druid;
    }

    public RangerAbilities ranger() {
        return ranger;
    }
}
