/*
 * A sector's grid coordinates, which can write themselves into a string builder without creating a
 * separate string.
 */
package mitetor.client;

public final class ClientSector {

	public final int X, Y;

	public ClientSector(final int x, final int y)
	{
		X = x;
		Y = y;
	}

	/**
	 * Appends the coordinates as "40, 41".
	 */
	public final void toString(final StringBuilder output)
	{
		output.append(X).append(", ").append(Y);
	}

}
