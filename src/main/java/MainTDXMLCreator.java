/*
 * Wires a configuration parser and an XML writer into a TDXMLCreator, hands it the command-line
 * arguments, then has it create the output file. Both collaborators are set before the arguments
 * are read.
 */
import de.brarovia.targetdebugger.xmlgenerator.ConfigurationFileParser;
import de.brarovia.targetdebugger.xmlgenerator.TDXMLCreator;
import de.brarovia.targetdebugger.xmlgenerator.XMLWriter;

public class MainTDXMLCreator {

  protected static ConfigurationFileParser p_ConfigurationFileParser = null;
  protected static TDXMLCreator p_TDXMLCreator = null;
  protected static XMLWriter p_XMLWriter = null;

  public static void main(String[] args){
    MainTDXMLCreator.p_ConfigurationFileParser= new ConfigurationFileParser();
    MainTDXMLCreator.p_TDXMLCreator = new TDXMLCreator();
    MainTDXMLCreator.p_XMLWriter = new XMLWriter();
    // Collaborators are attached first, since the later calls run through the creator.
    MainTDXMLCreator.p_TDXMLCreator.setItsIXMLWriter(MainTDXMLCreator.p_XMLWriter);
    MainTDXMLCreator.p_TDXMLCreator.setItsIConfigurationFileParser(MainTDXMLCreator.p_ConfigurationFileParser);
    MainTDXMLCreator.p_TDXMLCreator.initFilesFromArgumentsList(args);
    MainTDXMLCreator.p_TDXMLCreator.createTDXMLFile();
    // Clearing the static fields drops their references once the file is created.
    MainTDXMLCreator.p_ConfigurationFileParser=null;
    MainTDXMLCreator.p_TDXMLCreator=null;
    MainTDXMLCreator.p_XMLWriter=null;
   
  }
}
