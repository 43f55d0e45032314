package research.ch.cern.unicos.plugins.cpc.reverseengineering.plc.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.core.CoreManager;

/**
 * Joins the code as the host does: a copy of stubs/sample is applied, then the DI container
 * creates the @Named classes.
 */
final class SampleHost {

	private SampleHost() {
	}

	/**
	 * @return the copied config.xml
	 */
	static Path copySample(Path folder) throws IOException {
		for (String name : new String[] { "config.xml", "specs.xml" }) {
			// Files.copy fails where the target exists, so each folder takes one copy. The source
			// path is relative to the working directory.
			Files.copy(Paths.get("stubs/sample", name), folder.resolve(name));
		}
		return folder.resolve("config.xml");
	}

	/**
	 * Replaces a text in a copied file.
	 */
	static void edit(Path file, String text, String replacement) throws IOException {
		String content = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		Files.write(file, content.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
	}

	static AnnotationConfigApplicationContext start(Path config) {
		// The config must be applied before the container exists, since the @Named classes are
		// built when the container is created.
		CoreManager.getITechnicalParameters().applyConfig(config);
		return new AnnotationConfigApplicationContext(SampleHost.class.getPackage().getName());
	}
}
