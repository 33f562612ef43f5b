/*
 * Holds the settings for a tipping dialog at sale time: an optional base amount, header and footer
 * text, two on/off flags and the list of offered percentages. Fields start with defaults, so an
 * object built with only some fluent calls, or parsed from JSON lacking some keys, still carries a
 * header, both flags enabled and an empty percentage list. Each property has a fluent method that
 * returns this for chaining, plus a plain setter; equals, hashCode and toString cover all six
 * fields.
 */
package com.braberix.api.cloud.operations.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Data to enable tipping on the time of sale
 */
@ApiModel(description = "Data to enable tipping on the time of sale")
public class TipConfiguration {
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson uses for the field below it, so renaming
   * the Java field leaves the wire format unchanged while editing the constant changes it.
   */
  public static final String SERIALIZED_NAME_BASE_AMOUNT = "baseAmount";
  @SerializedName(SERIALIZED_NAME_BASE_AMOUNT)
  private String baseAmount;

  public static final String SERIALIZED_NAME_ENTER_AMOUNT_ENABLED = "enterAmountEnabled";
  @SerializedName(SERIALIZED_NAME_ENTER_AMOUNT_ENABLED)
  private Boolean enterAmountEnabled = true;

  public static final String SERIALIZED_NAME_FOOTER = "footer";
  @SerializedName(SERIALIZED_NAME_FOOTER)
  private String footer = "";

  public static final String SERIALIZED_NAME_HEADER_NAME = "headerName";
  @SerializedName(SERIALIZED_NAME_HEADER_NAME)
  private String headerName = "Tip";

  public static final String SERIALIZED_NAME_SKIP_ENABLED = "skipEnabled";
  @SerializedName(SERIALIZED_NAME_SKIP_ENABLED)
  private Boolean skipEnabled = true;

  public static final String SERIALIZED_NAME_TIP_PERCENTAGES = "tipPercentages";
  /**
   * Starts as an empty mutable list so addTipPercentagesItem can append without a null check.
   */
  @SerializedName(SERIALIZED_NAME_TIP_PERCENTAGES)
  private List<Integer> tipPercentages = new ArrayList<>();

  /**
   * Stores the string as given; no numeric parsing or range check happens in this class.
   */
  public TipConfiguration baseAmount(String baseAmount) {
    
    this.baseAmount = baseAmount;
    return this;
  }

   /**
   * Base amount for Tip - in the minor unit of currency (f.ex. 1000 is 10.00 GBP).
   * @return baseAmount
  **/
  @ApiModelProperty(example = "1000", value = "Base amount for Tip - in the minor unit of currency (f.ex. 1000 is 10.00 GBP).")
  @Nullable
  public String getBaseAmount() {
    return baseAmount;
  }


  public void setBaseAmount(String baseAmount) {
    this.baseAmount = baseAmount;
  }


  public TipConfiguration enterAmountEnabled(Boolean enterAmountEnabled) {
    
    this.enterAmountEnabled = enterAmountEnabled;
    return this;
  }

   /**
   * Flag to mark if in the tipping dialog the tipping amount can be manually introduced using a number pad
   * @return enterAmountEnabled
  **/
  @ApiModelProperty(example = "true", value = "Flag to mark if in the tipping dialog the tipping amount can be manually introduced using a number pad")
  @Nullable
  public Boolean getEnterAmountEnabled() {
    return enterAmountEnabled;
  }


  public void setEnterAmountEnabled(Boolean enterAmountEnabled) {
    this.enterAmountEnabled = enterAmountEnabled;
  }


  public TipConfiguration footer(String footer) {
    
    this.footer = footer;
    return this;
  }

   /**
   * Footer note for the tipping dialog
   * @return footer
  **/
  @ApiModelProperty(example = "Thank you", value = "Footer note for the tipping dialog")
  @Nullable
  public String getFooter() {
    return footer;
  }


  public void setFooter(String footer) {
    this.footer = footer;
  }


  public TipConfiguration headerName(String headerName) {
    
    this.headerName = headerName;
    return this;
  }

   /**
   * Header for tipping dialog
   * @return headerName
  **/
  @ApiModelProperty(example = "Add a Tip", value = "Header for tipping dialog")
  @Nullable
  public String getHeaderName() {
    return headerName;
  }


  public void setHeaderName(String headerName) {
    this.headerName = headerName;
  }


  public TipConfiguration skipEnabled(Boolean skipEnabled) {
    
    this.skipEnabled = skipEnabled;
    return this;
  }

   /**
   * Flag to mark if the tipping dialog can be skipped
   * @return skipEnabled
  **/
  @ApiModelProperty(example = "true", value = "Flag to mark if the tipping dialog can be skipped")
  @Nullable
  public Boolean getSkipEnabled() {
    return skipEnabled;
  }


  public void setSkipEnabled(Boolean skipEnabled) {
    this.skipEnabled = skipEnabled;
  }


  /**
   * Keeps a reference to the caller's list rather than a copy, so later changes made by either
   * side are visible to both.
   */
  public TipConfiguration tipPercentages(List<Integer> tipPercentages) {
    
    this.tipPercentages = tipPercentages;
    return this;
  }

  /**
   * Appends to whichever list is currently held, so that list must be non-null and mutable; a list
   * installed through tipPercentages or setTipPercentages is modified in place.
   */
  public TipConfiguration addTipPercentagesItem(Integer tipPercentagesItem) {
    this.tipPercentages.add(tipPercentagesItem);
    return this;
  }

   /**
   * Array with the % to calculate the tip
   * @return tipPercentages
  **/
  @ApiModelProperty(example = "5, 10, 15, 20, 25", required = true, value = "Array with the % to calculate the tip")
  public List<Integer> getTipPercentages() {
    return tipPercentages;
  }


  public void setTipPercentages(List<Integer> tipPercentages) {
    this.tipPercentages = tipPercentages;
  }



  /**
   * Two configurations are equal only when all six fields match; the percentage lists compare
   * element by element in order, so [5, 10] and [10, 5] differ.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TipConfiguration tipConfiguration = (TipConfiguration) o;
    return Objects.equals(this.baseAmount, tipConfiguration.baseAmount) &&
        Objects.equals(this.headerName, tipConfiguration.headerName) &&
        Objects.equals(this.tipPercentages, tipConfiguration.tipPercentages) &&
        Objects.equals(this.enterAmountEnabled, tipConfiguration.enterAmountEnabled) &&
        Objects.equals(this.skipEnabled, tipConfiguration.skipEnabled) &&
        Objects.equals(this.footer, tipConfiguration.footer);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields used by equals, so a configuration mutated after being stored in
    // a hash-based collection may no longer be found there.
    return Objects.hash(baseAmount, headerName, tipPercentages, enterAmountEnabled, skipEnabled, footer);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TipConfiguration {\n");
    
    sb.append("    baseAmount: ").append(toIndentedString(baseAmount)).append("\n");
    sb.append("    headerName: ").append(toIndentedString(headerName)).append("\n");
    // The list prints through its own toString, for example [5, 10, 15].
    sb.append("    tipPercentages: ").append(toIndentedString(tipPercentages)).append("\n");
    sb.append("    enterAmountEnabled: ").append(toIndentedString(enterAmountEnabled)).append("\n");
    sb.append("    skipEnabled: ").append(toIndentedString(skipEnabled)).append("\n");
    sb.append("    footer: ").append(toIndentedString(footer)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Turns null into the text "null" and indents every line after the first by four spaces, so a
    // multi-line value nests under its label; "a\nb" becomes "a\n    b".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
