/*
 * Holds one flag shared across threads through volatile.
 */
package mitetor.client;

/**
 * WORKING is true while a course is being plotted. The plotter itself is not part of this project.
 */
public final class PathFinder {

	public static volatile boolean WORKING = false;

}
