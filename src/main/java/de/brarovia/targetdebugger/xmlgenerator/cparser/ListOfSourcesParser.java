/*
 * Turns a text file that lists source files, one per line, into the set of those that exist as
 * regular files. Each line is resolved first against the list file's folder, then as written, and
 * the set drops duplicates. Failures go to the error loggers instead of being thrown, so callers
 * get an empty or partial set.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListOfSourcesParser {
	protected List<IErrorLogger> itsErrorLoggers;
	private File sourceFileListFile;
	
	public ListOfSourcesParser(File sourceFileListFile) {
		this.sourceFileListFile = sourceFileListFile;
	}
	
	public ListOfSourcesParser() {
		super();
	}

	public void logErrorMessage(String message) {
		ILoggerTools.logErrorMessages(itsErrorLoggers,message);
	}

	public Set<File> parseListOfSources() {
		Set<File> result = new HashSet<File>();
		if (sourceFileListFile != null &&
				sourceFileListFile.exists() &&
				sourceFileListFile.isFile()) {
			try {
				FileInputStream fstream = new FileInputStream(sourceFileListFile);
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				String folderPrefix = sourceFileListFile.getParent() + File.separator;
				while ((strLine = br.readLine()) != null)   {
					// Only a line ending in a space is trimmed, which also strips its leading
					// spaces; a line with only leading spaces keeps them.
					if(strLine.endsWith(" ")) {
						strLine = strLine.trim();
					}
					// For a list at /proj/sources.txt, the line "src/a.c" is tried as
					// /proj/src/a.c, then as "src/a.c" from the working directory. An empty line
					// names the folder itself and is dropped by the isFile check.
					File newSourceFile = new File(folderPrefix + strLine);
					if(!newSourceFile.exists()) {
						newSourceFile = new File(strLine);
					}
					
					if(newSourceFile.exists() && newSourceFile.isFile()) {
						result.add(newSourceFile);
					}
				}
				in.close();
			} catch (Exception e)  {
				logErrorMessage(e.getLocalizedMessage());
			}
		} else {
			logErrorMessage(Messages.ListOfSourcesParser_logErrorMessageListOfSourceDoesNotExist);
		}
		return result;
	}

	public List<IErrorLogger> getItsErrorLoggers() {
		return itsErrorLoggers;
	}

	public void setItsErrorLoggers(List<IErrorLogger> p_itsErrorLoggers) {
		itsErrorLoggers = p_itsErrorLoggers;
	}

	public File getSourceFileListFile() {
		return sourceFileListFile;
	}

	public void setSourceFileListFile(File p_sourceFileListFile) {
		sourceFileListFile = p_sourceFileListFile;
	}
}
