/*
 * Checks that reading a list of sources keeps only existing regular files. Entries are trimmed,
 * resolved against the list's own folder, and collected into a set.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListOfSourcesParserTest {

	@TempDir
	File folder;

	@Test
	void missingEntriesAndFoldersAreSkipped() throws Exception {
		File pump = new File(folder, "Pump.c");
		pump.createNewFile();
		new File(folder, "sub").mkdir();
		File list = new File(folder, "sources.txt");
		// "Pump.c  " has trailing spaces, Missing.c does not exist and "sub" is a folder. The
		// absolute path names the same file as the first entry, so the set holds pump once.
		Files.writeString(list.toPath(), "Pump.c  \nMissing.c\nsub\n" + pump.getAbsolutePath() + "\n");

		assertEquals(Set.of(pump), new ListOfSourcesParser(list).parseListOfSources());
	}
}
