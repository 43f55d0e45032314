package research.ch.cern.unicos.core;

import java.nio.file.Path;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host application: the technical parameters, i.e. the applied configuration.
 */
public interface ITechnicalParameters {

	/**
	 * @return the configuration applied last
	 */
	XMLConfigMapper getXMLConfigMapper();

	/**
	 * Loads the XML file into a new configuration, which getXMLConfigMapper gives from then on.
	 */
	void applyConfig(Path configFile);
}
