/*
 * Drives ConfigurationFileParser directly on small XML documents and checks both the parsed values
 * and the exact warnings logged. Each parse writes its XML to a new temporary file. It installs a
 * logger that records every message, with ERROR or WARNING in front, in the shared list logged.
 * parse returns the same parser it was given, so a second call can show which values survive from
 * the first file.
 */
package de.brarovia.targetdebugger.xmlgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterAttribute;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterCurrentAndMax;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationFileParserTest {

	@TempDir
	File folder;

	private final List<String> logged = new LinkedList<String>();

	private ConfigurationFileParser parse(ConfigurationFileParser p_parser, String p_xml) throws Exception {
		// createTempFile picks a unique name on each call, so two parses in one test never
		// overwrite each other's file.
		File file = File.createTempFile("target", ".xml", folder);
		Files.writeString(file.toPath(), p_xml);
		List<IErrorLogger> loggers = new LinkedList<IErrorLogger>();
		loggers.add(new IErrorLogger() {
			public void logErrorMessage(String p_message) {
				logged.add("ERROR " + p_message);
			}

			public void logWarningMessage(String p_message) {
				logged.add("WARNING " + p_message);
			}
		});
		p_parser.setItsErrorLoggers(loggers);
		p_parser.parseFile(file);
		return p_parser;
	}

	@Test
	void alignmentThatIsNotANumberWarnsAndGivesZero() throws Exception {
		ConfigurationFileParser parser = parse(new ConfigurationFileParser(),
				"<C><Target><Alignment unit=\"Word\">four</Alignment></Target></C>");

		assertEquals(0, parser.getAlignment().getValue());
		assertEquals("Word", parser.getAlignment().getUnit());
		assertEquals(List.of("WARNING The alignment value in the target configuration is not an integer."), logged);
	}

	@Test
	void withoutTargetTheEarlierTargetValuesStayAndHighWaterIsRead() throws Exception {
		ConfigurationFileParser parser = parse(new ConfigurationFileParser(),
				"<C><Target><Endianness>big</Endianness><TypeList><Type size=\"2\">short</Type></TypeList></Target></C>");
		parse(parser, "<C><HighWater><HighWaterList><CurrentAndMax><Name>custom</Name></CurrentAndMax></HighWaterList></HighWater></C>");

		assertEquals("big", parser.getEndianness());
		assertEquals("short", parser.getTypes().get(0).getName());
		assertEquals("custom", parser.getHighWater().getItsHighwaterCurrentAndMaxs().next().getName());
		assertEquals(List.of("WARNING The target configuration file has no Target element."), logged);
	}

	@Test
	void visibleIsTrueOnlyForTrueAndMaxFallsBackToZero() throws Exception {
		ConfigurationFileParser parser = parse(new ConfigurationFileParser(), """
				<C><HighWater><HighWaterList>
				  <CurrentAndMax><Name>a</Name><Max>12</Max><Visible>TRUE</Visible></CurrentAndMax>
				  <CurrentAndMax><Name>b</Name><Max>many</Max><Visible>yes</Visible></CurrentAndMax>
				  <Attribute><Name>c</Name><Visible></Visible></Attribute>
				  <Attribute><Name>d</Name></Attribute>
				</HighWaterList></HighWater></C>
				""");

		List<HighwaterCurrentAndMax> currentAndMaxs = new LinkedList<HighwaterCurrentAndMax>();
		parser.getHighWater().getItsHighwaterCurrentAndMaxs().forEachRemaining(currentAndMaxs::add);
		assertEquals(12, currentAndMaxs.get(0).getMax());
		assertTrue(currentAndMaxs.get(0).getVisible());
		assertEquals(0, currentAndMaxs.get(1).getMax());
		assertFalse(currentAndMaxs.get(1).getVisible());
		List<HighwaterAttribute> attributes = new LinkedList<HighwaterAttribute>();
		parser.getHighWater().getItsHighwaterAttributes().forEachRemaining(attributes::add);
		assertFalse(attributes.get(0).getVisible());
		assertTrue(attributes.get(1).getVisible());
	}
}
