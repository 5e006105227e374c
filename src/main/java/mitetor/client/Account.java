/*
 * Holds the name of one saved login; AccountManager keeps the list of these.
 */
package mitetor.client;

public final class Account {

	public final String Name;

	public Account(final String name)
	{
		Name = name;
	}

}
