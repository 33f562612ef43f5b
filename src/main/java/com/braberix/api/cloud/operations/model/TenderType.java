/*
 * Maps three tender kinds to the exact strings used in JSON, and the nested Gson adapter routes
 * both writing and reading through those strings instead of Gson's default name-based enum
 * handling.
 */
package com.braberix.api.cloud.operations.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets tenderType
 */
@JsonAdapter(TenderType.Adapter.class)
public enum TenderType {
  
  NOT_SET("NOT_SET"),
  
  CREDIT("CREDIT"),
  
  DEBIT("DEBIT");

  private String value;

  TenderType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * A linear, case-sensitive scan over all constants; an unknown string or null matches nothing
   * and raises IllegalArgumentException, so a bad value in JSON aborts parsing.
   */
  public static TenderType fromValue(String value) {
    for (TenderType b : TenderType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<TenderType> {
    @Override
    public void write(final JsonWriter jsonWriter, final TenderType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public TenderType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return TenderType.fromValue(value);
    }
  }
}
