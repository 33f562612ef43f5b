/*
 * Maps each requested operation to its camelCase wire string, such as SALEANDTOKENIZECARD to
 * "saleAndTokenizeCard"; the nested Gson adapter writes and reads only those strings, and
 * fromValue is the single path from text back to a constant.
 */
package com.braberix.api.cloud.operations.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets operation
 */
@JsonAdapter(TransactionType.Adapter.class)
public enum TransactionType {
  SALE("sale"),
  
  REFUND("refund"),
  
  REFUNDREVERSAL("refundReversal"),
  
  SALEREVERSAL("saleReversal"),
  
  SALEANDTOKENIZECARD("saleAndTokenizeCard"),
  
  TOKENIZECARD("tokenizeCard"),
  
  PRINTRECEIPT("printReceipt"),
  
  UPDATE("update"),
  
  CARDPAN("cardPan"),
  
  PINGDEVICE("pingDevice"),
  
  STOPCURRENTTRANSACTION("stopCurrentTransaction");

  private String value;

  TransactionType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * Returns the wire string rather than the constant name, so string concatenation and
   * TransactionRequest.toString print "sale", not "SALE".
   */
  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Matching is exact and case-sensitive: "sale" gives SALE, while "Sale" or "SALE" throws
   * IllegalArgumentException.
   */
  public static TransactionType fromValue(String value) {
    for (TransactionType b : TransactionType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<TransactionType> {
    @Override
    public void write(final JsonWriter jsonWriter, final TransactionType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public TransactionType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return TransactionType.fromValue(value);
    }
  }
}
