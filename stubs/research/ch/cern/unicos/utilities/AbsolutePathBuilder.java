package research.ch.cern.unicos.utilities;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Stand-in for the host application: reads path parameters of the applied configuration.
 */
public final class AbsolutePathBuilder {

	private AbsolutePathBuilder() {
	}

	/**
	 * @param groupAndName
	 *            the parameter as "Group:Param"
	 * @return the value resolved against the configuration file's folder, as an absolute path; an
	 *         absent or empty value as it is
	 */
	public static String getApplicationPathParameter(String groupAndName) {
		String[] parts = groupAndName.split(":", 2);
		XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
		String value = config.getNodeValue("/parameters//*[name='" + parts[0] + "']/*[name='" + parts[1] + "']");
		if (value == null || value.isEmpty()) {
			return value;
		}
		return config.getConfigResource().toAbsolutePath().resolveSibling(value).toString();
	}
}
