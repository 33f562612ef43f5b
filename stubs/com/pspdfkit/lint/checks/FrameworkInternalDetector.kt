/*
 * Stand-in for the PDF SDK's lint detector of framework-internal API uses (the SDK's lint checks
 * are not served by any registry): its issue, the UAST element types it visits, and the
 * FrameworkInternalUastHandler it hands each file to, with the two helpers that handler calls: a
 * call's target class, and whether a qualified name lies in com.pspdfkit.internal or below it.
 */
package com.pspdfkit.lint.checks

import com.android.tools.lint.client.api.UElementHandler
import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.SourceCodeScanner
import com.intellij.psi.PsiClass
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UImportStatement
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UTypeReferenceExpression

class FrameworkInternalDetector : Detector(), SourceCodeScanner {
    override fun getApplicableUastTypes(): List<Class<out UElement>> =
        listOf(
            UCallExpression::class.java,
            UQualifiedReferenceExpression::class.java,
            UClass::class.java,
            UImportStatement::class.java,
            UTypeReferenceExpression::class.java,
            UDeclaration::class.java
        )

    override fun createUastHandler(context: JavaContext): UElementHandler = FrameworkInternalUastHandler(context)

    companion object {
        @JvmField
        val ISSUE: Issue =
            Issue.create(
                id = "pspdfkit-internal",
                briefDescription = "Use of framework-internal API",
                explanation = "Classes in com.pspdfkit.internal are private to the framework and may change or go away without notice.",
                category = Category.CORRECTNESS,
                priority = 6,
                severity = Severity.ERROR,
                implementation = Implementation(FrameworkInternalDetector::class.java, Scope.JAVA_FILE_SCOPE)
            )
    }
}

/** Whether this qualified class or type name lies in com.pspdfkit.internal or below it. */
internal fun String.isFrameworkInternalTarget(): Boolean = startsWith("com.pspdfkit.internal.")

/**
 * The qualified name of the class whose method or constructor the call invokes; a constructor that
 * the class does not declare resolves through the class reference. Null when nothing resolves.
 */
internal fun getTargetClass(node: UCallExpression): String? =
    node.resolve()?.containingClass?.qualifiedName
        ?: (node.classReference?.resolve() as? PsiClass)?.qualifiedName
