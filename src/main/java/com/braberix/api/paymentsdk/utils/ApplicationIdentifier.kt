/*
 * Maps application identifier strings, written as uppercase hex text, to a card brand plus
 * descriptive vendor and application names, and works out which brands the stored configuration
 * can accept. Each enum entry pairs one aid string with a CardBrands value. getCardBrandFromAid
 * scans the entries in declaration order for an exact string match and falls back to
 * CardBrands.OTHER. getSupportedCardBrands reads the contactless and chip lists from Persistence,
 * resolves each aid through that same lookup, and returns the distinct brands. The enum holds no
 * mutable state, so results depend only on the table and on what Persistence returns at call time.
 */
package com.braberix.api.paymentsdk.utils

import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.CardBrands

/**
 * The entries below pass companion constants such as VisaInternational as constructor arguments,
 * even though the companion is initialized after the entries. Because those constants are const
 * vals, the compiler inlines their string values into each call site, so every entry receives the
 * actual text. The annotation silences the warnings the compiler raises about this ordering.
 */
@Suppress("UNINITIALIZED_ENUM_COMPANION", "UNINITIALIZED_VARIABLE")
enum class ApplicationIdentifier(val aid: String, val cardBrand: CardBrands, val vendor: String, val appName: String) {
    /**
     * Entry names are the aid with an AID_ prefix, but lookups compare only the aid field.
     * Renaming an entry changes nothing at runtime, while editing its first argument changes which
     * input it matches. These first two entries carry CardBrands.VISA, so getCardBrandFromAid
     * returns VISA for either string.
     */
    AID_315041592E5359532E4444463031("315041592E5359532E4444463031", CardBrands.VISA, VisaInternational, "Visa Payment System Environment – PSE (1PAY.SYS.DDF01)"),
    AID_325041592E5359532E4444463031("325041592E5359532E4444463031", CardBrands.VISA, VisaInternational, "Visa Proximity Payment System Environment – PPSE (2PAY.SYS.DDF01)"),
    /**
     * A configured aid that maps to an OTHER entry adds nothing distinctive to
     * getSupportedCardBrands: it yields OTHER, exactly as an aid missing from the table would.
     */
    AID_44464D46412E44466172653234313031("44464D46412E44466172653234313031", CardBrands.OTHER, "DeviceFidelity", "DeviceFidelity In2Pay DFare applet"),
    AID_A00000000101("A00000000101", CardBrands.OTHER, "PBS Danmønt A/S", "MUSCLE Card Applet"),
    /**
     * Vendor and appName are only stored with each entry; neither is read by the two lookups in
     * the companion, so only aid and cardBrand affect results.
     */
    AID_A000000003000000("A000000003000000", CardBrands.VISA, VisaInternational, "(VISA) Card Manager"),
    AID_A00000000300037561("A00000000300037561", CardBrands.VISA, VisaInternational, "Bonuscard"),
    AID_A00000000305076010("A00000000305076010", CardBrands.VISA, VisaInternational, "VISA ELO Credit"),
    /**
     * For example, getCardBrandFromAid("A0000000031010") returns VISA from this entry, while
     * "A000000003101001" matches only its own entry. Matching compares whole strings, so a shorter
     * aid is never treated as a prefix of a longer one.
     */
    AID_A0000000031010("A0000000031010", CardBrands.VISA, VisaInternational, "VISA Debit/Credit (Classic)"),
    AID_A000000003101001("A000000003101001", CardBrands.VISA, VisaInternational, "VISA Credit"),
    AID_A000000003101002("A000000003101002", CardBrands.VISA, VisaInternational, "VISA Debit"),
    AID_A0000000032010("A0000000032010", CardBrands.VISA, VisaInternational, "VISA Electron"),
    AID_A0000000032020("A0000000032020", CardBrands.VISA, VisaInternational, "VISA"),
    AID_A0000000033010("A0000000033010", CardBrands.VISA, VisaInternational, "VISA Interlink"),
    AID_A0000000034010("A0000000034010", CardBrands.VISA, VisaInternational, "VISA Specific"),
    AID_A0000000035010("A0000000035010", CardBrands.VISA, VisaInternational, "VISA Specific"),
    /**
     * Entries whose appName describes a security domain or card manager still carry a payment
     * brand here, so a configured aid equal to one of them counts as that brand in
     * getSupportedCardBrands.
     */
    AID_A000000003534441("A000000003534441", CardBrands.VISA, VisaInternational, "Schlumberger Security Domain"),
    AID_A0000000035350("A0000000035350", CardBrands.VISA, VisaInternational, "Security Domain"),
    AID_A000000003535041("A000000003535041", CardBrands.VISA, VisaInternational, "Security Domain"),
    AID_A0000000036010("A0000000036010", CardBrands.VISA, VisaInternational, "Domestic Visa Cash Stored Value"),
    AID_A0000000036020("A0000000036020", CardBrands.VISA, VisaInternational, "International Visa Cash Stored Value"),
    AID_A0000000038002("A0000000038002", CardBrands.VISA, VisaInternational, "VISA Auth, VisaRemAuthen EMV-CAP (DPA)"),
    AID_A0000000038010("A0000000038010", CardBrands.VISA, VisaInternational, "VISA Plus"),
    AID_A0000000039010("A0000000039010", CardBrands.VISA, VisaInternational, "VISA Loyalty"),
    AID_A000000003999910("A000000003999910", CardBrands.VISA, VisaInternational, "VISA Proprietary ATM"),

    /**
     * The entries sharing MastercardInternational as vendor do not all share one brand. Most map
     * to MASTERCARD, but the two Maestro entries below map to MAESTRO, so cardBrand, not vendor,
     * decides every result.
     */
    AID_A0000000040000("A0000000040000", CardBrands.MASTERCARD, MastercardInternational, "MasterCard Card Manager"),
    AID_A00000000401("A00000000401", CardBrands.MASTERCARD, MastercardInternational, "MasterCard PayPass"),
    AID_A0000000041010("A0000000041010", CardBrands.MASTERCARD, MastercardInternational, "MasterCard Credit/Debit (Global)"),
    AID_A00000000410101213("A00000000410101213", CardBrands.MASTERCARD, MastercardInternational, "MasterCard Credit"),
    AID_A00000000410101215("A00000000410101215", CardBrands.MASTERCARD, MastercardInternational, "MasterCard Credit"),
    AID_A0000000041010BB5449435301("A0000000041010BB5449435301", CardBrands.MASTERCARD, MastercardInternational, "[UNKNOWN]"),
    /**
     * MasterCardSpecific is a companion const, inlined here like the other shared vendor and name
     * strings.
     */
    AID_A0000000042010("A0000000042010", CardBrands.MASTERCARD, MastercardInternational, MasterCardSpecific),
    AID_A0000000042203("A0000000042203", CardBrands.MASTERCARD, MastercardInternational, MasterCardSpecific),
    AID_A0000000043010("A0000000043010", CardBrands.MASTERCARD, MastercardInternational, MasterCardSpecific),
    AID_A0000000043060("A0000000043060", CardBrands.MAESTRO, MastercardInternational, "Maestro (Debit)"),
    AID_A000000004306001("A000000004306001", CardBrands.MAESTRO, MastercardInternational, "Maestro (Debit)"),
    AID_A0000000044010("A0000000044010", CardBrands.MASTERCARD, MastercardInternational, MasterCardSpecific),
    AID_A0000000045010("A0000000045010", CardBrands.MASTERCARD, MastercardInternational, MasterCardSpecific),
    /**
     * Every entry in this block maps to MASTERCARD, whatever its appName says;
     * getCardBrandFromAid("A0000000046000") returns MASTERCARD.
     */
    AID_A0000000045555("A0000000045555", CardBrands.MASTERCARD, MastercardInternational, "APDULogger"),
    AID_A0000000046000("A0000000046000", CardBrands.MASTERCARD, MastercardInternational, "Cirrus"),
    AID_A0000000048002("A0000000048002", CardBrands.MASTERCARD, MastercardInternational, "SecureCode Auth EMV-CAP"),
    AID_A0000000049999("A0000000049999", CardBrands.MASTERCARD, MastercardInternational, "MasterCard PayPass??"),

    /**
     * These two entries share a vendor but differ in brand: the first yields MAESTRO and the
     * second OTHER.
     */
    AID_A0000000050001("A0000000050001",CardBrands.MAESTRO, "Switch Card Services Ltd.", "Maestro UK"),
    AID_A0000000050002("A0000000050002",CardBrands.OTHER, "Switch Card Services Ltd.", "Solo"),

    AID_A0000000090001FF44FF1289("A0000000090001FF44FF1289", CardBrands.OTHER, "ETSI", "Orange"),
    /**
     * MAESTRO results also come from entries outside the MastercardInternational group; this one
     * maps to MAESTRO under a different vendor.
     */
    AID_A0000000101030("A0000000101030", CardBrands.MAESTRO, "Europay International", "Maestro-CH"),

    /**
     * Four entries from one vendor, with aids of different lengths, all map to OTHER. Each string
     * matches only itself.
     */
    AID_A00000001800("A00000001800", CardBrands.OTHER, "GEMPLUS", "Gemplus ?"),
    AID_A0000000181001("A0000000181001", CardBrands.OTHER, "GEMPLUS", "com.gemplus.javacard.util packages"),
    AID_A000000018434D("A000000018434D", CardBrands.OTHER, "GEMPLUS", "Gemplus card manager"),
    AID_A000000018434D00("A000000018434D00", CardBrands.OTHER, "GEMPLUS", "Gemplus Security Domain"),

    AID_A00000002401("A00000002401",CardBrands.OTHER, "Midland Bank Plc", "Self Service"),

    /**
     * AmericanExpress serves as both vendor and appName for most of these entries. All of them map
     * to AMEX, including the entry with a different appName.
     */
    AID_A000000025("A000000025", CardBrands.AMEX, AmericanExpress, AmericanExpress),
    AID_A0000000250000("A0000000250000", CardBrands.AMEX, AmericanExpress, AmericanExpress),
    AID_A00000002501("A00000002501", CardBrands.AMEX, AmericanExpress, AmericanExpress),
    AID_A000000025010104("A000000025010104", CardBrands.AMEX, AmericanExpress, AmericanExpress),
    AID_A000000025010402("A000000025010402", CardBrands.AMEX, AmericanExpress, AmericanExpress),
    AID_A000000025010701("A000000025010701", CardBrands.AMEX, AmericanExpress, "ExpressPay"),
    AID_A000000025010801("A000000025010801", CardBrands.AMEX, AmericanExpress, AmericanExpress),

    /**
     * The string template inserts the AmericanExpress const, so this appName reads "Link /
     * American Express". The brand is AMEX, while the other entries sharing this vendor constant
     * map to OTHER.
     */
    AID_A0000000291010("A0000000291010", CardBrands.AMEX, LinkInterchangeNetwork, "Link / $AmericanExpress"),
    AID_A00000002945087510100000("A00000002945087510100000", CardBrands.OTHER, LinkInterchangeNetwork, "CO-OP"),
    AID_A00000002949034010100001("A00000002949034010100001", CardBrands.OTHER, LinkInterchangeNetwork, "HSBC"),
    AID_A00000002949282010100000("A00000002949282010100000", CardBrands.OTHER, LinkInterchangeNetwork, "Barclay"),
    AID_A000000029564182("A000000029564182", CardBrands.OTHER, LinkInterchangeNetwork, "HAFX"),

    AID_A00000003029057000AD13100101FF("A00000003029057000AD13100101FF",CardBrands.OTHER, "Schlumberger Industries Identif d’Encarteur PR050", "BelPIC (Belgian Personal Identity Card) JavaCard Applet"),
    AID_A0000000308000000000280101("A0000000308000000000280101",CardBrands.OTHER, "Schlumberger Industries Identif d’Encarteur PR050", "Gemalto .NET Card AID"),

    /**
     * Several entries in this group have an empty appName. That touches only the descriptive
     * field, which neither lookup reads.
     */
    AID_A0000000421010("A0000000421010", CardBrands.OTHER, GroupementDesCartesBancaires, "Cartes Bancaire EMV Card"),
    AID_A0000000422010("A0000000422010", CardBrands.OTHER, GroupementDesCartesBancaires, ""),
    AID_A0000000423010("A0000000423010", CardBrands.OTHER, GroupementDesCartesBancaires, ""),
    AID_A0000000424010("A0000000424010", CardBrands.OTHER, GroupementDesCartesBancaires, ""),
    AID_A0000000425010("A0000000425010", CardBrands.OTHER, GroupementDesCartesBancaires, ""),
    AID_A0000000426010("A0000000426010", CardBrands.OTHER, GroupementDesCartesBancaires, "Contactless payment using Apple Pay"),

    AID_A00000005945430100("A00000005945430100", CardBrands.OTHER, "Zentraler Kreditausschuss (ZKA)", "Girocard Electronic Cash"),

    AID_A000000063504B43532D3135("A000000063504B43532D3135", CardBrands.OTHER, "RSA Laboratories", "PKCS-15"),
    AID_A0000000635741502D57494D("A0000000635741502D57494D", CardBrands.OTHER, "RSA Laboratories", "WAP-WIM"),

    /**
     * Both entries map to JCB. A configured aid equal to either one adds JCB to the supported
     * list.
     */
    AID_A00000006510("A00000006510",CardBrands.JCB, "JCB CO., LTD.", "JCB"),
    AID_A0000000651010("A0000000651010",CardBrands.JCB, "JCB CO., LTD.", "JCB J Smart Credit"),

    AID_A00000006900("A00000006900", CardBrands.OTHER, "Société Européenne de Monnaie Electronique SEME", "Moneo"),
    AID_A000000077010000021000000000003B("A000000077010000021000000000003B", CardBrands.OTHER, "Oberthur Technologies", "Visa AEPN"),

    /**
     * All entries under ActivcardEurope map to OTHER. Listing them makes them recognised entries,
     * but their lookup result is the same as the fall-through.
     */
    AID_A0000000790100("A0000000790100", CardBrands.OTHER, ActivcardEurope, "CACv2 PKI ID"),
    AID_A0000000790101("A0000000790101", CardBrands.OTHER, ActivcardEurope, "CACv2 PKI Sign"),
    AID_A0000000790102("A0000000790102", CardBrands.OTHER, ActivcardEurope, "CACv2 PKI Enc"),
    AID_A00000007901F0("A00000007901F0", CardBrands.OTHER, ActivcardEurope, "CACv1 PKI Identity Key"),
    AID_A00000007901F1("A00000007901F1", CardBrands.OTHER, ActivcardEurope, "CACv1 PKI Digital Signature Key"),
    AID_A00000007901F2("A00000007901F2", CardBrands.OTHER, ActivcardEurope, "CACv1 PKI Key Management Key"),
    AID_A0000000790200("A0000000790200", CardBrands.OTHER, ActivcardEurope, "CACv2 DoD Person"),
    AID_A0000000790201("A0000000790201", CardBrands.OTHER, ActivcardEurope, "CACv2 DoD Personnel"),
    AID_A00000007902FB("A00000007902FB", CardBrands.OTHER, ActivcardEurope, CACv1BC),
    AID_A00000007902FD("A00000007902FD", CardBrands.OTHER, ActivcardEurope, CACv1BC),
    AID_A00000007902FE("A00000007902FE", CardBrands.OTHER, ActivcardEurope, CACv1BC),
    AID_A0000000790300("A0000000790300", CardBrands.OTHER, ActivcardEurope, "CACv2 Access Control Applet"),
    AID_A0000000791201("A0000000791201", CardBrands.OTHER, ActivcardEurope, "CAC JDM"),
    AID_A0000000791202("A0000000791202", CardBrands.OTHER, ActivcardEurope, "CAC JDM"),

    AID_A0000000871002FF49FF0589("A0000000871002FF49FF0589", CardBrands.OTHER, "Third Generation Partnership Project (3GPP)", "Telenor USIM"),

    /**
     * The last two aids here differ in a single character, and each needs its own entry because
     * matching is exact.
     */
    AID_A00000008810200105C100("A00000008810200105C100", CardBrands.OTHER, BuypassAS, "BuyPass BIDA"),
    AID_A000000088102201034221("A000000088102201034221", CardBrands.OTHER, BuypassAS, "BuyPass BEID (BuyPass Electronic ID?)"),
    AID_A000000088102201034321("A000000088102201034321", CardBrands.OTHER, BuypassAS, "BuyPass BEID (BuyPass Electronic ID?)"),

    AID_A0000000960200("A0000000960200", CardBrands.OTHER, "Sa Proton World International N.V.", "Proton World International Security Domain"),

    /**
     * The ten-character aid here and the fourteen-character ones after it are separate entries
     * with the same registrant prefix. A card reporting a longer aid matches only if that exact
     * string is listed.
     */
    AID_A000000098("A000000098", CardBrands.VISA, VisaUSA, "Debit Card"),
    AID_A0000000980840("A0000000980840", CardBrands.VISA, VisaUSA, "Visa Common Debit"),
    AID_A0000000980848("A0000000980848", CardBrands.VISA, VisaUSA, "Debit Card"),

    AID_A0000001110101("A0000001110101", CardBrands.OTHER, "Die Post Postfinance", "Postcard"),

    /**
     * These entries map to OTHER and share the GSA_TFCS vendor constant, so editing that constant
     * changes the vendor text of all of them at once.
     */
    AID_A0000001160300("A0000001160300", CardBrands.OTHER, GSA_TFCS, "PIV CHUID"),
    AID_A0000001166010("A0000001166010", CardBrands.OTHER, GSA_TFCS, "PIV Fingerprints"),
    AID_A0000001166030("A0000001166030", CardBrands.OTHER, GSA_TFCS, "PIV Facial Image"),
    AID_A0000001169000("A0000001169000", CardBrands.OTHER, GSA_TFCS, "PIV Security Object"),
    AID_A000000116A001("A000000116A001", CardBrands.OTHER, GSA_TFCS, "PIV Authentication Key"),
    AID_A000000116DB00("A000000116DB00", CardBrands.OTHER, GSA_TFCS, "CCC"),

    /**
     * AustriaCard is used here and again in the D04 block further down. Each entry's brand is set
     * individually, so the constant says nothing about brand.
     */
    AID_A000000118010000("A000000118010000", CardBrands.OTHER, AustriaCard, "DF_Verkehr"),
    AID_A000000118020000("A000000118020000", CardBrands.OTHER, AustriaCard, "DF_Partner"),
    AID_A000000118030000("A000000118030000", CardBrands.OTHER, AustriaCard, "DF_Schülerdaten"),
    AID_A000000118040000("A000000118040000", CardBrands.OTHER, AustriaCard, "DF_KEP_SIG"),
    AID_A0000001184543("A0000001184543", CardBrands.OTHER, AustriaCard, "Digital Signature (SSCA)"),
    AID_A000000118454E("A000000118454E", CardBrands.OTHER, AustriaCard, "Encryption Application"),

    /**
     * This entry maps to OTHER even though its appName names another scheme; appName plays no part
     * in the lookup.
     */
    AID_A0000001211010("A0000001211010", CardBrands.OTHER, "PBS Danmark A/S", "Dankort (VISA GEM Vision)"),
    AID_A0000001320001("A0000001320001", CardBrands.OTHER, "Java Card Forum", "org.javacardforum.javacard.biometry"),
    AID_A0000001408001("A0000001408001", CardBrands.OTHER, "TDS TODOS DATA SYSTEM AB", "eCode"),
    AID_A0000001410001("A0000001410001",CardBrands.OTHER, "Associazione Bancaria Italiana", "PagoBANCOMAT"),
    AID_A0000001510000("A0000001510000", CardBrands.OTHER, "GlobalPlatform, Inc.", "Global Platform Security Domain AID"),
    AID_A00000015153504341534400("A00000015153504341534400", CardBrands.OTHER, "GlobalPlatform, Inc.", "CASD_AID"),

    /**
     * These two entries share a vendor but give different results: OTHER for the first and
     * DISCOVER for the second.
     */
    AID_A0000001523010("A0000001523010", CardBrands.OTHER, "Diners Club International Ltd.", "Discover, Pulse D Pas"),
    AID_A0000001524010("A0000001524010", CardBrands.DISCOVER, "Diners Club International Ltd.", "Discover"),

    AID_A0000001544442("A0000001544442", CardBrands.OTHER, "Banrisul – Banco do Estado do Rio Grande do SUL – S.A.", "Banricompras Debito"),

    /**
     * Entries under ZuhlkeEngineering carry a mix of OTHER, MAESTRO, JCB and DINERS. An appName
     * that spells out a scheme does not set the brand, so getCardBrandFromAid("A0000001570010")
     * yields OTHER.
     */
    AID_A0000001570010("A0000001570010", CardBrands.OTHER, ZuhlkeEngineering, "AMEX"),
    AID_A0000001570020("A0000001570020", CardBrands.OTHER, ZuhlkeEngineering, "MasterCard"),
    AID_A0000001570021("A0000001570021", CardBrands.MAESTRO, ZuhlkeEngineering, "Maestro"),
    AID_A0000001570022("A0000001570022", CardBrands.MAESTRO, ZuhlkeEngineering, "Maestro"),
    AID_A0000001570023("A0000001570023", CardBrands.OTHER, ZuhlkeEngineering, "CASH"),
    AID_A0000001570030("A0000001570030", CardBrands.OTHER, ZuhlkeEngineering, "VISA"),
    AID_A0000001570031("A0000001570031", CardBrands.OTHER, ZuhlkeEngineering, "VISA"),
    AID_A0000001570040("A0000001570040", CardBrands.JCB, ZuhlkeEngineering, "JCB"),
    AID_A0000001570050("A0000001570050", CardBrands.OTHER, ZuhlkeEngineering, "Postcard"),
    AID_A0000001570051("A0000001570051", CardBrands.OTHER, ZuhlkeEngineering, "Postcard"),
    AID_A0000001570100("A0000001570100", CardBrands.OTHER, ZuhlkeEngineering, "MCard"),
    AID_A0000001570104("A0000001570104", CardBrands.OTHER, ZuhlkeEngineering, "MyOne"),
    AID_A0000001570109("A0000001570109", CardBrands.OTHER, ZuhlkeEngineering, "Mediamarkt Card"),
    AID_A000000157010A("A000000157010A", CardBrands.OTHER, ZuhlkeEngineering, "Gift Card"),
    AID_A000000157010B("A000000157010B", CardBrands.OTHER, ZuhlkeEngineering, "Bonuscard"),
    AID_A000000157010C("A000000157010C", CardBrands.OTHER, ZuhlkeEngineering, "WIRCard"),
    AID_A000000157010D("A000000157010D", CardBrands.OTHER, ZuhlkeEngineering, "Power Card"),
    /**
     * Of this vendor's entries, only this one yields DINERS.
     */
    AID_A0000001574443("A0000001574443", CardBrands.DINERS, ZuhlkeEngineering, "DINERS CLUB"),
    AID_A0000001574444("A0000001574444", CardBrands.OTHER, ZuhlkeEngineering, "Supercard Plus"),

    AID_A000000167413000FF("A000000167413000FF", CardBrands.OTHER, "IBM", "JCOP Identify Applet"),
    AID_A000000167413001("A000000167413001", CardBrands.OTHER, "IBM", "FIPS 140-2"),
    AID_A000000172950001("A000000172950001", CardBrands.OTHER, "Financial Information Service Co. Ltd.", "BAROC Financial Application Taiwan"),
    AID_A000000177504B43532D3135("A000000177504B43532D3135", CardBrands.OTHER, "Ministère de L’Intérieur", "BelPIC (Belgian Personal Identity Card)"),

    AID_A0000001850002("A0000001850002",CardBrands.OTHER, "Post Office Limited UK", "Post Office Account card"),
    /**
     * This is a second DINERS entry under a different vendor; either aid adds DINERS to the
     * supported list.
     */
    AID_A0000001884443("A0000001884443",CardBrands.DINERS, "Diners Club Switzerland Ltd", "DINERS CLUB"),

    AID_A0000002040000("A0000002040000", CardBrands.OTHER, "Association for Payment Clearing Services", "?"),

    /**
     * All three SAMA entries map to OTHER. The longer aid is listed separately from the
     * fourteen-character one it begins with.
     */
    AID_A0000002281010("A0000002281010", CardBrands.OTHER, SaudiArabianMonetaryAgency, "SPAN (M/Chip)"),
    AID_A0000002282010("A0000002282010", CardBrands.OTHER, SaudiArabianMonetaryAgency, "SPAN (VIS)"),
    AID_A00000022820101010("A00000022820101010", CardBrands.OTHER, SaudiArabianMonetaryAgency, "SPAN"),

    /**
     * These two aids differ in one character and both map to OTHER.
     */
    AID_A0000002471001("A0000002471001",CardBrands.OTHER, "ISO JTC1/SC17/WG3", "Machine Readable Travel Documents (MRTD)"),
    AID_A0000002472001("A0000002472001",CardBrands.OTHER, "ISO JTC1/SC17/WG3", "Machine Readable Travel Documents (MRTD)"),

    /**
     * This is the only entry in the table that maps to INTERAC.
     */
    AID_A0000002771010("A0000002771010", CardBrands.INTERAC, "Interac Association", "INTERAC"),

    AID_A00000030600000000000000("A00000030600000000000000", CardBrands.OTHER, "PS/SC Workgroup", "PC/SC Initial access data AID"),
    AID_A000000308000010000100("A000000308000010000100", CardBrands.OTHER, "National Institute of Standards and Technology", "Personal Identity Verification (PIV) / ID-ONE PIV BIO"),
    AID_A00000031510100528("A00000031510100528", CardBrands.OTHER, "Currence Holding/PIN BV", "Currence PuC"),
    AID_A0000003156020("A0000003156020", CardBrands.OTHER, "Currence Holding/PIN BV", "Chipknip"),

    AID_A00000032301("A00000032301", CardBrands.OTHER, "Identity Alliance", "MUSCLE Applet Package"),
    AID_A0000003230101("A0000003230101", CardBrands.OTHER, "Identity Alliance", "MUSCLE Applet Instance"),

    /**
     * This entry yields DISCOVER from a different vendor string than the DISCOVER entry further
     * up.
     */
    AID_A0000003241010("A0000003241010", CardBrands.DISCOVER, "Discover Financial Services LLC", "Discover Zip"),

    /**
     * Every entry in this block maps to OTHER, so a configuration with only these aids makes
     * getSupportedCardBrands return just OTHER.
     */
    AID_A000000333010101("A000000333010101", CardBrands.OTHER, ChinaUnionpay, "UnionPay Debit"),
    AID_A000000333010102("A000000333010102", CardBrands.OTHER, ChinaUnionpay, "UnionPay Credit"),
    AID_A000000333010103("A000000333010103", CardBrands.OTHER, ChinaUnionpay, "UnionPay Quasi Credit"),
    AID_A000000333010106("A000000333010106", CardBrands.OTHER, ChinaUnionpay, "UnionPay Electronic Cash"),
    AID_A000000333010108("A000000333010108", CardBrands.OTHER, ChinaUnionpay, "U.S. UnionPay Common Debit AID"),

    /**
     * These entries are not in ascending aid order. As long as aid strings stay unique, order
     * changes only how far the scan in getCardBrandFromAid runs, not which entry matches.
     */
    AID_A000000337301000("A000000337301000", CardBrands.OTHER, UEMOA, "Retrait"),
    AID_A000000337101000("A000000337101000", CardBrands.OTHER, UEMOA, "Standard"),
    AID_A000000337102000("A000000337102000", CardBrands.OTHER, UEMOA, "Classic"),
    AID_A000000337101001("A000000337101001", CardBrands.OTHER, UEMOA, "Prepaye Online"),
    AID_A000000337102001("A000000337102001", CardBrands.OTHER, UEMOA, "Prepaye Possibile Offiline"),
    AID_A000000337601001("A000000337601001", CardBrands.OTHER, UEMOA, "Porte Monnaie Electronique"),

    /**
     * Two of these three entries have an empty appName. All three map to OTHER.
     */
    AID_A0000003591010("A0000003591010", CardBrands.OTHER, EuroAlliancePaymentSchemes, ""),
    AID_A0000003591010028001("A0000003591010028001", CardBrands.OTHER, EuroAlliancePaymentSchemes, "Girocard EAPS"),
    AID_A00000035910100380("A00000035910100380", CardBrands.OTHER, EuroAlliancePaymentSchemes, ""),

    AID_A0000003660001("A0000003660001", CardBrands.OTHER, "Poste Italiane S.P.A", "Postamat"),
    AID_A0000003660002("A0000003660002", CardBrands.OTHER, "Poste Italiane S.P.A", "Postamat VISA"),
    AID_A0000003710001("A0000003710001", CardBrands.OTHER, "Verve", "InterSwitch Verve Card"),
    AID_A00000038410("A00000038410", CardBrands.OTHER, "eftpos, Australian Payments Clearing Association Ltd", "Savings (debit card)"),
    AID_A00000038420("A00000038420", CardBrands.OTHER, "eftpos, Australian Payments Clearing Association Ltd", "Cheque (debit card)"),

    AID_A0000003964D66344D0002("A0000003964D66344D0002", CardBrands.OTHER, "NXP Semiconductors Germany GmbH", "MIFARE4MOBILE"),
    AID_A00000039742544659("A00000039742544659", CardBrands.OTHER, "Microsoft Corporation", "Microsoft IDMP AID"),
    AID_A0000003974349445F0100("A0000003974349445F0100", CardBrands.OTHER, "Microsoft Corporation", "Microsoft PNP AID"),

    AID_A0000004271010("A0000004271010", CardBrands.OTHER, "Unibanco (Hipercard)", "Hiperchip"),
    AID_A0000004320001("A0000004320001", CardBrands.OTHER, "ПРО100", "Universal Electronic Card"),
    AID_A0000004360100("A0000004360100", CardBrands.OTHER, "Edenred", "Ticket Restaurant"),
    AID_A0000004391010("A0000004391010", CardBrands.OTHER, "ACCEL/Exchange", "Exchange ATM card"),
    AID_A0000004540010("A0000004540010", CardBrands.OTHER, "eTranzact", "Etranzact Genesis Card"),
    AID_A0000004540011("A0000004540011", CardBrands.OTHER, "eTranzact", "Etranzact Genesis Card 2"),

    /**
     * The last two entries share an appName but have different aids. Each is matched on its own.
     */
    AID_A0000004762010("A0000004762010", CardBrands.OTHER, "Google", "GOOGLE_CONTROLLER_AID"),
    AID_A0000004763030("A0000004763030", CardBrands.OTHER, "Google", "GOOGLE_MIFARE_MANAGER_AID"),
    AID_A0000004766C("A0000004766C", CardBrands.OTHER, "Google", "GOOGLE_PAYMENT_AID"),
    AID_A000000476A010("A000000476A010", CardBrands.OTHER, "Google", "GSD_MANAGER_AID"),
    AID_A000000476A110("A000000476A110", CardBrands.OTHER, "Google", "GSD_MANAGER_AID"),

    AID_A000000485("A000000485", CardBrands.OTHER, "JVL Ventures, LLC (Softcard)", "Softcard SmartTap"),
    AID_A0000005241010("A0000005241010", CardBrands.OTHER, "RuPay", "RuPay"),

    AID_A0000005271002("A0000005271002", CardBrands.OTHER, "Yubico", "Yubikey NEO U2F Demo applet"),
    AID_A000000527200101("A000000527200101", CardBrands.OTHER, "Yubico", "Yubikey NEO Yubikey2 applet interface"),
    AID_A000000527210101("A000000527210101", CardBrands.OTHER, "Yubico", "Yubikey NEO OATH Applet"),

    /**
     * These aids share a long common prefix and differ only near the end. Since matching is exact,
     * each value must appear in full.
     */
    AID_A0000005591010FFFFFFFF8900000100("A0000005591010FFFFFFFF8900000100", CardBrands.OTHER, GSMA, "ISD-R Application. Used as TAR."),
    AID_A0000005591010FFFFFFFF8900000200("A0000005591010FFFFFFFF8900000200", CardBrands.OTHER, GSMA, "ECASD Application. Used as TAR."),
    AID_A0000005591010FFFFFFFF8900000D00("A0000005591010FFFFFFFF8900000D00", CardBrands.OTHER, GSMA, "ISD-P Executable Load File."),
    AID_A0000005591010FFFFFFFF8900000E00("A0000005591010FFFFFFFF8900000E00", CardBrands.OTHER, GSMA, "ISD-P Executable Module."),
    AID_A0000005591010FFFFFFFF8900000F00("A0000005591010FFFFFFFF8900000F00", CardBrands.OTHER, GSMA, "Reserved value for the Profile’s ISD-P"),
    /**
     * Although the appName text describes a range of values, this entry matches only the one aid
     * string given; other values in that range fall through to OTHER.
     */
    AID_A0000005591010FFFFFFFF8900001000("A0000005591010FFFFFFFF8900001000", CardBrands.OTHER, GSMA, "ISD-P Application (‘1010FFFFFFFF89000010’ to ‘1010FFFFFFFF8900FFFF’. Used as TAR. The value is allocated during the ‘Profile Download and Installation procedure’"),

    AID_A00000061700("A00000061700", CardBrands.OTHER, "Fidesmo", "Fidesmo javacard"),
    AID_A0000006200620("A0000006200620", CardBrands.OTHER, "Debit Network Alliance (DNA)", "Debit Network Alliance (DNA)"),
    AID_A0000006260101010001("A0000006260101010001", CardBrands.OTHER, "SwissPass", "SwissPass/SwissPass Plus"),
    AID_A0000006351010("A0000006351010", CardBrands.OTHER, "Bancnet", ""),
    AID_A0000006581010("A0000006581010", CardBrands.OTHER, "MIR", "MIR Credit"),
    AID_A0000006581011("A0000006581011", CardBrands.OTHER, "MIR", "MIR Credit"),
    AID_A0000006582010("A0000006582010", CardBrands.OTHER, "MIR", "MIR Debit"),
    AID_A0000006723010("A0000006723010", CardBrands.OTHER, "TROY", "TROY chip credit card"),
    AID_A0000006723020("A0000006723020", CardBrands.OTHER, "TROY", "TROY chip debit card"),
    AID_A0000007705850("A0000007705850", CardBrands.OTHER, "Indian Oil Corporation Limited", "XTRAPOWER Fleet Card Program"),
    AID_A0000007790000("A0000007790000", CardBrands.OTHER, "Zimswitch", ""),

    /**
     * This aid does not start with A like the entries above. getCardBrandFromAid returns
     * MASTERCARD for it, and the word in appName has no effect.
     */
    AID_B012345678("B012345678", CardBrands.MASTERCARD, MastercardInternational, "Maestro TEST"),

    AID_D040000001000002("D040000001000002", CardBrands.OTHER, "Paylife", "Paylife Quick (IEP). Preloaded Electronic Purse"),
    AID_D040000002000002("D040000002000002", CardBrands.OTHER, AustriaCard, "RFU"),
    AID_D040000003000002("D040000003000002", CardBrands.OTHER, AustriaCard, "POS"),
    AID_D040000004000002("D040000004000002", CardBrands.OTHER, AustriaCard, "ATM"),
    AID_D04000000B000002("D04000000B000002", CardBrands.OTHER, AustriaCard, "Retail"),
    AID_D04000000C000002("D04000000C000002", CardBrands.OTHER, AustriaCard, "Bank_Data"),
    AID_D04000000D000002("D04000000D000002", CardBrands.OTHER, AustriaCard, "Shopping"),
    AID_D040000013000001("D040000013000001", CardBrands.OTHER, AustriaCard, "DF_UNI_Kepler1"),
    AID_D040000013000002("D040000013000002", CardBrands.OTHER, AustriaCard, "DF_UNI_Kepler2"),
    /**
     * From here, the AustriaCard entries switch from OTHER to MAESTRO and then to MASTERCARD, so
     * the vendor alone cannot predict the brand.
     */
    AID_D040000014000001("D040000014000001", CardBrands.MAESTRO, AustriaCard, "DF_Mensa"),
    AID_D040000015000001("D040000015000001", CardBrands.MAESTRO, AustriaCard, "DF_UNI_Ausweis"),
    AID_D0400000190001("D0400000190001", CardBrands.MAESTRO, AustriaCard, "EMV ATM Maestro"),
    AID_D0400000190002("D0400000190002", CardBrands.MAESTRO, AustriaCard, "EMV POS Maestro"),
    AID_D0400000190003("D0400000190003", CardBrands.MASTERCARD, AustriaCard, "EMV ATM MasterCard"),
    AID_D0400000190004("D0400000190004", CardBrands.MASTERCARD, AustriaCard, "EMV POS MasterCard"),
    AID_D0400000190010("D0400000190010", CardBrands.OTHER, AustriaCard, "Digital ID"),

    AID_D268000001("D268000001", CardBrands.OTHER, "Ministry of Finance of Georgia", "Fiscal module application"),

    /**
     * The short aid here is a separate entry from the longer ones after it. A longer aid never
     * matches it as a prefix.
     */
    AID_D276000005("D276000005", CardBrands.OTHER, GieseckeDevrient, ""),
    AID_D276000005AA040360010410("D276000005AA040360010410", CardBrands.OTHER, GieseckeDevrient, Nokia),
    AID_D276000005AA0503E00401("D276000005AA0503E00401", CardBrands.OTHER, GieseckeDevrient, Nokia),
    AID_D276000005AA0503E00501("D276000005AA0503E00501", CardBrands.OTHER, GieseckeDevrient, Nokia),
    AID_D276000005AA0503E0050101("D276000005AA0503E0050101", CardBrands.OTHER, GieseckeDevrient, Nokia),
    AID_D276000005AB0503E0040101("D276000005AB0503E0040101", CardBrands.OTHER, GieseckeDevrient, Nokia),

    AID_D27600002200000001("D27600002200000001", CardBrands.OTHER, IBMLaboratories, "SCT LOYALTY"),
    AID_D27600002200000002("D27600002200000002", CardBrands.OTHER, IBMLaboratories, "BUSINESS CARD"),
    AID_D27600002200000060("D27600002200000060", CardBrands.OTHER, IBMLaboratories, "PKCS#11 Token"),

    /**
     * Entries with the same appName but different aids each need their own line; only the aid
     * field is compared.
     */
    AID_D276000025("D276000025", CardBrands.OTHER, "ZKA", "Girocard"),
    AID_D27600002545410100("D27600002545410100", CardBrands.OTHER, "ZKA", ""),
    AID_D27600002545500100("D27600002545500100", CardBrands.OTHER, "ZKA", "Girocard"),
    AID_D27600002547410100("D27600002547410100", CardBrands.OTHER, "ZKA", "Girocard ATM"),

    AID_D276000060("D276000060", CardBrands.OTHER, "Martin Keller", ""),

    AID_D2760000850100("D2760000850100", CardBrands.OTHER, "NXP Semiconductors / NFC Forum", "NDEF Tag Application / Mifare DESFire Tag Application"),
    AID_D2760000850101("D2760000850101", CardBrands.OTHER, "NXP Semiconductors / NFC Forum", "NDEF Tag Application"),
    AID_D276000118("D276000118", CardBrands.OTHER, "Giesecke&Devrient Java Card Telecommunikation", ""),
    AID_D2760001180101("D2760001180101", CardBrands.OTHER, "Giesecke&Devrient Java Card Telecommunikation", "Giesecke &amp"),

    /**
     * The OpenPGP constant supplies the shared appName of three entries here, all mapping to
     * OTHER.
     */
    AID_D27600012401("D27600012401", CardBrands.OTHER, "fsfEurope", OpenPGP),
    AID_D276000124010101FFFF000000010000("D276000124010101FFFF000000010000", CardBrands.OTHER, "fsfEurope", OpenPGP),
    AID_D2760001240102000000000000010000("D2760001240102000000000000010000", CardBrands.OTHER, "fsfEurope", OpenPGP),
    AID_D27600012402("D27600012402", CardBrands.OTHER, "fsfEurope", "SmartChess"),
    AID_D2760001240200010000000000000000("D2760001240200010000000000000000", CardBrands.OTHER, "fsfEurope", "SmartChess"),

    /**
     * Some entries have an empty vendor. Vendor is descriptive only and plays no part in either
     * lookup.
     */
    AID_D4100000011010("D4100000011010", CardBrands.OTHER, "", ""),
    AID_D5280050218002("D5280050218002", CardBrands.OTHER, "", "?"),
    AID_D5780000021010("D5780000021010", CardBrands.OTHER, "Bankaxept", "Bankaxept"),
    AID_D7560000010101("D7560000010101", CardBrands.OTHER, "Swiss Travel Fund (Reka)", "Reka Card"),
    AID_D7560000300101("D7560000300101", CardBrands.OTHER, "Migros (FCM, GE Money Bank and MasterCard)", "M Budget"),
    AID_D8040000013010("D8040000013010", CardBrands.OTHER, "PROSTIR", "PROSTIR Card"),
    AID_E80704007F00070302("E80704007F00070302", CardBrands.OTHER, "", "nPA"),
    AID_E82881C11702("E82881C11702", CardBrands.OTHER, "", "AlphaCard application"),
    AID_E828BD080F("E828BD080F", CardBrands.OTHER, "", "ISO-7816-15 EF.DIR"),
    AID_F0000000030001("F0000000030001", CardBrands.OTHER, "", "BRADESCO"),

    /**
     * UNDEFINED is the last entry and the only one not named after its aid. It carries
     * CardBrands.OTHER, so a lookup that matched it returns the same brand as the fall-through.
     */
    UNDEFINED("", CardBrands.OTHER, "", "");

    /**
     * The companion holds only compile-time string constants and the two lookups, and keeps no
     * mutable state of its own.
     */
    companion object {
        /**
         * These constants are private and appear only as constructor arguments above, so each
         * shared vendor or name string is written once and reused.
         */
        private const val ActivcardEurope = "Activcard Europe S.A."
        private const val AmericanExpress = "American Express"
        private const val AustriaCard = "Austria Card"
        private const val BuypassAS = "Buypass AS"
        private const val CACv1BC = "CACv1 BC"
        private const val ChinaUnionpay = "China Unionpay Co. Ltd"
        private const val EuroAlliancePaymentSchemes = "Euro Alliance of Payment Schemes s.c.r.l. – EAPS"
        private const val GSA_TFCS = "GSA – TFCS"
        private const val GSMA = "GSMA (GSM Association)"
        private const val GieseckeDevrient = "Giesecke&Devrient"
        private const val GroupementDesCartesBancaires = "Groupement des Cartes Bancaires “CB”"
        private const val IBMLaboratories = "IBM Laboratories"
        private const val LinkInterchangeNetwork = "LINK Interchange Network Ltd"
        private const val MasterCardSpecific = "MasterCard Specific"
        private const val MastercardInternational = "Mastercard International"
        private const val Nokia = "G D App Nokia 6212"
        private const val OpenPGP = "OpenPGP Card"
        private const val SaudiArabianMonetaryAgency = "Saudi Arabian Monetary Agency (SAMA)"
        private const val UEMOA = "Groupment Interbancaire Monétique de l’ UEMOA"
        private const val VisaInternational = "Visa International"
        private const val VisaUSA = "Visa USA"
        private const val ZuhlkeEngineering = "Zühlke Engineering AG"

        @JvmStatic
        fun getCardBrandFromAid(aid: String?): CardBrands {
            values().forEach {
                // On String? operands, == compares contents, not references. It is false for a
                // null aid, because every entry's aid is a non-null string.
                if (it.aid == aid) {
                    // This non-local return leaves getCardBrandFromAid from inside the forEach
                    // lambda, which works because forEach is inline. The first match wins, so if
                    // two entries ever shared an aid, the one declared earlier would decide the
                    // brand.
                    return it.cardBrand
                }
            }
            // Reached only when no entry matched. Callers cannot tell an unknown aid from an entry
            // that itself maps to OTHER.
            return CardBrands.OTHER
        }

        /** Distinct brands of all configured contactless and chip AIDs. */
        @JvmStatic
        fun getSupportedCardBrands(): List<CardBrands> {
            // Brands are collected with duplicates and deduplicated once at the end, so while the
            // loops run the list holds one brand per configured aid.
            val brands = mutableListOf<CardBrands>()
            // Contactless data is read first, so its brands come first in the result. Each element
            // costs one full table scan in getCardBrandFromAid, so the work grows with the number
            // of configured aids times the table size.
            Persistence.getEmvCTLSData().forEach {
                // An aid absent from the table adds OTHER, so the result contains OTHER whenever
                // any configured aid is unmatched or maps to an OTHER entry.
                brands.add(getCardBrandFromAid(it.aid))
            }
            // Chip data is read after contactless data. Brands already seen there are added again
            // and later removed by distinct.
            Persistence.getEmvChipData().forEach {
                brands.add(getCardBrandFromAid(it.aid))
            }
            // distinct keeps the first occurrence of each brand in encounter order. For example,
            // contactless aids A0000000031010 and A0000000041010 plus chip aids A0000000031010 and
            // A0000000999999 collect [VISA, MASTERCARD, VISA, OTHER] and return [VISA, MASTERCARD,
            // OTHER]. If both Persistence lists are empty, the result is an empty list.
            return brands.distinct()
        }
    }
}
