/*
 * Checks that ConfigurationUpdateUtils.updatePluginConfiguration points the merger's PlcFolderPath
 * and PlcFilePath parameters at a Siemens or a Schneider reverse-engineering folder, chosen from
 * the PLC declarations of the applied configuration. Each test copies the sample into its own
 * temporary folder and may edit it. SampleHost.start then applies that file to the CoreManager
 * configuration before the container creates the beans, so the update works on that file.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

class ConfigurationUpdateUtilsTest {

	/**
	 * The %s is filled with a parameter name, for example PlcFolderPath. The path matches at any
	 * depth below /parameters, and getNodeValue reads the value child of the matched element.
	 */
	private static final String PARAMETER_XPATH = "/parameters//*[name='ReverseEngineeringMerger']/*[name='InputFileParameters']/*[name='%s']";

	/**
	 * Each test gets a new empty folder. This matters because copySample calls Files.copy without
	 * REPLACE_EXISTING, which fails when the file already exists.
	 */
	@TempDir
	Path folder;

	@Test
	void siemensIsAssumedWithNoSchneiderPLC() throws IOException {
		Path config = SampleHost.copySample(folder);
		assertUpdatedTo("SiemensReverseEngineering", config);
		// both the saved file and the configuration applied again hold the new values
		assertPaths("SiemensReverseEngineering", new XMLConfigMapper(config));
	}

	@Test
	void oneSchneiderPLCPicksSchneider() throws IOException {
		Path config = SampleHost.copySample(folder);
		// String.replace changes nothing when the text is absent, so this test needs the sample to
		// contain exactly "</PLCDeclarations>". After the edit, getSchneiderPLCDeclarations
		// returns one entry.
		SampleHost.edit(config, "</PLCDeclarations>", "<SchneiderPLC><name>PLC2</name></SchneiderPLC></PLCDeclarations>");
		assertUpdatedTo("SCHReverseEngineering", config);
	}

	private static void assertUpdatedTo(String plcPluginId, Path config) {
		// try-with-resources closes the context even when an assertion inside it fails.
		try (AnnotationConfigApplicationContext context = SampleHost.start(config)) {
			assertTrue(ConfigurationUpdateUtils.updatePluginConfiguration());
			// This reads the mapper held by CoreManager, which is the in-memory document that the
			// update changed. It does not read the file again from disk.
			assertPaths(plcPluginId, CoreManager.getITechnicalParameters().getXMLConfigMapper());
		}
	}

	private static void assertPaths(String plcPluginId, XMLConfigMapper config) {
		// The expected text is relative, for example "Reverse/SCHReverseEngineering". The stored
		// value is compared as it stands and is not resolved to an absolute path.
		assertEquals("Reverse/" + plcPluginId, config.getNodeValue(String.format(PARAMETER_XPATH, "PlcFolderPath")));
		assertEquals("Reverse/" + plcPluginId + "/plc.xml", config.getNodeValue(String.format(PARAMETER_XPATH, "PlcFilePath")));
	}
}
