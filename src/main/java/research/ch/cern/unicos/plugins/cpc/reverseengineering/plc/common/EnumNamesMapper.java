package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

/**
 * Util class to map Siemens names to relevant UAB Enum names
 * 
 *
 */
@Named
public class EnumNamesMapper {

	// common mappings that will be checked always
	private final Map<String, String> attributeNameToEnumType;
	

	// certain DeviceTypes will have some specific fields not shared among other
	// devices
	// To avoid that they 'overwrite' other deviceType ones (so the same Siemens
	// parameter translates to a different Enum)
	// When searching for a device-specific one with the
	// getAttributeName(siemensName, deviceType) the deviceType will be checked
	// first before searching in the global 'common' mappings map
	private final Map<String, Map<String, String>> deviceTypeSpecificFields;
	
	/**
	 * Builds the lookup tables. Keys must be upper case because getAttributeName upper-cases and
	 * trims the name before looking it up.
	 */
	private EnumNamesMapper() {

		attributeNameToEnumType = new HashMap<>();
		deviceTypeSpecificFields = new HashMap<>();
		
		// Keywords must be in upper case, they are always compared in upper case
		
		
		// Digital
		
		attributeNameToEnumType.put("FETYPE", PLCEnumTypes.DIAttr.ENCODINGTYPE.toString());

		// Analog
		attributeNameToEnumType.put("PDB", PLCEnumTypes.AIAttr.DEADBAND.toString());

		// Simple parameters
		attributeNameToEnumType.put("POSST", PLCEnumTypes.APARAttr.DEFAULT_VALUE.toString());
		attributeNameToEnumType.put("PALDT", PLCEnumTypes.AAAttr.S_ALARMDELAY.toString());
		attributeNameToEnumType.put("PWDT", PLCEnumTypes.OnOffAttr.WARNINGDELAY.toString());

		// Analog applications alarms
		attributeNameToEnumType.put("AUH", PLCEnumTypes.AAAttr.AUH_INIT.toString());
		attributeNameToEnumType.put("AUHH", PLCEnumTypes.AAAttr.AUHH_INIT.toString());
		attributeNameToEnumType.put("AUL", PLCEnumTypes.AAAttr.AUL_INIT.toString());
		attributeNameToEnumType.put("AULL", PLCEnumTypes.AAAttr.AULL_INIT.toString());

		// Keys match whole names only, so "HH" never falls back to the "H" entry.
		attributeNameToEnumType.put("H", PLCEnumTypes.AAAttr.H_INIT.toString());
		attributeNameToEnumType.put("HH", PLCEnumTypes.AAAttr.HH_INIT.toString());
		attributeNameToEnumType.put("L", PLCEnumTypes.AAAttr.L_INIT.toString());
		attributeNameToEnumType.put("LL", PLCEnumTypes.AAAttr.LL_INIT.toString());

		// ----------- OnOff -------------
		attributeNameToEnumType.put("PPULSELE", PLCEnumTypes.OnOffAttr.PULSELENGTH.toString());

		// ---------- PID
		attributeNameToEnumType.put("INSPD", PLCEnumTypes.CTRLAttr.SPINSPD.toString());
		attributeNameToEnumType.put("DESPD", PLCEnumTypes.CTRLAttr.SPDESPD.toString());
		attributeNameToEnumType.put("DEFKC", PLCEnumTypes.CTRLAttr.KC.toString());
		attributeNameToEnumType.put("DEFTI", PLCEnumTypes.CTRLAttr.TI.toString());
		attributeNameToEnumType.put("DEFTD", PLCEnumTypes.CTRLAttr.TD.toString());
		attributeNameToEnumType.put("DEFTDS", PLCEnumTypes.CTRLAttr.TDS.toString());
		attributeNameToEnumType.put("DEFSP", PLCEnumTypes.CTRLAttr.SP.toString());
		attributeNameToEnumType.put("DEFSPH", PLCEnumTypes.CTRLAttr.SPH.toString());
		attributeNameToEnumType.put("DEFSPL", PLCEnumTypes.CTRLAttr.SPL.toString());
		attributeNameToEnumType.put("DEFOUTH", PLCEnumTypes.CTRLAttr.OUTH.toString());
		attributeNameToEnumType.put("DEFOUTL", PLCEnumTypes.CTRLAttr.OUTL.toString());
		
		// Analog outputs
		attributeNameToEnumType.put("PWDB", PLCEnumTypes.AnaDOAttr.DEADBAND.toString());
		attributeNameToEnumType.put("PMINSPD", PLCEnumTypes.AnaDOAttr.MINSPD.toString());
		attributeNameToEnumType.put("PMDESPD", PLCEnumTypes.AnaDOAttr.MDESPD.toString());
		attributeNameToEnumType.put("PMSTPDEV", PLCEnumTypes.AnaDOAttr.MDESTP.toString());
		attributeNameToEnumType.put("PMSTPINV", PLCEnumTypes.AnaDOAttr.MINSTP.toString());
		
		attributeNameToEnumType.put("HFON", PLCEnumTypes.OnOffAttr.FEEDBACK_ON.toString());
		attributeNameToEnumType.put("HFOFF", PLCEnumTypes.OnOffAttr.FEEDBACK_OFF.toString());
		attributeNameToEnumType.put("HLD", PLCEnumTypes.OnOffAttr.LOCALDRIVE.toString());
		attributeNameToEnumType.put("HONR", PLCEnumTypes.OnOffAttr.LOCAL_ON.toString());
		attributeNameToEnumType.put("HOFFR", PLCEnumTypes.OnOffAttr.LOCAL_OFF.toString());
		
		attributeNameToEnumType.put("HFPOS", PLCEnumTypes.AnaDigAttr.FEEDBACK_ANALOG.toString());
		
		// Interface Params mapped to their column name (in order to avoid writing them as an index)
		attributeNameToEnumType.put("DBNUM", getIOParam(1));
		attributeNameToEnumType.put("DBPOS", getIOParam(2));
		attributeNameToEnumType.put("PERADDRESS", getIOParam(1));
		attributeNameToEnumType.put("PERBYTE", getIOParam(2));
		attributeNameToEnumType.put("PERBIT", getIOParam(3));
		// Covers INTERFACEPARAM0 to INTERFACEPARAM8, each mapped to the column with the same
		// number.
		for (int i = 0; i < 9; i++) {
			attributeNameToEnumType.put("INTERFACEPARAM" + i, getIOParam(i));
		}
		
		// The IO error names go into the type-specific tables, which are checked first, so the
		// same name can give a different column per device type.
		initIONames(); // IO errors mapped to their name	
		// PCO
		for (int i = 0; i < 8; i++) {
			// The Siemens index is zero-based and the enum is one-based: POPMOTA[0] maps to
			// ALLOWANCE1. valueOf throws if a constant is missing, so PCOAttr must keep ALLOWANCE1
			// to ALLOWANCE8.
			attributeNameToEnumType.put("POPMOTA[" + i + "]", PLCEnumTypes.PCOAttr.valueOf("ALLOWANCE" + (i + 1)).toString());
		}

		initProcessOutputParams();
	}

	/**
	 * The same Siemens name means different attributes per type: OUTOV is ANALOG_PROCESS_OUT for
	 * ANADO but PROCESS_OUT for ANALOG.
	 */
	private void initProcessOutputParams() {
		Map<String, String> onOffParameters = new HashMap<>();
		onOffParameters.put("OUTONOV", PLCEnumTypes.OnOffAttr.PROCESS_OUTPUT.toString());
		onOffParameters.put("OUTOFFOV", PLCEnumTypes.OnOffAttr.PROCESS_OUTPUT_OFF.toString());
		deviceTypeSpecificFields.put("ONOFF", onOffParameters);

		Map<String, String> anaDigParameters = new HashMap<>();
		anaDigParameters.put("DOUTONOV", PLCEnumTypes.AnaDigAttr.PROCESS_OUT_ON.toString());
		anaDigParameters.put("DOUTOFFOV", PLCEnumTypes.AnaDigAttr.PROCESS_OUT_OFF.toString());
		deviceTypeSpecificFields.put("ANADIG", anaDigParameters);

		Map<String, String> anaDoParameters = new HashMap<>();
		anaDoParameters.put("OUTOV", PLCEnumTypes.AnaDOAttr.ANALOG_PROCESS_OUT.toString());
		anaDoParameters.put("OUTONOV", PLCEnumTypes.AnaDOAttr.DIGITAL_PROCESS_OUT.toString());
		deviceTypeSpecificFields.put("ANADO", anaDoParameters);

		Map<String, String> analogParameters = new HashMap<>();
		analogParameters.put("OUTOV", PLCEnumTypes.AnalogAttr.PROCESS_OUT.toString());
		deviceTypeSpecificFields.put("ANALOG", analogParameters);
	}
	/*
	 * Maps the IO error names of digital and analog devices to their IO param
	 * column names
	 */
	private void initIONames() {
		// Digitals
		HashMap<String, String> digitalMap = new HashMap<>();
		digitalMap.put("DBNUMIOERROR", getIOParam(4));
		digitalMap.put("DBPOSIOERROR", getIOParam(5));
		digitalMap.put("DBBITIOERROR", getIOParam(6));

		// DI and DO share one map instance, and so do AIR and AOR, so a change to either entry
		// applies to both types.
		deviceTypeSpecificFields.put("DI", digitalMap);
		deviceTypeSpecificFields.put("DO", digitalMap);
		// Analogs
		HashMap<String, String> analogMap = new HashMap<>();
		// Analog IO error columns start one lower than the digital ones (3 to 5 instead of 4 to
		// 6).
		analogMap.put("DBNUMIOERROR", getIOParam(3));
		analogMap.put("DBPOSIOERROR", getIOParam(4));
		analogMap.put("DBBITIOERROR", getIOParam(5));

		deviceTypeSpecificFields.put("AIR", analogMap);
		deviceTypeSpecificFields.put("AOR", analogMap);
	}

	/**
	 * Resolves a Siemens name: the type-specific table first, then the common one. A null name
	 * throws. Example: " pdb " with type "AI" gives "DEADBAND".
	 */
	public String getAttributeName(String siemensName, String instanceType) {
		siemensName = siemensName.toUpperCase().trim();
		
		// The instance type is not normalised, so it must match a key such as "ONOFF" exactly. An
		// unknown or null type goes straight to the common table.
		if (deviceTypeSpecificFields.containsKey(instanceType)) {
			Map<String, String> typeSpecificFields = deviceTypeSpecificFields.get(instanceType);
			
			if (typeSpecificFields.containsKey(siemensName)) {
				return typeSpecificFields.get(siemensName);
			}
		}
		
		// An unknown name comes back upper-cased and trimmed, e.g. " foo " gives "FOO".
		return attributeNameToEnumType.getOrDefault(siemensName, siemensName);
	}

	/**
	 * Provides a list of all IOParam column water marks
	 * 
	 * @return the column names of interface params 1 to 6
	 */
	public List<String> getAllIOParams() {
		List<String> params = new ArrayList<>();
		// Columns 1 to 6 inclusive.
		for (int i = 1; i <= 6; i++) {
			params.add(getIOParam(i));
		}

		return params;
	}

	/**
	 * Builds the column name of the n-th interface param
	 * 
	 */
	public String getIOParam(int n) {
		// There is no range check; getIOParam(3) gives
		// "FEDeviceIOConfig:FEChannel:InterfaceParam3".
		return "FEDeviceIOConfig:FEChannel:InterfaceParam" + n;
	}

}
