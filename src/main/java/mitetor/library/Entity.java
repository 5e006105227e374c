/*
 * Holds an entity's ID, type byte and name, all fixed at construction.
 */
package mitetor.library;

public class Entity
{
	public final int ID;
	public final byte Type;
	private final String _name;

	public Entity(final int id, final byte type, final String name)
	{
		this.ID = id;
		this.Type = type;
		this._name = name;
	}

	public final String getName()
	{
		return this._name;
	}
}
