/*
 * A single static byte, starting at 0, that the settings code reads and writes.
 */
package mitetor.client;

/**
 * Holds the chat filter's level, which GameSettings saves. The filter itself is not part of this
 * project.
 */
public final class ProfanityFilter {

	public static byte FilterLevel = 0;

}
