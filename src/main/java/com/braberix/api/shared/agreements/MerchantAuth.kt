/*
 * Keeps a list of credentials in which no two share an acquirer. The add, set and addAll overrides
 * run Credential.validate on each input and check its acquirer against the list before calling
 * ArrayList. A rejected call therefore throws IllegalArgumentException and leaves the list
 * unchanged. Both constructors put their input through these same checked paths.
 */
package com.braberix.api.shared.agreements

class MerchantAuth(credentials: MutableList<Credential> = mutableListOf()) :
    ArrayList<Credential>() {
    constructor(credential: Credential) : this(mutableListOf()) {
        add(credential)
    }

    /**
     * This calls the overridden addAll, so the list given to the constructor is validated and
     * checked for repeated acquirers.
     */
    init {
        addAll(credentials)
    }

    override fun contains(credential: Credential) = super.contains(credential)

    override val size get() = super.size

    override fun indexOf(credential: Credential) = super.indexOf(credential)

    override fun lastIndexOf(credential: Credential) = super.lastIndexOf(credential)

    override fun remove(credential: Credential) = super.remove(credential)

    override fun removeAt(index: Int) = super.removeAt(index)

    override fun add(element: Credential): Boolean {
        element.validate()
        verify(element)

        return super.add(element)
    }

    override fun add(index: Int, element: Credential) {
        element.validate()
        verify(element)

        super.add(index, element)
    }

    override fun set(index: Int, element: Credential): Credential {
        element.validate()
        // The slot being replaced is skipped, so a credential can be swapped for another with the
        // same acquirer at the same index.
        if (indices.any { i -> i != index && this[i].acquirer == element.acquirer })
            throw IllegalArgumentException("Only one credential for the same acquirer is allowed.")

        return super.set(index, element)
    }

    override fun addAll(elements: Collection<Credential>): Boolean {
        elements.forEach { credential ->
            credential.validate()
            verify(credential)
        }
        // verify only compares against elements already in the list, so this catches two new
        // credentials in one batch that share an acquirer.
        if (elements.distinctBy { it.acquirer }.size != elements.size)
            throw IllegalArgumentException("Only one credential for the same acquirer is allowed.")

        return super.addAll(elements)
    }

    override fun addAll(index: Int, elements: Collection<Credential>): Boolean {
        elements.forEach { credential ->
            credential.validate()
            verify(credential)
        }
        if (elements.distinctBy { it.acquirer }.size != elements.size)
            throw IllegalArgumentException("Only one credential for the same acquirer is allowed.")

        return super.addAll(index, elements)
    }

    /**
     * A null acquirer counts as a key like any other, so two credentials that carry only an
     * external ID clash.
     */
    private fun verify(newCredential: Credential) {
        // We use the acquirer as unique key
        if (this.isNotEmpty() && this.any { existingCredential -> existingCredential.acquirer == newCredential.acquirer })
            throw IllegalArgumentException("Only one credential for the same acquirer is allowed.")
    }
}
