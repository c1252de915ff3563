/*
 * Parses one struct header with CParserCDT and checks the types and state ids of the first
 * resolved class. This fixes how declarations are reduced to attribute types and how enumerators
 * without a value are numbered.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.brarovia.targetdebugger.xmlgenerator.model.Attribute;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.State;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CParserCDTTest {

	@TempDir
	File folder;

	private Clazz parseRules(String p_text) throws Exception {
		File header = new File(folder, "Rules.h");
		Files.writeString(header.toPath(), p_text);
		CParserCDT parser = new CParserCDT();
		// The file list is the only input; the other two arguments are null.
		parser.parseFiles(List.of(header), null, null);
		return parser.getResolvedClasses().get(0);
	}

	@Test
	void attributeTypesDropQualifiersKeepPointersAndGiveUpOnLongNames() throws Exception {
		Clazz rules = parseRules("""
				struct Rules {
				    unsigned int count;
				    const int limit;
				    static char mode;
				    struct Motor* itsMotor;
				    unsigned long long int ticks;
				};
				""");

		// const and static are dropped, and the struct keyword goes but the pointer stays.
		// "unsigned long long int", with four words, gives no type at all, so null is expected.
		assertEquals(Arrays.asList("unsigned int", "int", "char", "Motor*", null),
				rules.getItsAttributesList().stream().map(Attribute::getType).collect(Collectors.toList()));
		assertEquals(List.of("count", "limit", "mode", "itsMotor", "ticks"),
				rules.getItsAttributesList().stream().map(Attribute::getName).collect(Collectors.toList()));
	}

	@Test
	void enumeratorsWithoutValueAreNumberedByPosition() throws Exception {
		Clazz rules = parseRules("""
				enum Rules_States { Rules_A, Rules_B = 5, Rules_C };
				struct Rules { int a; };
				""");

		// An enumerator without a value gets its position in the list. So Rules_C is 2 because it
		// is third, even though the one before it is set to 5.
		assertEquals(List.of(0, 5, 2), rules.getItsStateList().stream().map(State::getId).collect(Collectors.toList()));
	}
}
