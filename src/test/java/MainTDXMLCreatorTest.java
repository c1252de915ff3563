/*
 * Runs MainTDXMLCreator.main through MainRun with the flags a user would give, then reads the
 * written XML model back as a JDOM tree. Each test gets its own fresh temporary folder. Source
 * files are written below its "src" subfolder, and the model goes to "out.xml" beside it.
 * Assertions cover the elements and attributes of the model: classes, states, attributes, events,
 * functions, instances and target data. Text printed on standard output is also checked, for
 * usage, errors, logging and timing.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test per job of the program, each through MainTDXMLCreator.main with the flags a user gives.
 */
class MainTDXMLCreatorTest {

	/**
	 * Fixture for the Generic tool. The define is expected to become the event PUMP_EV_START. The
	 * enum values should keep their full names as states. The struct fields should give the
	 * attribute types "unsigned int" and "Valve*", with the struct keyword dropped and the pointer
	 * kept.
	 */
	private static final String GENERIC_HEADER = """
			#define PUMP_EV_START 10
			extern struct Pump thePump;
			enum Pump_States {
			    Pump_Off,
			    Pump_On
			};
			struct Pump {
			    unsigned int flow;
			    struct Valve* itsValve;
			};
			""";

	/**
	 * Two global Pump variables, expected as the instances thePump and sparePump.
	 * WSTMonitor_sendInit(me, 9) inside Pump_Init is expected to give the class ID 9. Pump_run
	 * supplies a function whose arguments are me, a and b.
	 */
	private static final String GENERIC_SOURCE = """
			struct Pump thePump;
			struct Pump sparePump;
			void Pump_Init(struct Pump* me) {
			    WSTMonitor_sendInit(me, 9);
			}
			int Pump_run(struct Pump* me, int a, char b) {
			    return a;
			}
			""";

	/**
	 * JUnit creates a new folder for each test, so files from one test never reach another.
	 */
	@TempDir
	File folder;

	private File source() {
		return new File(folder, "src");
	}

	private File out() {
		return new File(folder, "out.xml");
	}

	/**
	 * Builds the argument array with the source folder and destination file in slots 0 to 3, and
	 * the extra flags from slot 4 onward. It returns the root of the written model. Parsing throws
	 * if main wrote no file.
	 */
	private Element runOnSourceFolder(String... p_flags) throws Exception {
		String[] arguments = new String[p_flags.length + 4];
		arguments[0] = "-sourceFolder";
		arguments[1] = source().getPath();
		arguments[2] = "-destinationFile";
		arguments[3] = out().getPath();
		System.arraycopy(p_flags, 0, arguments, 4, p_flags.length);
		MainRun.main(arguments);
		return MainRun.model(out());
	}

	/**
	 * p_subFolder is put in front of the file names, so "drive/" puts both files in a subfolder;
	 * MainRun.write creates the missing folders.
	 */
	private void writeGenericPump(String p_subFolder) throws Exception {
		MainRun.write(source(), p_subFolder + "Pump.h", GENERIC_HEADER);
		MainRun.write(source(), p_subFolder + "Pump.c", GENERIC_SOURCE);
	}

	@Test
	void writesTheModelOfRhapsodyCSourcesWithTheDefaultTool() throws Exception {
		// Rhapsody C fixture. The evStart_Motor_id define together with struct evStart_t should
		// give the event evStart with id 1 and the argument speed; the WST_EVT base field is not
		// an argument. The Motor_ prefix should be stripped from the states. Only speed carries
		// the "## attribute" marker.
		MainRun.write(source(), "Motor.h", """
				#define evStart_Motor_id 1
				struct evStart_t {
				    WST_EVT base;
				    int speed;
				};
				enum Motor_Enum {
				    Motor_Idle,
				    Motor_Running
				};
				struct Motor_t {
				    int speed; /*## attribute speed */
				    char direction;
				};
				""");
		// Only Motor_start has the "## operation" marker, and the test expects only it in the
		// function list.
		MainRun.write(source(), "Motor.c", """
				/*## operation start(int,char) */
				void Motor_start(struct Motor_t* const me, int speed, char direction) {
				}
				void Motor_helper(struct Motor_t* const me) {
				}
				""");
		Element model = runOnSourceFolder();

		// No -tool flag is passed, so "Rhapsody" is the tool name main uses by default.
		assertEquals("Rhapsody", model.getAttributeValue("tool"));
		Element motor = MainRun.clazz(model, "Motor");
		assertEquals(List.of("Idle", "Running"), motor.getChildren("State").stream().map(Element::getText).toList());
		Element attributes = motor.getChild("AttributeList");
		assertEquals(List.of("speed", "direction"), MainRun.texts(attributes, "Attribute", "Name"));
		// Visibility follows the marker: speed has one and is "true", direction has none and is
		// "false".
		assertEquals(List.of("true", "false"), MainRun.texts(attributes, "Attribute", "Visible"));
		Element event = model.getChild("EventList").getChild("Event");
		assertEquals("evStart", event.getAttributeValue("name"));
		assertEquals("1", event.getAttributeValue("id"));
		assertEquals(List.of("speed"), MainRun.texts(event.getChild("ArgumentList"), "Argument", "Name"));
		// The function's argument list starts with the me pointer, followed by the declared
		// parameters.
		assertEquals(List.of("Motor_start"), MainRun.texts(motor, "Function", "Name"));
		assertEquals(List.of("me", "speed", "direction"),
				MainRun.texts(motor.getChild("Function").getChild("ArgumentList"), "Argument", "Name"));
	}

	@Test
	void printsTheUsageWithoutArguments() {
		String printed = MainRun.main();

		// With an empty argument array, main is expected to print the usage text naming these
		// three flags.
		assertTrue(printed.contains("-sourceFolder <folder>"), printed);
		assertTrue(printed.contains("-destinationFile <file>"), printed);
		assertTrue(printed.contains("-targetConfigurationFile <file>"), printed);
	}

	@Test
	void genericCParserReadsClassStatesEventsFunctionsIdAndInstance() throws Exception {
		writeGenericPump("");
		Element model = runOnSourceFolder("-tool", "Generic");

		Element pump = MainRun.clazz(model, "Pump");
		assertEquals("9", pump.getChildText("ID"));
		// "struct Valve* itsValve" is reported as "Valve*", without the struct keyword.
		assertEquals(List.of("unsigned int", "Valve*"), MainRun.texts(pump.getChild("AttributeList"), "Attribute", "Type"));
		// The Generic tool keeps the class prefix on states, unlike the Rhapsody C run above,
		// which gives Idle and Running.
		assertEquals(List.of("Pump_Off", "Pump_On"), pump.getChildren("State").stream().map(Element::getText).toList());
		assertEquals("PUMP_EV_START", model.getChild("EventList").getChild("Event").getAttributeValue("name"));
		Element run = pump.getChildren("Function").stream().filter(f -> "Pump_run".equals(f.getChildText("Name"))).findFirst().get();
		assertEquals(List.of("me", "a", "b"), MainRun.texts(run.getChild("ArgumentList"), "Argument", "Name"));
		// Sorted before comparing, because this test does not fix the order in which instances are
		// found.
		assertEquals(List.of("sparePump", "thePump"),
				MainRun.texts(pump.getChild("InstanceList"), "Instance", "Name").stream().sorted().toList());
	}

	@Test
	void readsSourcesFromAListFileRelativeToIt() throws Exception {
		writeGenericPump("");
		// The list names its files relative to its own folder, "src/Pump.h" for example, and no
		// -sourceFolder flag is given.
		File list = MainRun.write(folder, "sources.txt", "src/Pump.h\nsrc/Pump.c\n");
		MainRun.main("-sourceFile", list.getPath(), "-destinationFile", out().getPath(), "-tool", "Generic");

		assertEquals("src", MainRun.clazz(MainRun.model(out()), "Pump").getChildText("Package"));
	}

	@Test
	void scanSubFoldersFindsSourcesAndNamesThePackage() throws Exception {
		// With -scanSubFolders, the files in "drive/" are found, and their package is named after
		// that subfolder.
		writeGenericPump("drive/");
		Element model = runOnSourceFolder("-scanSubFolders", "-tool", "Generic");

		assertEquals("drive", MainRun.clazz(model, "Pump").getChildText("Package"));
	}

	@Test
	void rhapsodyCppReadsClassHeadStatesVisibilityIdAndInstance() throws Exception {
		// Rhapsody C++ fixture. The constructor comes before the class declaration but should
		// still give ID 7. The two bases should become the parents, with Active and FSM both "1".
		// The enumerator 0x2, followed by a line comment, should get the state id 2.
		MainRun.write(source(), "Motor.h", """
				Motor::Motor() {
				    WSTMonitor_sendInit( (void*) this, 7, 0);
				}
				class Motor : public WST_FSM, public WST_TSK {
				public:
				    enum Motor_Enum {
				        Motor_Idle = 0,
				        Motor_Running = 1,
				        Motor_Stopped = 0x2 // halted
				    };
				    int speed; //## attribute speed
				    char mode;
				};
				Motor theMotor;
				""");
		Element model = runOnSourceFolder("-tool", "Rhapsody", "-language", "CPP");

		assertEquals("CPP", model.getChildText("Language"));
		Element motor = MainRun.clazz(model, "Motor");
		assertEquals(List.of("WST_FSM", "WST_TSK"), motor.getChildren("Parent").stream().map(Element::getText).toList());
		assertEquals("1", motor.getChildText("Active"));
		assertEquals("1", motor.getChildText("FSM"));
		assertEquals("7", motor.getChildText("ID"));
		assertEquals(List.of("Motor_Idle", "Motor_Running", "Motor_Stopped"), motor.getChildren("State").stream().map(Element::getText).toList());
		// The third state was written as "0x2 // halted"; both the hex form and the trailing
		// comment must be handled to give "2".
		assertEquals("2", motor.getChildren("State").get(2).getAttributeValue("id"));
		assertEquals(List.of("true", "false"), MainRun.texts(motor.getChild("AttributeList"), "Attribute", "Visible"));
		assertEquals(List.of("theMotor"), MainRun.texts(motor.getChild("InstanceList"), "Instance", "Name"));
	}

	@Test
	void genericCppReadsClassesOfAnyPrefixAndTheirInstances() throws Exception {
		// Generic C++ fixture with two classes in one file. The namespaced base hw::Port should
		// stay as written. DriveBelt has no constructor calling WSTMonitor_sendInit.
		MainRun.write(source(), "Drive.h", """
				#define DRIVE_GO 3
				class DriveUnit : public Base, public hw::Port {
				    int speed;
				};
				DriveUnit::DriveUnit() {
				    WSTMonitor_sendInit( (void*) this, 5);
				}
				class DriveBelt {
				    int length;
				};
				DriveUnit theUnit;
				""");
		Element model = runOnSourceFolder("-tool", "Generic", "-language", "CPP");

		Element unit = MainRun.clazz(model, "DriveUnit");
		// Under the Generic tool, DriveUnit is expected to have FSM "0", even though it has two
		// parents.
		assertEquals("0", unit.getChildText("FSM"));
		assertEquals(List.of("Base", "hw::Port"), unit.getChildren("Parent").stream().map(Element::getText).toList());
		assertEquals("5", unit.getChildText("ID"));
		// DriveBelt has no init call, so its ID is expected to be "0".
		assertEquals("0", MainRun.clazz(model, "DriveBelt").getChildText("ID"));
		// No attribute has a marker, yet the single attribute is "true", so the Generic tool does
		// not use markers for visibility.
		assertEquals(List.of("true"), MainRun.texts(unit.getChild("AttributeList"), "Attribute", "Visible"));
		assertEquals(List.of("theUnit"), MainRun.texts(unit.getChild("InstanceList"), "Instance", "Name"));
		assertEquals("DRIVE_GO", model.getChild("EventList").getChild("Event").getAttributeValue("name"));
	}

	@Test
	void enterpriseArchitectTakesEventsOnlyFromEventsHeader() throws Exception {
		// For EA, only defines in Events.h become events, so LAMP_LIMIT in Lamp.h must not appear
		// in the event list.
		MainRun.write(source(), "Events.h", "#define evGo 3\n");
		MainRun.write(source(), "Lamp.h", """
				#define LAMP_LIMIT 4
				enum Lamp_States {
				    Lamp_sm_Off,
				    Lamp_sm_On
				};
				struct Lamp {
				    int level;
				};
				""");
		Element model = runOnSourceFolder("-tool", "EA");

		List<Element> events = model.getChild("EventList").getChildren("Event");
		assertEquals(1, events.size());
		assertEquals("evGo", events.get(0).getAttributeValue("name"));
		// The states lose the whole "Lamp_sm_" prefix, not just "Lamp_".
		assertEquals(List.of("Off", "On"), MainRun.clazz(model, "Lamp").getChildren("State").stream().map(Element::getText).toList());
	}

	@Test
	void merapiReadsHexEventIdsAndTheIdFromInitFsm() throws Exception {
		// Only the define whose middle part names the class CANUART is expected as an event.
		// MERAPI_EVENT_OTHER_send is dropped, and the event name is what follows the class name.
		MainRun.write(source(), "CANUART.h", """
				#define MERAPI_EVENT_CANUART_receiveStatus 0x1006U
				#define MERAPI_EVENT_OTHER_send 5
				struct CANUART {
				    int status;
				};
				""");
		MainRun.write(source(), "CANUART.c", """
				void CANUART_initFSM(struct CANUART* me) {
				    WSTMonitor_sendInit(me, 12);
				}
				""");
		Element model = runOnSourceFolder("-tool", "Merapi");

		List<Element> events = model.getChild("EventList").getChildren("Event");
		assertEquals(1, events.size());
		assertEquals("receiveStatus", events.get(0).getAttributeValue("name"));
		// Worked number: dropping the U suffix leaves hex 1006, which is 4096 + 6 = 4102.
		assertEquals("4102", events.get(0).getAttributeValue("id"));
		// For Merapi, the ID comes from WSTMonitor_sendInit inside CANUART_initFSM.
		assertEquals("12", MainRun.clazz(model, "CANUART").getChildText("ID"));
	}

	@Test
	void targetConfigurationReachesTheModel() throws Exception {
		writeGenericPump("");
		// This configuration sets a smallBuffersMax entry, whose Max of 20 shows up in the model.
		// It also adds a custom entry and one define.
		File configuration = MainRun.write(folder, "target.xml", """
				<TargetConfiguration>
				  <Target>
				    <Endianness>big</Endianness>
				    <Alignment unit="Byte">8</Alignment>
				    <TypeList><Type size="2">short</Type></TypeList>
				  </Target>
				  <HighWater><HighWaterList>
				    <CurrentAndMax><Name>smallBuffersMax</Name><Type>unsigned char</Type><Max>20</Max><Visible>true</Visible></CurrentAndMax>
				    <CurrentAndMax><Name>custom</Name><Type>unsigned int</Type><Max>3</Max><Visible>false</Visible></CurrentAndMax>
				  </HighWaterList></HighWater>
				  <Defines><Define name="LIMIT">4</Define></Defines>
				</TargetConfiguration>
				""");
		Element model = runOnSourceFolder("-targetConfigurationFile", configuration.getPath());

		Element target = model.getChild("Target");
		assertEquals("big", target.getChildText("Endianness"));
		assertEquals("8", target.getChildText("Alignment"));
		assertEquals(List.of("short"), target.getChild("TypeList").getChildren("Type").stream().map(Element::getText).toList());
		Element highWaterList = model.getChild("HighWater").getChild("HighWaterList");
		// The configured entries appear in the order they were written.
		assertEquals(List.of("smallBuffersMax", "custom"), MainRun.texts(highWaterList, "CurrentAndMax", "Name"));
		assertEquals("20", highWaterList.getChild("CurrentAndMax").getChildText("Max"));
		assertEquals("4", model.getChild("Defines").getChildText("Define"));
	}

	@Test
	void malformedTargetConfigurationPrintsAnError() throws Exception {
		writeGenericPump("");
		// Unclosed XML, so parsing fails. The run is expected to print an error message rather
		// than throw.
		File configuration = MainRun.write(folder, "target.xml", "<broken");
		String printed = MainRun.main("-sourceFolder", source().getPath(), "-destinationFile", out().getPath(),
				"-targetConfigurationFile", configuration.getPath());

		assertTrue(printed.contains("ERROR: Error while parsing the target configuration file."), printed);
	}

	@Test
	void dimensionsFileSetsTheMaximaAndZeroRemovesABuffer() throws Exception {
		// The values in Dimensions.h set the high-water maxima. A zero for a buffer removes that
		// buffer's entry.
		MainRun.write(source(), "Dimensions.h", """
				#define WST_SMALL_BUFFERS 16U
				#define WST_TINY_BUFFERS 0
				#define WST_MAX_TIMEOUTS 8
				#define WST_MAX_EVENTS 30
				""");
		Element highWaterList = runOnSourceFolder().getChild("HighWater").getChild("HighWaterList");

		List<String> names = MainRun.texts(highWaterList, "CurrentAndMax", "Name");
		List<String> maxima = MainRun.texts(highWaterList, "CurrentAndMax", "Max");
		// WST_TINY_BUFFERS is 0, so tinyBuffersMax must be missing from the list, not listed with
		// a maximum of 0.
		assertFalse(names.contains("tinyBuffersMax"), names.toString());
		// The U suffix is dropped, so 16U becomes 16.
		assertEquals("16", maxima.get(names.indexOf("smallBuffersMax")));
		assertEquals("8", maxima.get(names.indexOf("timeoutsMax")));
		assertEquals("30", maxima.get(names.indexOf("eventsMax")));
	}

	@Test
	void appNameAndToolNameTheModelAndLogAndTimeArePrinted() throws Exception {
		writeGenericPump("");
		// The tool name is given in lower case, and the model keeps it exactly as written.
		// -logOnConsole and -measureTime make main print "Parsing done." and the generating time.
		String printed = MainRun.main("-sourceFolder", source().getPath(), "-destinationFile", out().getPath(),
				"-appName", "Pumps", "-tool", "merapi", "-logOnConsole", "-measureTime");
		Element model = MainRun.model(out());

		assertEquals("Pumps", model.getAttributeValue("application"));
		assertEquals("merapi", model.getAttributeValue("tool"));
		assertTrue(printed.contains("Parsing done."), printed);
		assertTrue(printed.contains("Time for generating: "), printed);
	}

	@Test
	void userTypesFromTheWorkingFolderJoinTheTypeList() throws Exception {
		writeGenericPump("");
		// A relative File resolves against the working directory, which is where the user types
		// file is read from.
		File userTypes = new File("userTypes.xms");
		// A relative File has no parent, so the absolute form gives the working directory as the
		// folder to write into.
		MainRun.write(userTypes.getAbsoluteFile().getParentFile(), userTypes.getName(), "<Type size=\"4\">uint32</Type>\n");
		Element typeList;
		try {
			typeList = runOnSourceFolder().getChild("Target").getChild("TypeList");
		} finally {
			// Deleted in finally, so the file never stays in the working directory for other tests
			// or runs.
			userTypes.delete();
		}

		// The user type is expected last, after the types the run already lists.
		Element last = typeList.getChildren("Type").get(typeList.getChildren("Type").size() - 1);
		assertEquals("uint32", last.getText());
		assertEquals("4", last.getAttributeValue("size"));
	}

	@Test
	void missingSourceFolderPrintsAnErrorAndWritesNoModel() {
		String printed = MainRun.main("-sourceFolder", new File(folder, "no/such/folder").getPath(), "-destinationFile",
				out().getPath());

		assertTrue(printed.contains("ERROR: No source files found."), printed);
		// File.length() returns 0 for a missing file too, so this passes only if no model content
		// was written.
		assertEquals(0, out().length());
	}
}
