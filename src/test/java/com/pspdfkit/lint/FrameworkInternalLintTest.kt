package com.pspdfkit.lint

import org.junit.Assert.assertEquals
import org.junit.Test

/** The lint check in its host: lint, run by lint/pom.xml in its own JVM with the rule jar of PdfIssueRegistry. */
class FrameworkInternalLintTest {
    @Test
    fun lintFlagsOnlyTheUseOfTheInternalApiFromOutsideTheSdk() {
        val lint = ProcessBuilder("mvn", "-B", "-q", "-f", "lint/pom.xml", "verify", "-Dlint.sources=src/test/resources/lint-sample")
            .redirectErrorStream(true).start()
        val report = lint.inputStream.bufferedReader().readLines()
        assertEquals(report.joinToString("\n"), 0, lint.waitFor())

        // The sample's Viewer calls com.pspdfkit.internal.Checks (line 6) and com.pspdfkit.document.Documents
        // (line 5); Documents calls Checks from inside the SDK.
        val findings = report.filter { it.contains(": Error: ") }
        assertEquals(report.joinToString("\n"), 1, findings.size)
        assertEquals(true, findings[0].contains("com/example/Viewer.java:6: Error: ") && findings[0].endsWith("[pspdfkit-internal from com.pspdfkit]"))
    }
}
