/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Has no BarStyle or flags, unlike Paper's boss bar, which carries a style from its creation.
 */
public class BossBar {
    private String title;
    private final BarColor color;
    private double progress = 1.0;
    private boolean visible = true;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public BarColor getColor() { return color; }
    public double getProgress() { return progress; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public void removeAll() { players.clear(); }

    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0");
        this.progress = progress;
    }
}
