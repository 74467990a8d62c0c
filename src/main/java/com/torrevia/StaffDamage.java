package com.torrevia;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Helpers for staff ability damage so attackers never injure themselves or trusted players.
 */
public final class StaffDamage {

    private StaffDamage() {}

    /**
     * Damages {@code victim} for {@code amount} with {@code caster} as the attacker, skipping
     * {@code null} victims or casters, the caster itself, and other players the caster trusts.
     */
    public static void damage(TorreViaPlugin plugin, LivingEntity victim, double amount, Player caster) {
        if (victim == null || caster == null) return;
        if (victim.equals(caster)) return;
        // Only the caster's trust toward the victim is checked.
        if (victim instanceof Player vp && plugin.trust().trusts(caster, vp)) return;
        // Passing the caster attributes the damage to them.
        victim.damage(amount, caster);
    }
}
