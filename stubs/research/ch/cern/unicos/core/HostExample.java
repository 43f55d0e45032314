package research.ch.cern.unicos.core;

import java.nio.file.Paths;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common.ConfigurationUpdateUtils;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common.EnumNamesMapper;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common.ExpertNameResolver;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common.ReverseConstants;
import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the host application: does the host's part and no more. It applies a config, lets
 * the DI container create the plug-in's @Named classes, calls them and prints their results.
 * <p>
 * Args: <code>&lt;config.xml&gt; &lt;plcInstanceName&gt; &lt;deviceType&gt; &lt;siemensName&gt;...</code>
 */
public final class HostExample {

	private HostExample() {
	}

	public static void main(String[] args) {
		CoreManager.getITechnicalParameters().applyConfig(Paths.get(args[0]));
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
				ConfigurationUpdateUtils.class.getPackage().getName())) {
			ConfigurationUpdateUtils.updatePluginConfiguration();
			XMLConfigMapper config = CoreManager.getITechnicalParameters().getXMLConfigMapper();
			for (String parameter : new String[] { "PlcFolderPath", "PlcFilePath" }) {
				System.out.println(parameter + ": " + config.getNodeValue("/parameters//*[name='"
						+ ReverseConstants.REVERSE_MERGER_ID + "']/*[name='InputFileParameters']/*[name='" + parameter + "']"));
			}
			System.out.println(args[1] + " -> " + ExpertNameResolver.getRealInstanceName(args[1]));

			EnumNamesMapper mapper = context.getBean(EnumNamesMapper.class);
			System.out.println(mapper.getAllIOParams());
			for (int i = 3; i < args.length; i++) {
				System.out.println(args[i] + " -> " + mapper.getAttributeName(args[i], args[2]));
			}
		}
	}
}
