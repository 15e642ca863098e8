package plugins;

/**
 * Ereignis (Click, DoubleClick, ...) auf dem Bild eines Plugins, das dem Plugin mit LEevent
 * übergeben wird.
 */
public class PluginEvent {
}
