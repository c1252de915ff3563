import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Runs MainTDXMLCreator.main as a user does and reads back what it printed and wrote.
 */
final class MainRun {

	private MainRun() {
	}

	/**
	 * Runs main with the given arguments and returns what it printed on standard output.
	 */
	static String main(String... p_arguments) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			MainTDXMLCreator.main(p_arguments);
		} finally {
			System.setOut(console);
		}
		return printed.toString();
	}

	static File write(File p_folder, String p_name, String p_text) throws IOException {
		File file = new File(p_folder, p_name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), p_text);
		return file;
	}

	static Element model(File p_xmlFile) throws Exception {
		return new SAXBuilder().build(p_xmlFile).getRootElement();
	}

	static Element clazz(Element p_model, String p_name) {
		for (Element current : p_model.getChildren("Class")) {
			if (p_name.equals(current.getChildText("Name"))) {
				return current;
			}
		}
		throw new AssertionError("no class " + p_name);
	}

	/**
	 * The texts of the p_child elements of each p_list element below p_parent, in document order.
	 */
	static List<String> texts(Element p_parent, String p_list, String p_child) {
		return p_parent.getChildren(p_list).stream().map(e -> e.getChildText(p_child)).collect(Collectors.toList());
	}
}
