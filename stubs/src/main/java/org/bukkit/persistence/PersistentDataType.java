/* Stand-in for Paper 1.21.1's API: only what TorreVia calls. */
package org.bukkit.persistence;

/**
 * Bukkit's is an interface that also converts values to primitive types.
 */
public final class PersistentDataType<P, C> {
    public static final PersistentDataType<Byte, Boolean> BOOLEAN = new PersistentDataType<>(Boolean.class);
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
