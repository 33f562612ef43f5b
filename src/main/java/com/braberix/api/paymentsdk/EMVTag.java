/*
 * Holds only public static final String constants, each a camel-case key for an EMV configuration
 * setting, with no methods or state. Because they are compile-time constants, other classes inline
 * these values when compiled, so changing a value requires recompiling every class that uses it.
 */
package com.braberix.api.paymentsdk;

public class EMVTag {

	public static final String VERSION = "version";

	public static final String KEY_ID = "keyId";

	public static final String SEL_FLAG = "selFlag";

	public static final String COUNTRY_CODE = "countryCode";

	/**
	 * The constant name spells CATEGORE while the value spells Category. Only the value exists at
	 * runtime, so renaming the constant leaves the key unchanged, but editing the string changes
	 * it.
	 */
	public static final String MERCHANT_CATEGORE_CODE = "merchantCategoryCode";
	public static final String COMBINATION_OPTIONS = "combinationOptions";

	public static final String CHECKSUM = "checksum";
	public static final String ZERO_AMT_NOT_ALLOWED = "zeroAmtNotAllowed";
	public static final String ENABLE_CVN17 = "enableCvn17";

	public static final String STATUS_CHECK_FLAG = "statusCheckFlag";

	public static final String ADVICE_FLAG = "adviceFlag";

	public static final String SUPPORT_DRL = "supportDrl";

	public static final String USE_TERM_AIP_FLAG = "useTermAipFlag";

	public static final String ENABLE_PSE_SEL = "enablePseSel";
	public static final String PRIORITY = "priority";
	public static final String DDA_VER_NUM = "ddaVerNum";
	public static final String PROGRAM_ID = "programId";
	/**
	 * Pairs with PROGRAM_ID as a separate length key, the same naming pattern used by AID_LEN,
	 * EXPONENT_LEN and MODUL_LEN.
	 */
	public static final String PROGRAM_ID_LEN = "programIdLen";
	public static final String SUPPORT_OPT_MODE_TRANS_FLAG = "supportOptModeTransFlag";
	public static final String BYPASS_PIN = "bypassPin";
	public static final String GET_DATA_PIN = "getDataPin";
	public static final String ACQUIRER_ID = "acquirerId";
	public static final String APP_NAME = "appName";

	public static final String FORCE_ONLINE = "forceOnline";
	public static final String HASH_IND = "hashInd";
	public static final String ARITH_IND = "arithInd";
	public static final String MODUL = "modul";
	public static final String EXPONENT = "exponent";
	public static final String TERM_FLOOR_LIMIT = "termFloorLimit";
	public static final String RAND_TRANS_SEL = "randTransSel";
	public static final String VELOCITY_CHECK = "velocityCheck";
	public static final String THRESHOLD = "threshold";
	public static final String TARGET_PER = "targetPer";
	public static final String MAX_TARGET_PER = "maxTargetPer";
	public static final String TACDEFAULT = "tacDefault";
	public static final String TACDENIAL = "tacDenial";
	public static final String TACONLINE = "tacOnline";
	public static final String DOMESTIC_ONLY = "domesticOnly";
	public static final String RISK_MAN_DATA = "riskManData";

	public static final String EXPONENT_LEN = "exponentLen";
	public static final String MODUL_LEN = "modulLen";

	/**
	 * Like FLOOR_LIMIT_FLAG, TXN_LIMT_FLAG and CVM_LIMIT_FLAG, this is a separate key beside the
	 * limit value it is named after.
	 */
	public static final String TERM_FLOOR_LIMIT_FLAG = "termFloorLimitFlag";

	public static final String EXP_DATE = "expDate";

	public static final String BATCH_CAPTURE = "batchCapture";

	public static final String MERCHANT_NAME = "merchantName";

	public static final String TERMINAL_ID = "terminalId";

	public static final String DELAY_AUTH_FLAG = "delayAuthFlag";
	public static final String TERM_AIP = "termAip";
	public static final String	AID_LEN					= "aidLen";
	public static final String	MERCHANT_ID				= "merchantId";
	public static final String	TERMINAL_TYPE			= "terminalType";
	public static final String	CAPABILITY				= "capability";
	public static final String	ADDITIONAL_CAPABILITY	= "additionalCapability";
	public static final String	PAYMENT_CODE			= "paymentCode";
	public static final String	CVM_LIMIT				= "cvmLimit";
	/**
	 * SECURITY_CAP maps to the unabbreviated securityCapability, so the value cannot be derived
	 * mechanically from the constant name.
	 */
	public static final String	SECURITY_CAP			= "securityCapability";
	public static final String	TRANS_CURR_CODE			= "transCurrCode";
	public static final String	REFER_CURR_CODE			= "referCurrCode";
	public static final String	TRANS_CURR_EXP			= "transCurrExp";
	public static final String	REFER_CURR_EXP			= "referCurrExp";
	/**
	 * Values keep their own capitalization, such as uDol here and dDol, tDol and rId below. Java
	 * string comparison is case-sensitive, so the exact casing matters wherever these keys are
	 * matched.
	 */
	public static final String	UDOL					= "uDol";
	public static final String	CARD_REMOVAL_TIMEOUT	= "cardRemovalTimeout";
	public static final String	MAGSTRIPE_VERSION		= "magstripeVersion";
	public static final String	UNRANGE					= "unRange";
	public static final String	TTQ						= "ttq";

	public static final String TERMINAL_INTERCHANGE_PROFILE = "terminalInterchangeProfile";
	public static final String TXN_LIMIT = "txnLimit";
	public static final String TXN_LIMT_FLAG = "txnLimitFlag";
	public static final String DYNAMIC_LIMIT_SET = "dynamicLimitSet";
	public static final String FLOOR_LIMIT = "floorLimit";
	public static final String FLOOR_LIMIT_FLAG = "floorLimitFlag";
	/**
	 * Both CVM capability values spell Capbility as written here, so any code that builds or
	 * matches these keys must use that same spelling to line up.
	 */
	public static final String	CVM_CAP_NO_CVM_REQ		= "cvmCapbilityNoCvmRequired";
	public static final String	CVM_CAP_CVM_REQ			= "cvmCapbilityCvmRequired";
	public static final String MAG_CVM_CAP_NO_CVM_REQ = "magstripeCvmCapabilityNoCvmRequired";
	public static final String MAG_CVM_CAP_CVM_REQ = "magstripeCvmCapabilityCvmRequired";
	public static final String TRANSACTION_TYPE = "transactionType";

	public static final String	RID						= "rId";
	public static final String	CVM_LIMIT_FLAG			= "cvmLimitFlag";
	public static final String	MAGSTRIPE_SUPPORT_FLAG	= "magstripeSupportFlag";
	public static final String	CVM_ALLOWED_ABOVE_CVM_LIMIT	= "cvmAllowedAboveCvmLimit";

	public static final String	MERCHANT_LOCATION		= "merchantLocation";
	public static final String	BYPASS_ALL_FLAG			= "bypassAllFlag";
	public static final String	DDOL					= "dDol";
	public static final String	TDOL					= "tDol";
	public static final String	NUMBER_OF_CVM			= "numberOfCvm";
	public static final String	PAY_PASS_SPEC_VER		= "payPassSpecVer";
	/**
	 * Abbreviated constant names map to longer values here, consumerDeviceClessTxnLimit and
	 * noConsumerDeviceClessTxnLimit.
	 */
	public static final String	CONS_DEVICE_CLSS_TXN_LMT= "consumerDeviceClessTxnLimit";
	public static final String	NO_CONS_DEVICE_CLSS_TXN_LMT	= "noConsumerDeviceClessTxnLimit";

}
