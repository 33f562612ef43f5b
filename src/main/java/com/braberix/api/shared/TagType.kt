package com.braberix.api.shared

 /**
  * Formats a tag field's data can take. The comments on each constant state the characters it
  * allows.
  */
 enum class TagType {
    /*
    * This value would not be configurable in tag manager
    * also all tag fields should be truncated final crop for numeric fields like PAN
    */
    NUMERIC,

    /*
	 * 4-bit BCD-encoded numeric data padded with zero
	 */
    BCD,

    /*
		 * Hex formatted data stream
		 */
    HEX,

    /*
		 * Any ASCII alpha character (uppercase and lowercase), dash and point
		 */
    ALPHA,

    /*
		 * Any ASCII alpha-numeric character (uppercase and lowercase, numbers, dash and point)
		 */
    ALPHANUMERIC

}
