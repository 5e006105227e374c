/*
 * Holds the ID and name of one player known to the client.
 */
package mitetor.client;

public final class ClientPlayer {

	public final int ID;
	public final String Name;

	public ClientPlayer(final int id, final String name)
	{
		ID = id;
		Name = name;
	}

}
