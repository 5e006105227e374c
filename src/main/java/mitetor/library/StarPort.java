/*
 * An Entity with no fields of its own, built with 2 as Entity's byte argument.
 */
package mitetor.library;

public class StarPort extends Entity
{
	public StarPort(final int id, final String name)
	{
		super(id, (byte) 2, name);
	}
}
