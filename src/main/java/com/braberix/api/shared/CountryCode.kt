/*
 * Maps countries to their names and three kinds of ISO 3166 code, and turns codes received as
 * numbers, numeric strings or raw bytes back into entries. Each entry carries its display title,
 * two-letter code, three-letter code and numeric code as fixed constructor values. The companion's
 * parse overloads search the entry list linearly. The numeric-string overload first filters null
 * and blank input and then delegates to the Int overload, while the byte-array overload decodes
 * text and matches the three-letter code. None of the lookups returns null: input that matches no
 * country resolves to the Unknown entry, though a non-numeric string makes the conversion throw.
 */
package com.braberix.api.shared

import kotlin.jvm.JvmStatic

/**
 * List of ISO 3166 countries.
 *
 * @property title the name of the country
 * @property alpha2 the 2 alpha characters code
 * @property alpha3 the 3 alpha characters code
 * @property code the numeric 3 digits code
 */
enum class CountryCode(

    val title: String,
    val alpha2: String,
    val alpha3: String,
    val code: Int

) {

    /**
     * Entries are listed by title, not by numeric code, so declaration order and ordinal say
     * nothing about the code: Anguilla (660) is declared just before Antarctica (10). Lookups
     * match on the code fields, so a new entry may go anywhere in the list. A numeric or
     * three-letter code repeated across entries would make parse return whichever of them is
     * declared first.
     */
    AFG("Afghanistan", "AF", "AFG", 4),
    ALB("Albania", "AL", "ALB", 8),
    DZA("Algeria", "DZ", "DZA", 12),
    ASM("American Samoa", "AS", "ASM", 16),
    AND("Andorra", "AD", "AND", 20),
    AGO("Angola", "AO", "AGO", 24),
    AIA("Anguilla", "AI", "AIA", 660),
    ATA("Antarctica", "AQ", "ATA", 10),
    ATG("Antigua and Barbuda", "AG", "ATG", 28),
    ARG("Argentina", "AR", "ARG", 32),
    ARM("Armenia", "AM", "ARM", 51),
    ABW("Aruba", "AW", "ABW", 533),
    AUS("Australia", "AU", "AUS", 36),
    AUT("Austria", "AT", "AUT", 40),
    AZE("Azerbaijan", "AZ", "AZE", 31),
    BHS("Bahamas (the)", "BS", "BHS", 44),
    BHR("Bahrain", "BH", "BHR", 48),
    BGD("Bangladesh", "BD", "BGD", 50),
    BRB("Barbados", "BB", "BRB", 52),
    BLR("Belarus", "BY", "BLR", 112),
    BEL("Belgium", "BE", "BEL", 56),
    BLZ("Belize", "BZ", "BLZ", 84),
    BEN("Benin", "BJ", "BEN", 204),
    BMU("Bermuda", "BM", "BMU", 60),
    BTN("Bhutan", "BT", "BTN", 64),
    BOL("Bolivia (Plurinational State of)", "BO", "BOL", 68),
    BES("Bonaire, Sint Eustatius and Saba", "BQ", "BES", 535),
    BIH("Bosnia and Herzegovina", "BA", "BIH", 70),
    BWA("Botswana", "BW", "BWA", 72),
    BVT("Bouvet Island", "BV", "BVT", 74),
    BRA("Brazil", "BR", "BRA", 76),
    IOT("British Indian Ocean Territory (the)", "IO", "IOT", 86),
    BRN("Brunei Darussalam", "BN", "BRN", 96),
    BGR("Bulgaria", "BG", "BGR", 100),
    BFA("Burkina Faso", "BF", "BFA", 854),
    BDI("Burundi", "BI", "BDI", 108),
    CPV("Cabo Verde", "CV", "CPV", 132),
    KHM("Cambodia", "KH", "KHM", 116),
    CMR("Cameroon", "CM", "CMR", 120),
    CAN("Canada", "CA", "CAN", 124),
    /**
     * The two-letter code cannot be derived from the three-letter one or from the entry name: the
     * Cayman Islands are KY in one column and CYM in the other, so each column is stated
     * explicitly for every entry.
     */
    CYM("Cayman Islands (the)", "KY", "CYM", 136),
    CAF("Central African Republic (the)", "CF", "CAF", 140),
    TCD("Chad", "TD", "TCD", 148),
    CHL("Chile", "CL", "CHL", 152),
    CHN("China", "CN", "CHN", 156),
    CXR("Christmas Island", "CX", "CXR", 162),
    CCK("Cocos (Keeling) Islands (the)", "CC", "CCK", 166),
    COL("Colombia", "CO", "COL", 170),
    COM("Comoros (the)", "KM", "COM", 174),
    /**
     * Title order puts the Democratic Republic of the Congo (180) ahead of the Congo (178); each
     * numeric code stays tied to its own entry, not to its position.
     */
    COD("Congo (the Democratic Republic of the)", "CD", "COD", 180),
    COG("Congo (the)", "CG", "COG", 178),
    COK("Cook Islands (the)", "CK", "COK", 184),
    CRI("Costa Rica", "CR", "CRI", 188),
    HRV("Croatia", "HR", "HRV", 191),
    CUB("Cuba", "CU", "CUB", 192),
    CUW("Curaçao", "CW", "CUW", 531),
    CYP("Cyprus", "CY", "CYP", 196),
    CZE("Czechia", "CZ", "CZE", 203),
    CIV("Côte d'Ivoire", "CI", "CIV", 384),
    DNK("Denmark", "DK", "DNK", 208),
    DJI("Djibouti", "DJ", "DJI", 262),
    DMA("Dominica", "DM", "DMA", 212),
    DOM("Dominican Republic (the)", "DO", "DOM", 214),
    ECU("Ecuador", "EC", "ECU", 218),
    EGY("Egypt", "EG", "EGY", 818),
    SLV("El Salvador", "SV", "SLV", 222),
    GNQ("Equatorial Guinea", "GQ", "GNQ", 226),
    ERI("Eritrea", "ER", "ERI", 232),
    EST("Estonia", "EE", "EST", 233),
    SWZ("Eswatini", "SZ", "SWZ", 748),
    ETH("Ethiopia", "ET", "ETH", 231),
    FLK("Falkland Islands (the) [Malvinas]", "FK", "FLK", 238),
    FRO("Faroe Islands (the)", "FO", "FRO", 234),
    FJI("Fiji", "FJ", "FJI", 242),
    FIN("Finland", "FI", "FIN", 246),
    FRA("France", "FR", "FRA", 250),
    GUF("French Guiana", "GF", "GUF", 254),
    PYF("French Polynesia", "PF", "PYF", 258),
    ATF("French Southern Territories (the)", "TF", "ATF", 260),
    GAB("Gabon", "GA", "GAB", 266),
    GMB("Gambia (the)", "GM", "GMB", 270),
    GEO("Georgia", "GE", "GEO", 268),
    DEU("Germany", "DE", "DEU", 276),
    GHA("Ghana", "GH", "GHA", 288),
    GIB("Gibraltar", "GI", "GIB", 292),
    GRC("Greece", "GR", "GRC", 300),
    GRL("Greenland", "GL", "GRL", 304),
    GRD("Grenada", "GD", "GRD", 308),
    GLP("Guadeloupe", "GP", "GLP", 312),
    GUM("Guam", "GU", "GUM", 316),
    GTM("Guatemala", "GT", "GTM", 320),
    GGY("Guernsey", "GG", "GGY", 831),
    GIN("Guinea", "GN", "GIN", 324),
    GNB("Guinea-Bissau", "GW", "GNB", 624),
    GUY("Guyana", "GY", "GUY", 328),
    HTI("Haiti", "HT", "HTI", 332),
    HMD("Heard Island and McDonald Islands", "HM", "HMD", 334),
    VAT("Holy See (the)", "VA", "VAT", 336),
    HND("Honduras", "HN", "HND", 340),
    HKG("Hong Kong", "HK", "HKG", 344),
    HUN("Hungary", "HU", "HUN", 348),
    ISL("Iceland", "IS", "ISL", 352),
    IND("India", "IN", "IND", 356),
    IDN("Indonesia", "ID", "IDN", 360),
    IRN("Iran (Islamic Republic of)", "IR", "IRN", 364),
    IRQ("Iraq", "IQ", "IRQ", 368),
    IRL("Ireland", "IE", "IRL", 372),
    IMN("Isle of Man", "IM", "IMN", 833),
    ISR("Israel", "IL", "ISR", 376),
    ITA("Italy", "IT", "ITA", 380),
    JAM("Jamaica", "JM", "JAM", 388),
    JPN("Japan", "JP", "JPN", 392),
    JEY("Jersey", "JE", "JEY", 832),
    JOR("Jordan", "JO", "JOR", 400),
    KAZ("Kazakhstan", "KZ", "KAZ", 398),
    KEN("Kenya", "KE", "KEN", 404),
    KIR("Kiribati", "KI", "KIR", 296),
    PRK("Korea (the Democratic People's Republic of)", "KP", "PRK", 408),
    KOR("Korea (the Republic of)", "KR", "KOR", 410),
    KWT("Kuwait", "KW", "KWT", 414),
    KGZ("Kyrgyzstan", "KG", "KGZ", 417),
    LAO("Lao People's Democratic Republic (the)", "LA", "LAO", 418),
    LVA("Latvia", "LV", "LVA", 428),
    LBN("Lebanon", "LB", "LBN", 422),
    LSO("Lesotho", "LS", "LSO", 426),
    LBR("Liberia", "LR", "LBR", 430),
    LBY("Libya", "LY", "LBY", 434),
    LIE("Liechtenstein", "LI", "LIE", 438),
    LTU("Lithuania", "LT", "LTU", 440),
    LUX("Luxembourg", "LU", "LUX", 442),
    MAC("Macao", "MO", "MAC", 446),
    MDG("Madagascar", "MG", "MDG", 450),
    MWI("Malawi", "MW", "MWI", 454),
    MYS("Malaysia", "MY", "MYS", 458),
    MDV("Maldives", "MV", "MDV", 462),
    MLI("Mali", "ML", "MLI", 466),
    MLT("Malta", "MT", "MLT", 470),
    MHL("Marshall Islands (the)", "MH", "MHL", 584),
    MTQ("Martinique", "MQ", "MTQ", 474),
    MRT("Mauritania", "MR", "MRT", 478),
    MUS("Mauritius", "MU", "MUS", 480),
    MYT("Mayotte", "YT", "MYT", 175),
    MEX("Mexico", "MX", "MEX", 484),
    FSM("Micronesia (Federated States of)", "FM", "FSM", 583),
    MDA("Moldova (the Republic of)", "MD", "MDA", 498),
    MCO("Monaco", "MC", "MCO", 492),
    MNG("Mongolia", "MN", "MNG", 496),
    MNE("Montenegro", "ME", "MNE", 499),
    MSR("Montserrat", "MS", "MSR", 500),
    MAR("Morocco", "MA", "MAR", 504),
    MOZ("Mozambique", "MZ", "MOZ", 508),
    MMR("Myanmar", "MM", "MMR", 104),
    NAM("Namibia", "NA", "NAM", 516),
    NRU("Nauru", "NR", "NRU", 520),
    NPL("Nepal", "NP", "NPL", 524),
    NLD("Netherlands (the)", "NL", "NLD", 528),
    NCL("New Caledonia", "NC", "NCL", 540),
    NZL("New Zealand", "NZ", "NZL", 554),
    NIC("Nicaragua", "NI", "NIC", 558),
    NER("Niger (the)", "NE", "NER", 562),
    NGA("Nigeria", "NG", "NGA", 566),
    NIU("Niue", "NU", "NIU", 570),
    NFK("Norfolk Island", "NF", "NFK", 574),
    MNP("Northern Mariana Islands (the)", "MP", "MNP", 580),
    NOR("Norway", "NO", "NOR", 578),
    OMN("Oman", "OM", "OMN", 512),
    PAK("Pakistan", "PK", "PAK", 586),
    PLW("Palau", "PW", "PLW", 585),
    PSE("Palestine, State of", "PS", "PSE", 275),
    PAN("Panama", "PA", "PAN", 591),
    PNG("Papua New Guinea", "PG", "PNG", 598),
    PRY("Paraguay", "PY", "PRY", 600),
    PER("Peru", "PE", "PER", 604),
    PHL("Philippines (the)", "PH", "PHL", 608),
    PCN("Pitcairn", "PN", "PCN", 612),
    POL("Poland", "PL", "POL", 616),
    PRT("Portugal", "PT", "PRT", 620),
    PRI("Puerto Rico", "PR", "PRI", 630),
    QAT("Qatar", "QA", "QAT", 634),
    MKD("Republic of North Macedonia", "MK", "MKD", 807),
    ROU("Romania", "RO", "ROU", 642),
    RUS("Russian Federation (the)", "RU", "RUS", 643),
    RWA("Rwanda", "RW", "RWA", 646),
    REU("Réunion", "RE", "REU", 638),
    BLM("Saint Barthélemy", "BL", "BLM", 652),
    SHN("Saint Helena, Ascension and Tristan da Cunha", "SH", "SHN", 654),
    KNA("Saint Kitts and Nevis", "KN", "KNA", 659),
    LCA("Saint Lucia", "LC", "LCA", 662),
    MAF("Saint Martin (French part)", "MF", "MAF", 663),
    SPM("Saint Pierre and Miquelon", "PM", "SPM", 666),
    VCT("Saint Vincent and the Grenadines", "VC", "VCT", 670),
    WSM("Samoa", "WS", "WSM", 882),
    SMR("San Marino", "SM", "SMR", 674),
    STP("Sao Tome and Principe", "ST", "STP", 678),
    SAU("Saudi Arabia", "SA", "SAU", 682),
    SEN("Senegal", "SN", "SEN", 686),
    SRB("Serbia", "RS", "SRB", 688),
    SYC("Seychelles", "SC", "SYC", 690),
    SLE("Sierra Leone", "SL", "SLE", 694),
    SGP("Singapore", "SG", "SGP", 702),
    SXM("Sint Maarten (Dutch part)", "SX", "SXM", 534),
    SVK("Slovakia", "SK", "SVK", 703),
    SVN("Slovenia", "SI", "SVN", 705),
    SLB("Solomon Islands", "SB", "SLB", 90),
    SOM("Somalia", "SO", "SOM", 706),
    ZAF("South Africa", "ZA", "ZAF", 710),
    SGS("South Georgia and the South Sandwich Islands", "GS", "SGS", 239),
    SSD("South Sudan", "SS", "SSD", 728),
    ESP("Spain", "ES", "ESP", 724),
    LKA("Sri Lanka", "LK", "LKA", 144),
    SDN("Sudan (the)", "SD", "SDN", 729),
    SUR("Suriname", "SR", "SUR", 740),
    SJM("Svalbard and Jan Mayen", "SJ", "SJM", 744),
    SWE("Sweden", "SE", "SWE", 752),
    CHE("Switzerland", "CH", "CHE", 756),
    SYR("Syrian Arab Republic", "SY", "SYR", 760),
    TWN("Taiwan (Province of China)", "TW", "TWN", 158),
    TJK("Tajikistan", "TJ", "TJK", 762),
    TZA("Tanzania, United Republic of", "TZ", "TZA", 834),
    THA("Thailand", "TH", "THA", 764),
    TLS("Timor-Leste", "TL", "TLS", 626),
    TGO("Togo", "TG", "TGO", 768),
    TKL("Tokelau", "TK", "TKL", 772),
    TON("Tonga", "TO", "TON", 776),
    TTO("Trinidad and Tobago", "TT", "TTO", 780),
    TUN("Tunisia", "TN", "TUN", 788),
    TUR("Turkey", "TR", "TUR", 792),
    TKM("Turkmenistan", "TM", "TKM", 795),
    TCA("Turks and Caicos Islands (the)", "TC", "TCA", 796),
    TUV("Tuvalu", "TV", "TUV", 798),
    UGA("Uganda", "UG", "UGA", 800),
    UKR("Ukraine", "UA", "UKR", 804),
    ARE("United Arab Emirates (the)", "AE", "ARE", 784),
    GBR("United Kingdom of Great Britain and Northern Ireland (the)", "GB", "GBR", 826),
    UMI("United States Minor Outlying Islands (the)", "UM", "UMI", 581),
    USA("United States of America (the)", "US", "USA", 840),
    URY("Uruguay", "UY", "URY", 858),
    UZB("Uzbekistan", "UZ", "UZB", 860),
    VUT("Vanuatu", "VU", "VUT", 548),
    VEN("Venezuela (Bolivarian Republic of)", "VE", "VEN", 862),
    VNM("Viet Nam", "VN", "VNM", 704),
    VGB("Virgin Islands (British)", "VG", "VGB", 92),
    VIR("Virgin Islands (U.S.)", "VI", "VIR", 850),
    WLF("Wallis and Futuna", "WF", "WLF", 876),
    ESH("Western Sahara", "EH", "ESH", 732),
    YEM("Yemen", "YE", "YEM", 887),
    ZMB("Zambia", "ZM", "ZMB", 894),
    ZWE("Zimbabwe", "ZW", "ZWE", 716),
    /**
     * Titles starting with accented letters sort after Z, so Åland Islands comes after Zimbabwe,
     * just as Côte d'Ivoire follows Czechia and Réunion follows Rwanda.
     */
    ALA("Åland Islands", "AX", "ALA", 248),
    /**
     * Sentinel returned by every parse overload when nothing matches, in place of null. Its code
     * is 0, which no country entry uses, so parse(0) lands here by matching this entry directly
     * rather than through the fallback. Callers should compare results against Unknown rather than
     * check for null.
     */
    Unknown("", "", "", 0);

    companion object {

        /**
         * Returns the [CountryCode] identified by the given numeric code.
         *
         * @param code the numeric code that identifies the [CountryCode]
         *
         * @return an [CountryCode]
         */
        @JvmStatic
        fun parse(code: Int): CountryCode =
            values().firstOrNull { it.code == code } ?: Unknown

        /**
         * Returns the [CountryCode] identified by the given numeric code.
         *
         * @param code the numeric code that identifies the [CountryCode]
         *
         * @return an [CountryCode]
         */
        @JvmStatic
        fun parse(code: String?): CountryCode =
            if (code == null || Util.isBlank(code)) {
                // Null, and any text that Util.isBlank reports as blank, stops here before toInt,
                // so such input yields Unknown instead of an exception.
                Unknown
            } else {
                // toInt follows Integer.parseInt rules: "004" becomes 4 and resolves to
                // Afghanistan, and "999" parses but matches no entry, giving Unknown. Text that is
                // not a plain integer, such as "US" or " 4" with a leading space, throws
                // NumberFormatException to the caller rather than returning Unknown.
                parse(code.toInt())
            }

        /**
         * Returns the [CountryCode] identified by the given 3 alpha characters code.
         *
         * @param code the 3 alpha characters code
         *
         * @return an [CountryCode]
         */
        @JvmStatic
        fun parse(code: ByteArray?): CountryCode =
            if (code == null) {
                // A null array resolves to Unknown without any decoding.
                Unknown
            } else {
                // Bytes are decoded as UTF-8. Malformed sequences become replacement characters
                // instead of throwing, so such input simply fails to match on the next line.
                val alpha3 = code.toString(Charsets.UTF_8)
                // Matching is exact and case-sensitive on the three-letter code only. The bytes of
                // "FRA" give France, while "fra", the two-letter "FR", or "FRA" followed by
                // padding bytes all give Unknown.
                values().firstOrNull { it.alpha3 == alpha3 } ?: Unknown
            }
    }
}
