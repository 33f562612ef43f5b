/*
 * Lint handler that reports use of framework-internal targets from code whose package does not
 * start with com.pspdfkit. Each visitor gets a fully qualified name from its node (call target,
 * field owner, superclass and interfaces, import, cast type or variable type) and tests it with
 * isFrameworkInternalTarget. When the test passes, it reports FrameworkInternalDetector.ISSUE at
 * the node or a narrower element. If the package lookup in isCalledOutsideOfPspdfkit returns null,
 * the visitor returns without reporting. The visitors share only the JavaContext, so an import and
 * a call of the same class give separate reports.
 */
package com.pspdfkit.lint.checks

import com.android.tools.lint.client.api.UElementHandler
import com.android.tools.lint.detector.api.JavaContext
import com.intellij.lang.Language
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiJavaCodeReferenceElement
import com.intellij.psi.PsiQualifiedReferenceElement
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UImportStatement
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UTypeReferenceExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.java.JavaUTypeCastExpression

class FrameworkInternalUastHandler(private val context: JavaContext) : UElementHandler() {

    override fun visitCallExpression(node: UCallExpression) {
        // Calls whose target class getTargetClass can't find are skipped before the package
        // lookup.
        val classFqn = getTargetClass(node) ?: return
        val isPspdfTarget = classFqn.isFrameworkInternalTarget()
        // An unknown caller package stops the check here.
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return

        if (isPspdfTarget && isOutside) {
            context.report(
                FrameworkInternalDetector.ISSUE,
                node,
                context.getLocation(node),
                "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
            )
        }
    }

    override fun visitQualifiedReferenceExpression(node: UQualifiedReferenceExpression) {
        // Only plain name selectors are checked, as in Foo.BAR; a call selector such as foo.bar()
        // fails this cast and is left to visitCallExpression.
        val selector = node.selector as? USimpleNameReferenceExpression ?: return
        val field = selector.resolve() as? PsiField ?: return
        // The field's declaring class decides, not the type of the qualifier on the left.
        val classFqn = field.containingClass?.qualifiedName ?: return
        val isPspdfTarget = classFqn.isFrameworkInternalTarget()
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return

        if (isPspdfTarget && isOutside) {
            context.report(
                FrameworkInternalDetector.ISSUE,
                node,
                context.getLocation(node),
                "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
            )
        }
    }

    override fun visitClass(node: UClass) {
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return
        // A class whose superclass can't be resolved returns here, so its implements list is not
        // checked either.
        val classFqn = node.superClass?.qualifiedName ?: return
        val isPspdfTarget = classFqn.isFrameworkInternalTarget()

        // The report points at the last child of the extends list, or at the whole class when
        // there is none.
        if (isOutside && isPspdfTarget) {
            // Report superclass (extends)
            context.report(
                FrameworkInternalDetector.ISSUE,
                node,
                context.getLocation(node.extendsList?.lastChild ?: node),
                "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
            )
        }

        // Report any implementation parts (implements)
        node.implementsList?.children?.filterIsInstance<PsiQualifiedReferenceElement>()?.forEach {
            // return@forEach skips only this interface, like continue, when it doesn't resolve to
            // a named class.
            val implClass = it.resolve() as? PsiClass ?: return@forEach
            val implClassFqn = implClass.qualifiedName ?: return@forEach

            // Each internal interface is reported on its own reference in the implements list.
            if (implClassFqn.isFrameworkInternalTarget() && isOutside) {
                context.report(
                    FrameworkInternalDetector.ISSUE,
                    node,
                    context.getLocation(it),
                    "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
                )
            }
        }
    }

    override fun visitImportStatement(node: UImportStatement) {
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return
        // Imports whose reference isn't a Java code reference element, or has no qualified name,
        // are skipped.
        val importPsiClass = node.importReference?.javaPsi?.reference as? PsiJavaCodeReferenceElement ?: return
        val importFqn = importPsiClass.qualifiedName ?: return
        val isPspdfTarget = importFqn.isFrameworkInternalTarget()

        if (isOutside && isPspdfTarget) {
            context.report(
                FrameworkInternalDetector.ISSUE,
                node,
                context.getLocation(node),
                "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
            )
        }
    }

    override fun visitTypeReferenceExpression(node: UTypeReferenceExpression) {
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return

        // Only a type used directly in a Java cast, such as (InternalType) obj, is checked here;
        // declared types are handled in visitDeclaration.
        if (node.uastParent !is JavaUTypeCastExpression) {
            return
        }

        // canonicalText can include type arguments, e.g. com.example.Box<java.lang.String>, and is
        // tested as is.
        val typeFqn = node.type.canonicalText
        val isPspdfTarget = typeFqn.isFrameworkInternalTarget()

        if (isOutside && isPspdfTarget) {
            context.report(
                FrameworkInternalDetector.ISSUE,
                node,
                context.getLocation(node),
                "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
            )
        }
    }

    override fun visitDeclaration(node: UDeclaration) {
        val isOutside = node.isCalledOutsideOfPspdfkit() ?: return

        // Only variables such as fields, locals and parameters are checked; other declarations
        // pass through.
        if (node is UVariable) {
            val typeFqn = node.type.canonicalText
            val isPspdfTarget = typeFqn.isFrameworkInternalTarget()

            if (isOutside && isPspdfTarget) {
                // Kotlin variables are reported on the whole declaration, Java ones on their type element.
                if (node.language == Language.findLanguageByID("kotlin")) {
                    context.report(
                        FrameworkInternalDetector.ISSUE,
                        node as UElement,
                        context.getLocation(node as UElement),
                        "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
                    )
                } else {
                    // Without a type element, the location falls back to the whole declaration.
                    context.report(
                        FrameworkInternalDetector.ISSUE,
                        node.typeElement,
                        context.getLocation(node.typeElement ?: node),
                        "Usage of private PSPDFKit APIs is not supported and will lead to build errors and unexpected runtime behavior."
                    )
                }
            }
        }
    }

    /**
     * Returns null when the element's package can't be resolved, true when it doesn't start with
     * com.pspdfkit, false otherwise.
     */
    private fun UElement.isCalledOutsideOfPspdfkit(): Boolean? {
        val pkg = context.evaluator.getPackage(this)?.qualifiedName ?: return null
        // A plain prefix test: com.example.app gives true, while com.pspdfkit.ui and
        // com.pspdfkitdemo both give false.
        return !pkg.startsWith("com.pspdfkit")
    }
}
