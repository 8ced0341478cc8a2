/*
 * Checks PrefManager's defaults, its round trip and its removal for each value type, and the
 * console lines L.l prints.
 */
package com.torroro.rect.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void settingsReadBackWithDefaults() {
		PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
		// Removing the keys first keeps the default reads below independent of earlier writes.
		for (String key : new String[] {"b", "i", "l", "s", "f"}) prefs.remove(key);
		assertTrue(prefs.getBoolean("b", true));
		assertFalse(prefs.getBoolean("b"));
		assertEquals(-1, prefs.getInt("i"));
		assertEquals(7, prefs.getInt("i", 7));
		assertEquals(0, prefs.getLong("l"));
		assertNull(prefs.getString("s"));
		assertEquals("4", prefs.getString("s", "4"));
		// Without a given default, the reads give false, -1, 0, null and -1f.
		assertEquals(-1f, prefs.getFloat("f"), 0);

		prefs.setBoolean("b", true);
		prefs.setInt("i", 3);
		// 1L << 40 lies past the int range, so it reads back intact only if stored as a long.
		prefs.setLong("l", 1L << 40);
		prefs.setString("s", "12");
		prefs.setFloat("f", 0.5f);
		assertTrue(prefs.getBoolean("b"));
		assertEquals(3, prefs.getInt("i", 7));
		assertEquals(1L << 40, prefs.getLong("l"));
		assertEquals("12", prefs.getString("s", "4"));
		assertEquals(0.5f, prefs.getFloat("f"), 0);
		prefs.remove("s");
		assertNull(prefs.getString("s"));
	}

	@Test
	public void logPrintsTextAndTaggedText() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			L.l(2.5);
			L.l("TAG", 5);
			L.l("TAG", "text");
		} finally {
			// Restored in finally, so a failing call does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		// Each call prints one line: either the bare value, or the tag, a comma and a space, then
		// the value; %n matches the platform line end.
		assertEquals(String.format("2.5%nTAG, 5%nTAG, text%n"), printed.toString());
	}
}
