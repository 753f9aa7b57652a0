/*
 * Runs Builder as a separate java process in a temporary project root. It checks the files Builder
 * writes and its exit code for a good argument, a wrong one and none.
 */
package jalronia.maxiumiser.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Builder, run as its own process from a copy of the project root.
 */
class BuilderTest {
	@TempDir
	Path root;

	private Process run(String... arguments) throws IOException, InterruptedException {
		// Files.copy without REPLACE_EXISTING fails if the file already exists. A second run in
		// one test must therefore first delete gradle.properties, as
		// refusesAMissingOrWrongArgument does. The util folder is created because
		// BuilderConstants.java is written into it.
		Files.copy(Path.of("gradle.properties"), root.resolve("gradle.properties"));
		Files.createDirectories(root.resolve("src/main/java/jalronia/maxiumiser/util"));
		// Uses the same JDK as the test, with target/classes on the classpath, and starts in the
		// temporary root.
		ProcessBuilder processBuilder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", Path.of("target/classes").toAbsolutePath().toString(), Builder.class.getName());
		processBuilder.command().addAll(List.of(arguments));
		Process process = processBuilder.directory(root.toFile()).start();
		// Waits for the process to exit so that exitValue and the written files can be read.
		process.waitFor();
		return(process);
	}

	@Test
	void writesTheConstantsTheJpackageScriptAndANewUuid() throws Exception {
		assertEquals(0, run("test").exitValue());

		String builderConstants = Files.readString(root.resolve("src/main/java/jalronia/maxiumiser/util/BuilderConstants.java"));
		assertTrue(builderConstants.contains("isTest = true;"));
		assertTrue(builderConstants.contains("dbVersion = 1;"));
		assertTrue(builderConstants.contains("currentVersion = \"1.2.0\";"));
		assertTrue(Files.readString(root.resolve("jpackage.sh")).contains("MaxiumiserDesktop-1.2.0.dmg"));
		// A UUID of 36 hex digits and dashes must be written into gradle.properties.
		assertTrue(Files.readString(root.resolve("gradle.properties")).matches("(?s).*uuid=[0-9a-f-]{36}.*"));
	}

	@Test
	void refusesAMissingOrWrongArgument() throws Exception {
		Process process = run("Prod");
		// Case matters: "Prod" is refused with exit code 255, and no jpackage.sh is written.
		assertEquals(255, process.exitValue());
		assertTrue(new String(process.getErrorStream().readAllBytes()).contains("either 'test' or 'prod'"));
		assertTrue(Files.notExists(root.resolve("jpackage.sh")));

		Files.delete(root.resolve("gradle.properties"));
		assertEquals(255, run().exitValue());
	}
}
