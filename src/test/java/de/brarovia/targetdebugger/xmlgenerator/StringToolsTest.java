/*
 * Pins down the null and empty cases of the case-insensitive prefix and suffix checks in
 * StringTools. Both checks follow the same rules: two nulls match, one null never does, and an
 * empty needle always matches.
 */
package de.brarovia.targetdebugger.xmlgenerator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringToolsTest {

	@Test
	void endsWithIgnoreCaseNullAndEmptyRules() {
		assertTrue(StringTools.endsWithIgnoreCase(null, null));
		assertFalse(StringTools.endsWithIgnoreCase("Motor_Init", null));
		assertFalse(StringTools.endsWithIgnoreCase(null, "_Init"));
		assertTrue(StringTools.endsWithIgnoreCase("Motor", ""));
		// A needle longer than the text cannot match, even when the text ends with part of it.
		assertFalse(StringTools.endsWithIgnoreCase("Init", "Motor_Init"));
		assertTrue(StringTools.endsWithIgnoreCase("MOTOR_INIT", "_init"));
		assertFalse(StringTools.endsWithIgnoreCase("Motor_Init_x", "_init"));
	}

	@Test
	void startsWithIgnoreCaseNullAndEmptyRules() {
		assertTrue(StringTools.startsWithIgnoreCase(null, null));
		assertFalse(StringTools.startsWithIgnoreCase("Motor", null));
		assertFalse(StringTools.startsWithIgnoreCase(null, "Motor"));
		assertTrue(StringTools.startsWithIgnoreCase("Motor", ""));
		assertFalse(StringTools.startsWithIgnoreCase("Mot", "Motor"));
		assertTrue(StringTools.startsWithIgnoreCase("motor_init", "MOTOR"));
		assertFalse(StringTools.startsWithIgnoreCase("x_Motor", "Motor"));
	}
}
