/*
 * Reads the R.java that aapt generated into target/generated-r and checks every int constant in it
 * against the same field of the compiled R class, found by nested class name; it fails on any
 * mismatch or when no constant is found.
 */
package com.telvivio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The resources aapt packs must carry the numbers the committed R gives the code. */
public class GeneratedRTest {
	@Test
	public void aaptNumbersEveryResourceAsTheCommittedR() throws Exception {
		String generated = new String(Files.readAllBytes(Paths.get("target/generated-r/R.java")), "UTF-8");
		// The first alternative matches a nested class header and sets the type used for the int
		// fields after it.
		Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-fA-F]+);").matcher(generated);
		String type = null;
		int count = 0;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
				continue;
			}
			int committed = Class.forName("com.telvivio.main.R$" + type).getField(m.group(2)).getInt(null);
			// Long.decode accepts hex above Integer.MAX_VALUE, and the cast wraps it to the int a
			// field holds.
			assertEquals(type + "." + m.group(2), (int) Long.decode(m.group(3)).longValue(), committed);
			count++;
		}
		assertTrue(count > 0);
	}
}
