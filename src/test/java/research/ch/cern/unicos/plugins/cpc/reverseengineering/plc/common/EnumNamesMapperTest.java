/*
 * Checks how EnumNamesMapper turns an attribute name plus a device type into a specs attribute
 * name, and checks its list of IO parameter columns. A table for the device type takes precedence
 * over the common table. A name found in neither table comes back trimmed and upper-cased.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class EnumNamesMapperTest {

	private static EnumNamesMapper mapper;

	@BeforeAll
	static void start(@TempDir Path folder) throws IOException {
		try (AnnotationConfigApplicationContext context = SampleHost.start(SampleHost.copySample(folder))) {
			// The bean is kept after the context closes, so every test relies on the mapper
			// working without an open context.
			mapper = context.getBean(EnumNamesMapper.class);
		}
	}

	@Test
	void nameIsTrimmedAndUpperCasedForTheCommonTable() {
		assertEquals("DEADBAND", mapper.getAttributeName(" pdb ", "AI"));
	}

	@Test
	void deviceTypeTableComesFirst() {
		assertEquals("ANALOG_PROCESS_OUT", mapper.getAttributeName("OUTOV", "ANADO"));
		// DI has no entry for OUTOV, so the normalised input " outov" comes back as "OUTOV". ANADO
		// maps the same name.
		assertEquals("OUTOV", mapper.getAttributeName(" outov", "DI"));
		// The same name gives InterfaceParam4 for DI and InterfaceParam3 for AIR, which shows that
		// the device type's table decides.
		assertEquals("FEDeviceIOConfig:FEChannel:InterfaceParam4", mapper.getAttributeName("DBNUMIOERROR", "DI"));
		assertEquals("FEDeviceIOConfig:FEChannel:InterfaceParam3", mapper.getAttributeName("DBNUMIOERROR", "AIR"));
	}

	@Test
	void wholeNamesAndIndexesAreMapped() {
		assertEquals("HH_INIT", mapper.getAttributeName("HH", "AA"));
		// The whole indexed name, brackets included, is looked up as one key.
		assertEquals("ALLOWANCE1", mapper.getAttributeName("POPMOTA[0]", "PCO"));
	}

	@Test
	void ioParamsAreColumnsOneToSix() {
		// assertEquals on lists also checks order, so the columns must come back as 1 through 6 in
		// sequence.
		assertEquals(IntStream.rangeClosed(1, 6).mapToObj(n -> "FEDeviceIOConfig:FEChannel:InterfaceParam" + n)
				.collect(Collectors.toList()), mapper.getAllIOParams());
	}
}
