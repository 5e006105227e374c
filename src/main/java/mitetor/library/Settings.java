/*
 * Holds fixed game constants (server address and port, costs, exchange value, protocol version,
 * map size and a centre point) along with static helpers. The helpers check name and password
 * lengths, test whether a name is on the moderator list, and strip unwanted characters from text
 * with regular expressions.
 */
package mitetor.library;

public final class Settings
{
	public final static String DefaultServerIP = "203.0.113.10";
	public final static int ServerPort = 32040;
	
	public final static int RepairBDCost = 2;
	
	public final static int BlackDollarRUValue = 20;

	public final static int EarthJumpBDCost = 2;
	public final static int EarthEntityID = 0;
	
	public final static byte Version = 82;

	public final static int MapSize = 80;

	public final static int SolX = 39, SolY = 39;


	public final static boolean TEST = false;
	
	public final static String[] ModeratorList = new String[] { "modalpha", "modbravo", "modcharlie", "moddelta", "modecho" };
	/**
	 * Returns false for null, and otherwise accepts only lengths from 1 to 12.
	 */
	public final static boolean isNameValid(final String name) { return (name != null) && (name.length() > 0) && (name.length() <= 12); }
	/**
	 * The name is lowercased before each exact comparison, so "ModAlpha" matches "modalpha". List
	 * entries must therefore be lowercase. A null name throws NullPointerException.
	 */
	public final static boolean isModerator(final String name) { final String lowerName = name.toLowerCase(); boolean found = false; for(int e = 0; e < ModeratorList.length; e++) if(ModeratorList[e].equals(lowerName)) { found = true; break; } return found; }
	/**
	 * Returns false for null, and otherwise accepts only lengths from 1 to 16.
	 */
	public final static boolean isPasswordValid(final String password) { return (password != null) && (password.length() >= 1) && (password.length() <= 16); }

	public final static String stripAlphaNumericWithSpaces(final String text) { return text.replaceAll("[^a-zA-Z0-9 ]", ""); }
	public final static String stripAlphaNumericWithoutSpaces(final String text) { return text.replaceAll("[^a-zA-Z0-9]", ""); }
	/**
	 * The hyphen is escaped so that it counts as a literal character rather than a range.
	 */
	public final static String stripStandard(final String text) { return text.replaceAll("[^a-zA-Z0-9,.?!$%&*()\\-_+=/':;@ ]", ""); }
}
