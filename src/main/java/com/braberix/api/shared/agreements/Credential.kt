/*
 * Holds one merchant credential, either an external ID alone or an acquirer with MID, TID and MCC,
 * and maps it to and from JSON. Jackson ignores the typed acquirer and MCC fields and reads and
 * writes them as strings through paired methods; NON_EMPTY leaves empty values out of the output.
 * MID and TID are stored raw but read back cut to MAX_LENGTH characters, and equals, hashCode and
 * validate all work on the cut values.
 */
package com.braberix.api.shared.agreements

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.braberix.api.shared.MerchantCategoryCode

@JsonInclude(JsonInclude.Include.NON_EMPTY)
class Credential @JvmOverloads constructor(
    @JsonIgnore
    var acquirer: Acquirer? = null,
    private var rawMid: String? = null, // merchant identifier
    private var rawTid: String? = null,
    @JsonIgnore
    var mcc: MerchantCategoryCode? = null
) {
    constructor(externalId: String) : this() {
        this.externalId = externalId
    }

    @JsonProperty("acquirer")
    fun getAcquirerStr() = acquirer?.tag

    /**
     * A string that matches no tag, including a JSON null, becomes UNKNOWN, which validate then
     * rejects.
     */
    @JsonProperty("acquirer")
    fun setAcquirerStr(str: String?) {
        this@Credential.acquirer = Acquirer.parse(str)
    }

    /**
     * A stored 30-character MID reads back as its first 23 characters, while the stored value
     * stays whole.
     */
    var mid: String?
        get() = rawMid?.take(MAX_LENGTH)
        set(value) {
            rawMid = value
        }

    var tid: String?
        get() = rawTid?.take(MAX_LENGTH)
        set(value) {
            rawTid = value
        }

    /**
     * With no MCC this gives an empty string, which the presence checks below treat as absent and
     * NON_EMPTY leaves out of the JSON.
     */
    @JsonProperty("mcc")
    fun getMccSendableCode() = mcc?.mccode ?: ""

    @JsonProperty("mcc")
    fun setMccSendableCode(value: String) {
        mcc = MerchantCategoryCode.parse(value)
    }

    var externalId: String? = null

    companion object {
        const val MAX_LENGTH = 23
    }

    /**
     * Compares the cut MID and TID, so two credentials that differ only after the 23rd character
     * are equal.
     */
    override fun equals(other: Any?): Boolean = other is Credential &&
            acquirer == other.acquirer &&
            mid == other.mid &&
            tid == other.tid &&
            mcc == other.mcc &&
            externalId == other.externalId

    override fun hashCode(): Int {
        var result = acquirer?.hashCode() ?: 0
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (tid?.hashCode() ?: 0)
        result = 31 * result + (mcc?.hashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        return result
    }

    // Checks the combination of fields and throws IllegalArgumentException when it is not allowed.
    fun validate() {
        // The checks run in this order, so a credential with both an external ID and an unknown
        // acquirer reports the external ID rule.
        if (getExternalIdIsPresentAndSomeOther())
            throw IllegalArgumentException("If External ID is present, no other credential field is allowed.")

        if (getAcquirerIsPresentAndNoneOther())
            throw IllegalArgumentException("If Acquirer is present, at least one of 'tid', 'mid', 'mcc' should be present")

        if (acquirer == Acquirer.UNKNOWN)
            throw IllegalArgumentException("Error parsing the acquirer. Please check the documentation for the list of supported values.")

        if (mcc == MerchantCategoryCode.NO_MCC)
            throw IllegalArgumentException("Error parsing the MCC. Please check the documentation for the list of supported values.")

        if (mid?.isBlank() == true) throw IllegalArgumentException("If MID is present, it must have a value")

        if (tid?.isBlank() == true) throw IllegalArgumentException("If TID is present, it must have a value")

        if (externalId?.isBlank() == true) throw IllegalArgumentException("If ExternalId is present, it must have a value")
    }

    /**
     * Present means neither null nor blank, and the MCC counts through its string code, so a null
     * MCC is absent.
     */
    private fun getExternalIdIsPresentAndSomeOther() = !externalId.isNullOrBlank() &&
            arrayOf(mid, tid, getAcquirerStr(), getMccSendableCode()).any { !it.isNullOrBlank() }

    private fun getAcquirerIsPresentAndNoneOther(): Boolean {
        return !getAcquirerStr().isNullOrBlank() && arrayOf(mid, tid, getMccSendableCode())
            .all { it.isNullOrBlank() }
    }
}
