/*
 * Holds the client's view of the world: entities and players in synchronized tables keyed by ID,
 * my current sector and the plotted course.
 */
package mitetor.client;

import java.util.ArrayList;
import java.util.Hashtable;

import mitetor.library.Entity;

/**
 * What the client knows of the game: entities and players by ID, my sector and my course. The
 * server commands that fill it in the full game are not part of this project.
 */
public final class GameState {

	public final Hashtable<Integer, Entity> Entities = new Hashtable<Integer, Entity>();
	public final Hashtable<Integer, ClientPlayer> Players = new Hashtable<Integer, ClientPlayer>();
	/**
	 * Volatile, so a write on another thread is seen by the UI tick.
	 */
	public volatile ClientSector Sector;
	public volatile boolean CourseGo = false;
	private final ArrayList<ClientSector> _course = new ArrayList<ClientSector>();

	public final Entity getEntity(final int id) { return Entities.get(id); }
	public final ClientPlayer getPlayer(final int id) { return Players.get(id); }
	/**
	 * Returns the live list, so any change the caller makes changes the course itself.
	 */
	public final ArrayList<ClientSector> getCourse() { return _course; }

}
