package app.player.assist.util;

/**
 * Turns on the debug logs of the player assist classes.
 */
public class LogConfig {
    public static boolean enabled = false;
}
