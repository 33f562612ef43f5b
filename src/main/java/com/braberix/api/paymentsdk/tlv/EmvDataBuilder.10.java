package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.enums.EmvEntryMode;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.KernelInfoUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.Logger;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

/**
 * Builds the EMV data for a contactless flash transaction as one hex string of TLVs. Tags go in a
 * fixed order, and tags that getTlvFlash returns null for are left out rather than sent empty.
 */
public class EmvDataBuilder extends TAGConstants {
  private static transient boolean[] $jacocoData;

  public static String generateEMVDataFlash() {
    boolean[] $jacocoInit = $jacocoInit();
    BraberixTlvBuilder tlvBuilder = new BraberixTlvBuilder();
    $jacocoInit[1372] = true;
    // Terminal and merchant IDs are always added from stored common data and go through
    // parseToBytes, not parseHex, so the stored strings are not read as hex.
    BraberixTlv tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getTerminalId()));
    $jacocoInit[1373] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1374] = true;
    tlv = new BraberixTlv(new BraberixTag(TAG_MERCHANT_ID), TlvUtil.parseToBytes(Persistence.getEmvCommonData().getMerchantId()));
    $jacocoInit[1375] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1376] = true;
    if (getTlvFlash(0x9F1A) == null) {
      $jacocoInit[1377] = true;
    } else {
      $jacocoInit[1378] = true;
      // Flash values are encoded to hex and parsed back before wrapping. The bytes come out
      // unchanged, as {0x08, 0x26} becomes "0826" and then {0x08, 0x26}. Every optional tag below
      // follows the same pattern.
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_COUNTRY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F1A))));
      $jacocoInit[1379] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1380] = true;
    }
    // Entry mode is always set to contactless EMV, whatever the card data holds.
    tlv = new BraberixTlv(new BraberixTag(TAG_EMV_ENTRY_MODE), TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.getCode()));
    $jacocoInit[1381] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1382] = true;
    if (getTlvFlash(0x9F36) == null) {
      $jacocoInit[1383] = true;
    } else {
      $jacocoInit[1384] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_TRANSACTION_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F36))));
      $jacocoInit[1385] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1386] = true;
    }
    if (getTlvFlash(0x5F34) == null) {
      $jacocoInit[1387] = true;
    } else {
      $jacocoInit[1388] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_PAN_SEQUENCE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F34))));
      $jacocoInit[1389] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1390] = true;
    }
    if (getTlvFlash(0x9F37) == null) {
      $jacocoInit[1391] = true;
    } else {
      $jacocoInit[1392] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_UNPREDICTABLE_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F37))));
      $jacocoInit[1393] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1394] = true;
    }
    if (getTlvFlash(0x8E) == null) {
      $jacocoInit[1395] = true;
    } else {
      $jacocoInit[1396] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CVM_LIST), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x8E))));
      $jacocoInit[1397] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1398] = true;
    }
    // The category code is a fixed "52" on every transaction and does not depend on the flash
    // data.
    tlv = new BraberixTlv(new BraberixTag(TRANSACTION_CATEGORY_CODE), TlvUtil.parseHex("52"));
    $jacocoInit[1399] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1400] = true;
    // The AID is read once and reused. It is stored in the secure data keeper first, then sent
    // under both the card AID tag and the terminal AID tag with identical bytes.
    byte[] data = getTlvFlash(0x4F);
    if (data == null) {
      $jacocoInit[1401] = true;
    } else {
      $jacocoInit[1402] = true;
      InstancesManager.getSecureDataKeeper().setAidKey(HexUtil.encodeHex(data));
      $jacocoInit[1403] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_AID_CARD), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1404] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1405] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_AID), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1406] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1407] = true;
    }
    // CVM results drive the signature and mobile passcode checks as well as the TLV. The passcode
    // check only gets the first byte, as two hex characters. An empty value encodes to "", which
    // makes substring(0, 2) throw and aborts the whole build.
    data = getTlvFlash(0x9F34);
    if (data == null) {
      $jacocoInit[1408] = true;
    } else {
      $jacocoInit[1409] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CVM_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(data)));
      $jacocoInit[1410] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1411] = true;
      Utils.checkForSignature(HexUtil.encodeHex(data));
      $jacocoInit[1412] = true;
      Logger.INSTANCE.sensitive("CVM Results : " + HexUtil.encodeHex(data));
      $jacocoInit[1413] = true;
      Utils.checkForMobilePassCode(HexUtil.encodeHex(data).substring(0, 2));
      $jacocoInit[1414] = true;
    }
    // Terminal type is always sent, and the stored value must be a hex string because it goes
    // through parseHex.
    tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_TYPE), TlvUtil.parseHex(Persistence.getEmvCommonData().getTerminalType()));
    $jacocoInit[1415] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1416] = true;
    if (getTlvFlash(0x9F10) == null) {
      $jacocoInit[1417] = true;
    } else {
      $jacocoInit[1418] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_ISSUER_APPLICATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F10))));
      $jacocoInit[1419] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1420] = true;
    }
    if (getTlvFlash(0x9F33) == null) {
      $jacocoInit[1421] = true;
    } else {
      $jacocoInit[1422] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_CAPABILITIES), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F33))));
      $jacocoInit[1423] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1424] = true;
    }
    if (getTlvFlash(0x5F2A) == null) {
      $jacocoInit[1425] = true;
    } else {
      $jacocoInit[1426] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_CURRENCY_CODE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F2A))));
      $jacocoInit[1427] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1428] = true;
    }
    if (getTlvFlash(0x95) == null) {
      $jacocoInit[1429] = true;
    } else {
      $jacocoInit[1430] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TERMINAL_VERIFICATION_RESULTS), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x95))));
      $jacocoInit[1431] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1432] = true;
    }
    if (getTlvFlash(0x57) == null) {
      $jacocoInit[1433] = true;
    } else {
      $jacocoInit[1434] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRACK_TWO_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x57))));
      $jacocoInit[1435] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1436] = true;
    }
    if (getTlvFlash(0x9A) == null) {
      $jacocoInit[1437] = true;
    } else {
      $jacocoInit[1438] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9A))));
      $jacocoInit[1439] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1440] = true;
    }
    if (getTlvFlash(0x9F27) == null) {
      $jacocoInit[1441] = true;
    } else {
      $jacocoInit[1442] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_CRYPTOGRAM_INFORMATION_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F27))));
      $jacocoInit[1443] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1444] = true;
    }
    if (getTlvFlash(0x9B) == null) {
      $jacocoInit[1445] = true;
    } else {
      $jacocoInit[1446] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_STATUS_INFORMATION), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9B))));
      $jacocoInit[1447] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1448] = true;
    }
    if (getTlvFlash(0x9C) == null) {
      $jacocoInit[1449] = true;
    } else {
      $jacocoInit[1450] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_EMV_TRANSACTION_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9C))));
      $jacocoInit[1451] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1452] = true;
    }
    if (getTlvFlash(0x9F26) == null) {
      $jacocoInit[1453] = true;
    } else {
      $jacocoInit[1454] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_CRYPTOGRAM), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F26))));
      $jacocoInit[1455] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1456] = true;
    }
    if (getTlvFlash(0x5A) == null) {
      $jacocoInit[1457] = true;
    } else {
      $jacocoInit[1458] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_PAN), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5A))));
      $jacocoInit[1459] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1460] = true;
    }
    if (getTlvFlash(0x9F09) == null) {
      $jacocoInit[1461] = true;
    } else {
      $jacocoInit[1462] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_VERSION_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F09))));
      $jacocoInit[1463] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1464] = true;
    }
    if (getTlvFlash(0x9F07) == null) {
      $jacocoInit[1465] = true;
    } else {
      $jacocoInit[1466] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APP_USAGE_CONTROL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F07))));
      $jacocoInit[1467] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1468] = true;
    }
    if (getTlvFlash(0x9F02) == null) {
      $jacocoInit[1469] = true;
    } else {
      $jacocoInit[1470] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_AUTHORISED_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F02))));
      $jacocoInit[1471] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1472] = true;
    }
    if (getTlvFlash(0x82) == null) {
      $jacocoInit[1473] = true;
    } else {
      $jacocoInit[1474] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_INTERCHANGE_PROFILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x82))));
      $jacocoInit[1475] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1476] = true;
    }
    if (getTlvFlash(0x5F24) == null) {
      $jacocoInit[1477] = true;
    } else {
      $jacocoInit[1478] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_EXPIRATION_DATE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F24))));
      $jacocoInit[1479] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1480] = true;
    }
    if (getTlvFlash(0x9F21) == null) {
      $jacocoInit[1481] = true;
    } else {
      $jacocoInit[1482] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANSACTION_TIME), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F21))));
      $jacocoInit[1483] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1484] = true;
    }
    if (getTlvFlash(0x5F2D) == null) {
      $jacocoInit[1485] = true;
    } else {
      $jacocoInit[1486] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_LANGUAGE_PREF), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F2D))));
      $jacocoInit[1487] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1488] = true;
      // The card's language preference is published from the text value of the tag just added, so
      // it only changes when 5F2D is present.
      InstancesManager.getCardLanguagePref().setLanguagePref(tlv.getTextValue());
      $jacocoInit[1489] = true;
    }
    // The device serial number is sent here as raw bytes, and again under TAG_SERIAL_NUMBER below.
    tlv = new BraberixTlv(new BraberixTag(TAG_IFD_SERIAL_NUMBER), TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()));
    $jacocoInit[1490] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1491] = true;
    // The transaction sequence counter is always sent. The flash value is used when it exists.
    // Otherwise a counter is generated by saveTransactionSequenceCounter, which also records it in
    // the secure data keeper, so that path has side effects on each call.
    if (getTlvFlash(0x9F41) != null) {
      $jacocoInit[1492] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F41))));
      $jacocoInit[1493] = true;
    } else {
      tlv = new BraberixTlv(new BraberixTag(TAG_TRANS_SEQ_COUNTER), saveTransactionSequenceCounter());
      $jacocoInit[1494] = true;
    }
    $jacocoInit[1495] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1496] = true;
    if (getTlvFlash(0x9F40) == null) {
      $jacocoInit[1497] = true;
    } else {
      $jacocoInit[1498] = true;
      // 9F40 only decides whether the tag is sent. The value comes from the stored additional
      // capability, and the flash bytes for 9F40 are ignored.
      tlv = new BraberixTlv(new BraberixTag(TAG_ADDITIONAL_TERMINAL_CAPABILITIES), TlvUtil.parseHex(String.valueOf(Persistence.getEmvCommonData().getAdditionalCapability())));
      $jacocoInit[1499] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1500] = true;
    }
    if (getTlvFlash(0x50) == null) {
      $jacocoInit[1501] = true;
    } else {
      $jacocoInit[1502] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_APPLICATION_LABEL), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x50))));
      $jacocoInit[1503] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1504] = true;
    }
    if (getTlvFlash(0x84) == null) {
      $jacocoInit[1505] = true;
    } else {
      $jacocoInit[1506] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_DEDICATED_FILE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x84))));
      $jacocoInit[1507] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1508] = true;
    }
    if (getTlvFlash(0x5F57) == null) {
      $jacocoInit[1509] = true;
    } else {
      $jacocoInit[1510] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_ACCOUNT_TYPE), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x5F57))));
      $jacocoInit[1511] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1512] = true;
    }
    if (getTlvFlash(0x9F03) == null) {
      $jacocoInit[1513] = true;
    } else {
      $jacocoInit[1514] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_OTHERS_AMOUNT), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F03))));
      $jacocoInit[1515] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1516] = true;
    }
    if (getTlvFlash(0x9F6E) == null) {
      $jacocoInit[1517] = true;
    } else {
      $jacocoInit[1518] = true;
      tlv = new BraberixTlv(new BraberixTag(TAG_THIRD_PARTY_DATA), TlvUtil.parseHex(HexUtil.encodeHex(getTlvFlash(0x9F6E))));
      $jacocoInit[1519] = true;
      tlvBuilder.addBerTlv(tlv);
      $jacocoInit[1520] = true;
    }
    // The kernel version is always added, as bytes of the version string.
    tlv = new BraberixTlv(new BraberixTag(TAG_KERNEL_VERSION), TlvUtil.parseToBytes(KernelInfoUtils.getPaxFlashVersion()));
    $jacocoInit[1521] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1522] = true;
    // The serial number makes a round trip to hex and back, so these bytes match the ones sent
    // under TAG_IFD_SERIAL_NUMBER.
    tlv = new BraberixTlv(new BraberixTag(TAG_SERIAL_NUMBER), TlvUtil.parseHex(HexUtil.encodeHex(TlvUtil.parseToBytes(AppInfoUtil.getSerialNumber()))));
    $jacocoInit[1523] = true;
    tlvBuilder.addBerTlv(tlv);
    $jacocoInit[1524] = true;
    // The result is the hex form of the whole TLV array. It holds card data such as the PAN and
    // track 2, which is why it is logged only through the sensitive channel.
    String tlvString = TlvUtil.toHexString(tlvBuilder.buildArray());
    $jacocoInit[1525] = true;
    Logger.INSTANCE.sensitive("Generated EmvData: " + tlvString);
    $jacocoInit[1526] = true;
    return tlvString;
  }

  /**
   * Takes the next transaction count from Persistence, keeps the string in the secure data keeper
   * and returns its bytes. The count string must be valid hex because it is parsed with parseHex.
   */
  private static byte[] saveTransactionSequenceCounter() {
    boolean[] $jacocoInit = $jacocoInit();
    String transactionCount = Persistence.getIncrementedTransactionCount();
    $jacocoInit[1527] = true;
    InstancesManager.getSecureDataKeeper().setTransactionCounter(transactionCount);
    $jacocoInit[1528] = true;
    byte[] counterBytes = TlvUtil.parseHex(transactionCount);
    $jacocoInit[1529] = true;
    return counterBytes;
  }

  private static boolean[] $jacocoInit() {
    boolean[] probes = $jacocoData;
    if (probes == null) {
      probes = Offline.getProbes(-4421987601535520509L, "com/braberix/api/paymentsdk/tlv/EmvDataBuilder", 1530);
      $jacocoData = probes;
    }
    return probes;
  }
}
