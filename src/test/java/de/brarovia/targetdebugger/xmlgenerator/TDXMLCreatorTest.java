/*
 * Wires TDXMLCreator by hand, with an XMLWriter and a ConfigurationFileParser, on a single header
 * in a fresh folder, then checks the creator's state after createTDXMLFile. This covers how
 * dimension defines combine and how arguments are read.
 */
package de.brarovia.targetdebugger.xmlgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterCurrentAndMax;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TDXMLCreatorTest {

	@TempDir
	File folder;

	/**
	 * Wires the creator as MainTDXMLCreator does and runs it on one header.
	 */
	private TDXMLCreator run(String p_header, String p_text, String... p_flags) throws Exception {
		File source = new File(folder, "src");
		source.mkdirs();
		Files.writeString(new File(source, p_header).toPath(), p_text);
		List<String> arguments = new LinkedList<String>(List.of("-sourceFolder", source.getPath(),
				"-destinationFile", new File(folder, "out.xml").getPath()));
		arguments.addAll(List.of(p_flags));
		TDXMLCreator creator = new TDXMLCreator();
		creator.setItsIXMLWriter(new XMLWriter());
		creator.setItsIConfigurationFileParser(new ConfigurationFileParser());
		creator.initFilesFromArgumentsList(arguments.toArray(new String[0]));
		creator.createTDXMLFile();
		return creator;
	}

	@Test
	void laterDimensionsOverrideEarlierOnesAndOnlyBuffersAreRemovedAtZero() throws Exception {
		// Worked trace. B_SMALL_BUFFERS 9 replaces A's 4. A_TINY_BUFFERS 0 removes tinyBuffersMax,
		// and B_TINY_BUFFERS 3 adds it again at the end of the list. A_MAX_TIMEOUTS 0 keeps
		// timeoutsMax at 0, because only buffers are removed at zero. Medium, large and huge are
		// not named and get 6, 1 and 0.
		TDXMLCreator creator = run("Dimensions.h", """
				#define A_SMALL_BUFFERS 4
				#define B_SMALL_BUFFERS 9
				#define A_TINY_BUFFERS 0
				#define B_TINY_BUFFERS 3
				#define A_MAX_TIMEOUTS 0
				""");

		List<String> names = new LinkedList<String>();
		List<Integer> maxima = new LinkedList<Integer>();
		for (ListIterator<HighwaterCurrentAndMax> iter = creator.getItsHighWater().getItsHighwaterCurrentAndMaxs(); iter.hasNext();) {
			HighwaterCurrentAndMax current = iter.next();
			names.add(current.getName());
			maxima.add(current.getMax());
		}
		assertEquals(List.of("smallBuffersMax", "mediumBuffersMax", "largeBuffersMax", "hugeBuffersMax", "timeoutsMax",
				"tinyBuffersMax"), names);
		assertEquals(List.of(9, 6, 1, 0, 0, 3), maxima);
	}

	@Test
	void flagsIgnoreCaseTheLastRepeatWinsAndAFlagIsNoValue() throws Exception {
		// -TOOL matches the flag despite its case, and the later "-tool EA" wins over Merapi.
		// "-appName" is followed by a flag, so it takes no value and the name stays "Application",
		// while -MEASURETIME still counts.
		TDXMLCreator creator = run("Pump.h", "struct Pump { int a; };\n", "-TOOL", "Merapi", "-tool", "EA",
				"-appName", "-MEASURETIME", "-language", "cpp");

		assertEquals("EA", creator.getToolName());
		assertEquals("Application", creator.getApplicationName());
		assertTrue(creator.getMeasureTime());
		assertEquals("cpp", creator.getLanguage());
	}
}
