package research.ch.cern.unicos.core;

import java.nio.file.Path;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host application: gives the host's one ITechnicalParameters.
 */
public final class CoreManager {

	private static final ITechnicalParameters TECHNICAL_PARAMETERS = new ITechnicalParameters() {

		private XMLConfigMapper config;

		@Override
		public XMLConfigMapper getXMLConfigMapper() {
			return config;
		}

		@Override
		public void applyConfig(Path configFile) {
			config = new XMLConfigMapper(configFile);
		}
	};

	private CoreManager() {
	}

	public static ITechnicalParameters getITechnicalParameters() {
		return TECHNICAL_PARAMETERS;
	}
}
