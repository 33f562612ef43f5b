/*
 * Picks the tag reader for a card brand: generateInstance maps each CardBrand constant to a newly
 * constructed getter, so every call returns a fresh object that callers see only as a
 * TlvTagGetter.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

class TlvTagGetterFactory {

    companion object {
        fun generateInstance(cardBrand: CardBrand): TlvTagGetter {
            // The when has no else branch, so adding a CardBrand constant without a matching
            // branch here stops the build.
            return when (cardBrand) {
                CardBrand.MCCtlss -> TlvTagMcCtlssGetter()
                CardBrand.MCMag -> TlvTagMcMagCtlssGetter()
                CardBrand.PayWave -> TlvTagVtsGetter()
                CardBrand.AECtlss -> TlvTagAECtlssGetter()
                CardBrand.AEMag -> TlvTagAEMagGetter()
                CardBrand.DPAS -> TlvTagDPasGetter()
                CardBrand.PBOCCtlss -> TlvTagPBocCtlssGetter()
                CardBrand.PBOCMag -> TlvTagPbocMagGetter()
                CardBrand.JCBCtlss -> TlvTagJCBCtlssGetter()
                CardBrand.JCBMag -> TlvTagJCBMagGetter()
                CardBrand.Pure -> TlvTagPureGetter()
                CardBrand.Flash -> TlvTagFlashGetter()
                CardBrand.PaxChip -> TlvTagChipGetter()
            }
        }
    }


    enum class CardBrand() {
        MCCtlss,
        MCMag,
        PayWave,
        AECtlss,
        AEMag,
        DPAS,
        PBOCCtlss,
        PBOCMag,
        JCBCtlss,
        JCBMag,
        Pure,
        Flash,
        PaxChip
    }
}
