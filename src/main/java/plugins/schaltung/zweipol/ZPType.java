package plugins.schaltung.zweipol;

/**
 * Art eines Zweipols
 */
public enum ZPType {
    SERIE, Z
}
