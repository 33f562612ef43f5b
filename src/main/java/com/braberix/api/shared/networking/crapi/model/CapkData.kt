/*
 * Holds one CAPK record's fields as strings and copies lists of these records into the
 * config-layer CapkData type.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

class CapkData() {
    /**
     * Pins the XML element name to exactly rId.
     */
    @JacksonXmlProperty(localName = "rId")
    var rId: String? = null
    var keyId: String? = null
    var hashInd: String? = null
    var arithInd: String? = null
    var modulLen: String? = null
    var modul: String? = null
    var exponentLen: String? = null
    var exponent: String? = null
    var expDate: String? = null
    var checksum: String? = null

    internal companion object {
        /**
         * Copies each record field by field into a new config object and keeps the order, so two
         * records passed in give two copies in the same order. A null list gives an empty list.
         */
        fun toCapkDatas(list: List<CapkData>?): List<com.braberix.api.shared.config.CapkData>{
           if (list == null) return emptyList()
              var list1 = mutableListOf<com.braberix.api.shared.config.CapkData>()
              for(data in list){
                  val data1 = com.braberix.api.shared.config.CapkData()
                  data1.rId = data.rId
                  data1.keyId =data.keyId
                  data1.hashInd = data.hashInd
                  data1.arithInd =data.arithInd
                  data1.modulLen = data.modulLen
                  data1.modul = data.modul
                  data1.exponentLen = data.exponentLen
                  data1.exponent = data.exponent
                  data1.expDate= data.expDate
                  data1.checksum = data.checksum
                  list1.add(data1)
              }
            return list1
        }
    }
}
