/*
 * Checks Settings rules: names must be non-null, non-empty and at most 12 characters, passwords
 * non-empty and at most 16, and "ModAlpha" counts as a moderator while "modalph" does not. The
 * strip helpers keep letters and digits with or without spaces; stripStandard also keeps "-", "_",
 * parentheses, spaces and "!" but drops "<", ">" and "#".
 */
package mitetor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void namePasswordAndModeratorRulesAndStrips()
	{
		assertFalse(Settings.isNameValid(null));
		assertFalse(Settings.isNameValid(""));
		assertTrue(Settings.isNameValid("abcdefghijkl"));
		assertFalse(Settings.isNameValid("abcdefghijklm"));
		assertFalse(Settings.isPasswordValid(""));
		assertTrue(Settings.isPasswordValid("abcdefghijklmnop"));
		assertFalse(Settings.isPasswordValid("abcdefghijklmnopq"));
		assertTrue(Settings.isModerator("ModAlpha"));
		assertFalse(Settings.isModerator("modalph"));

		assertEquals("ab c1", Settings.stripAlphaNumericWithSpaces("a-b c!1"));
		assertEquals("abc1", Settings.stripAlphaNumericWithoutSpaces("a-b c!1"));
		assertEquals("a-b_c (x)!", Settings.stripStandard("a-b_c <(x)>!#"));
	}

}
