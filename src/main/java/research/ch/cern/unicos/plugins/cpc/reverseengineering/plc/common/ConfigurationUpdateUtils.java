package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Updates the in-memory configuration, saves it to the XML and applies it again.
 */
public class ConfigurationUpdateUtils {
	
	private static final String PLC_PLUGIN_ID_TAG = "$PlcRevEngPluginId$";
	private static final String MERGE_PLUGIN_ID_TAG = "$MergePluginId$";
	
	/**
	 * The merge plugin id tag is replaced before the query runs; the PLC plugin id tag is expected
	 * in the node's value, not in this path.
	 */
	private static final String MERGE_PLUGIN_PLC_FOLDER_XPATH = "/parameters//*[name='" + MERGE_PLUGIN_ID_TAG + "']/*[name='InputFileParameters']/*[name='PlcFolderPath']";
	private static final String MERGE_PLUGIN_PLC_FILE_XPATH = "/parameters//*[name='" + MERGE_PLUGIN_ID_TAG + "']/*[name='InputFileParameters']/*[name='PlcFilePath']";
	
	/**
	 * Uses the Reverse Engineering Merge plugin parameters and replaces the PLC plugin id
	 * in the parameters regarding the PLC xml files
	 * 
	 * @return always true
	 */
	public static boolean updatePluginConfiguration() {

		XMLConfigMapper config =  CoreManager.getITechnicalParameters().getXMLConfigMapper();
		
		String plcPluginId;
		// A single Schneider PLC declaration is enough to pick the Schneider plugin; with none
		// declared, Siemens is assumed.
		if (config.getSchneiderPLCDeclarations().size()>0) { plcPluginId = ReverseConstants.SCHNEIDER_ID;
		}else { plcPluginId = ReverseConstants.SIEMENS_ID; }

		// add / update the PLC folder path param
		replacePlcPluginId(config, MERGE_PLUGIN_PLC_FOLDER_XPATH, ReverseConstants.REVERSE_MERGER_ID, plcPluginId);

		// add / update the PLC file path param
		replacePlcPluginId(config, MERGE_PLUGIN_PLC_FILE_XPATH, ReverseConstants.REVERSE_MERGER_ID, plcPluginId);

		// Both replacements must run before saving, so the written file already holds the
		// substituted values.
		config.saveXML();	// persist it

		// refresh cache
		CoreManager.getITechnicalParameters().applyConfig(config.getConfigResource());	// in-memory
		return true;
	}

	/**
	 * Replaces $PlcRevEngPluginId$ in the parameter value of the loaded configuration file
	 */
	private static void replacePlcPluginId(XMLConfigMapper config, String paramXPath, String mergePluginId, String plcPluginId ) {

		String xPath = paramXPath.replace(MERGE_PLUGIN_ID_TAG, mergePluginId);
		final String paramValue = config.getNodeValue(xPath);
		// Once the tag has been replaced it is gone, so running this again writes the same value
		// back.
		final String updatedValue = paramValue.replace(PLC_PLUGIN_ID_TAG, plcPluginId);
		config.setNodeValue(xPath, updatedValue);
	}
}
