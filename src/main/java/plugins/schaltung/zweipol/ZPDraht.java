package plugins.schaltung.zweipol;

/**
 * Ein Draht: ein Zweipol ohne Widerstand, der beim Reduzieren aus Serienschaltungen entfernt wird
 */
public class ZPDraht extends Zweipol {
}
