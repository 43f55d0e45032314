/*
 * Maps expert names to real instance names, read from the instances specification file. The
 * constructor builds the map once and stores itself in a static field so the static lookup can use
 * it. A blank path parameter or a spec that cannot be opened gives an empty map, so every lookup
 * returns its input.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Named;

import research.ch.cern.unicos.utilities.AbsolutePathBuilder;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.ISpecFile;
import research.ch.cern.unicos.utilities.SpecFactory;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

@Named
public class ExpertNameResolver {

	private final Map<String, String> expertNameToInstanceName;

	static private ExpertNameResolver self;

	ExpertNameResolver() {
		expertNameToInstanceName = loadSpecs().map(this::createExpertNameMapping).orElse(new HashMap<>());
		self = this;
	}

	/**
	 * Needs an instance to have been constructed first; names without a mapping are returned
	 * unchanged.
	 */
	public static String getRealInstanceName(String name) {
		return self.expertNameToInstanceName.getOrDefault(name, name);

	}

	private Map<String, String> createExpertNameMapping(IInstancesFacade specs) {
		// Keeps only instances whose expert name is set and differs from their name; two instances
		// sharing an expert name make toMap throw.
		return specs.getAllDeviceTypes().stream().flatMap(deviceType -> deviceType.getAllDeviceTypeInstances().stream())
				.filter(instance -> !instance.getAttributeData("DeviceIdentification:Expert Name").isEmpty())
				.filter(instance -> !instance.getAttributeData("DeviceIdentification:Expert Name")
						.equals(instance.getAttributeData("DeviceIdentification:Name")))
				.collect(Collectors
						.toMap(instance -> instance.getAttributeData("DeviceIdentification:Expert Name"),
								instance -> instance.getAttributeData("DeviceIdentification:Name")));
	}

	private Optional<ISpecFile> loadSpecs() {
		try {
			String specsPath = AbsolutePathBuilder
					.getApplicationPathParameter("GeneralData:InstancesConfigurationFileName");
			if (specsPath == null || "".equals(specsPath)) {
				return Optional.empty();
			}
			return Optional.ofNullable(SpecFactory.getSpec(specsPath));
		} catch (CouldNotOpenSpecsException e) {
			return Optional.empty();
		}
	}

}
