/*
 * Stand-in for the PDF SDK's lint issue registry (not served by any registry, like the detector):
 * the class that lint loads first from a rule jar, named there by the manifest's Lint-Registry-v2
 * (lint/pom.xml). It lists the SDK's one issue, FrameworkInternalDetector.ISSUE,
 * and says which lint API it was built against and who makes it.
 */
package com.pspdfkit.lint

import com.android.tools.lint.client.api.IssueRegistry
import com.android.tools.lint.client.api.Vendor
import com.android.tools.lint.detector.api.CURRENT_API
import com.android.tools.lint.detector.api.Issue
import com.pspdfkit.lint.checks.FrameworkInternalDetector

class PdfIssueRegistry : IssueRegistry() {
    override val issues: List<Issue> = listOf(FrameworkInternalDetector.ISSUE)

    override val api: Int = CURRENT_API

    override val vendor: Vendor = Vendor(vendorName = "PDF SDK", identifier = "com.pspdfkit")
}
