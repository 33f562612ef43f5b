/*
 * Bundles one common parameter set with templates and lists of contactless and contact-chip
 * entries, all created empty so none starts null. getDrlData merges the DRL entries of every
 * contactless item into one list.
 */
package com.braberix.api.shared.config.emv

import com.braberix.api.shared.Util
import com.braberix.api.shared.config.Template

/**
 * EMV 공통/컨택리스/접촉식 데이터의 통합 관리 클래스
 */
class EmvPackage {

    var text: String? = null
        get() {
            // Returns an empty string whenever Util.isNotBlank rejects the stored value, so a null
            // stored value is never returned.
            return if (Util.isNotBlank(field)) field else ""
        }

    var template: MutableList<Template> = ArrayList()

    var emvCommonData: EmvCommonData = EmvCommonData()
    var  emvCTLSData: MutableList<EmvCTLSData> = ArrayList()
    var  emvChipData: MutableList<EmvChipData> = ArrayList()

    // 각 DRL 항목에 소속 컨택리스 AID를 채운 뒤 모두 모아 반환
    fun getDrlData(): List<DrlData> {
        val drlDataList: ArrayList<DrlData> = ArrayList()

        for (cTLSData in this.emvCTLSData) {
            if (cTLSData.drlDataList.size > 0) {
                for (drlData in cTLSData.drlDataList) {
                    // This changes the shared DrlData objects in place, so the aid stays set on
                    // them after the call returns.
                    drlData.aid = cTLSData.aid
                }
                drlDataList.addAll(cTLSData.drlDataList)
            }
        }

        return drlDataList
    }
}
