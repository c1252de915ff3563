/*
 * Scans one flat folder with SourceFolderScanner, passing false as the second argument, and
 * compares the file names it finds for each language value.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceFolderScannerTest {

	@TempDir
	File folder;

	private Set<String> scan(String p_language) {
		Set<String> names = new TreeSet<String>();
		// The names go into a TreeSet, so the comparison does not depend on the order the scanner
		// returns files in.
		for (File current : new SourceFolderScanner(folder, false, p_language).scanForSourceFiles()) {
			names.add(current.getName());
		}
		return names;
	}

	@Test
	void eachLanguageHasItsOwnExtensions() throws Exception {
		for (String name : new String[] { "a.c", "b.h", "c.cpp", "d.hpp", "e.CC", "f.txt", "g" }) {
			new File(folder, name).createNewFile();
		}

		// f.txt and g are never found. For C, a null language and an unknown one like Pascal, only
		// .c and .h are found. For cpp, the .c file is left out, while .h, .cpp, .hpp and the
		// upper-case .CC are found.
		assertEquals(Set.of("a.c", "b.h"), scan("C"));
		assertEquals(Set.of("b.h", "c.cpp", "d.hpp", "e.CC"), scan("cpp"));
		assertEquals(Set.of("a.c", "b.h"), scan(null));
		assertEquals(Set.of("a.c", "b.h"), scan("Pascal"));
	}
}
