/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.attribute;

public class AttributeInstance {
    private double base;

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void setBaseValue(double base) { this.base = base; }
    public double getValue() { return base; }
    public double getBaseValue() { return base; }
}
