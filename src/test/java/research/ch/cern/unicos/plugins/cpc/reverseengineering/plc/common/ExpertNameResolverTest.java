/*
 * Checks ExpertNameResolver.getRealInstanceName, a static lookup that works only after a context
 * has started on a config whose specs parameter names the specs file. A known expert name gives
 * its instance name, and any other name is returned unchanged. The name is also returned unchanged
 * when the specs file is empty or missing. A duplicated expert name makes the context fail to
 * start.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ExpertNameResolverTest {

	@TempDir
	Path folder;

	@Test
	void expertNameGivesTheInstanceName() throws IOException {
		try (AnnotationConfigApplicationContext context = SampleHost.start(SampleHost.copySample(folder))) {
			// TT_101 maps to TT101. The other three names come back exactly as given.
			assertEquals("TT101", ExpertNameResolver.getRealInstanceName("TT_101"));
			assertEquals("TT102", ExpertNameResolver.getRealInstanceName("TT102"));
			assertEquals("PV201", ExpertNameResolver.getRealInstanceName("PV201"));
			assertEquals("UNKNOWN", ExpertNameResolver.getRealInstanceName("UNKNOWN"));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "", "missing.xml" })
	void namesPassThroughWithoutSpecs(String specsFileName) throws IOException {
		Path config = SampleHost.copySample(folder);
		SampleHost.edit(config, "<value>specs.xml</value>", "<value>" + specsFileName + "</value>");
		try (AnnotationConfigApplicationContext context = SampleHost.start(config)) {
			// With no readable specs, even a name that maps in the other test stays unchanged.
			assertEquals("TT_101", ExpertNameResolver.getRealInstanceName("TT_101"));
		}
	}

	@Test
	void sharedExpertNameStopsTheContext() throws IOException {
		Path config = SampleHost.copySample(folder);
		// This edits the copied specs so that TT_101 appears in place of VALVE_202, which makes
		// the expert name occur twice.
		SampleHost.edit(folder.resolve("specs.xml"), "VALVE_202", "TT_101");
		// Bean creation failures reach the caller wrapped, so the test expects any
		// RuntimeException. It then looks for the IllegalStateException in the cause chain.
		Throwable cause = assertThrows(RuntimeException.class, () -> SampleHost.start(config));
		// The loop ends at null when no cause matches, and null fails the instanceof check below.
		while (cause != null && !(cause instanceof IllegalStateException)) {
			cause = cause.getCause();
		}
		assertTrue(cause instanceof IllegalStateException);
	}
}
