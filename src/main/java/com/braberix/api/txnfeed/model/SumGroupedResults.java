package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Sum and amount number of records of all the transactions
 */
public class SumGroupedResults {
  public static final String SERIALIZED_NAME_COUNT = "count";
  @SerializedName(SERIALIZED_NAME_COUNT)
  private BigDecimal count;

  public static final String SERIALIZED_NAME_KEY = "key";
  @SerializedName(SERIALIZED_NAME_KEY)
  private Object key;

  public static final String SERIALIZED_NAME_TOTAL_SUM = "totalSum";
  @SerializedName(SERIALIZED_NAME_TOTAL_SUM)
  private BigDecimal totalSum;

  /**
   * Amount of records used to for the sum
   * @param count
   * @return SumGroupedResults
   */
  public SumGroupedResults count(BigDecimal count) {
    this.count = count;
    return this;
  }

  /**
   * Get count
   * @return count
   */
  @ApiModelProperty(required = true, value = "Amount of records used to for the sum")
  public BigDecimal getCount() {
    return count;
  }

  /**
   * List of groupBy key:values
   * @return key
   */
  @ApiModelProperty(required = true, value = "List of groupBy key:values")
  public Object getKey() {
    return key;
  }

  /**
   * Total sum amount
   * @return totalSum
   */
  @ApiModelProperty(required = true, value = "Total sum amount")
  public BigDecimal getTotalSum() {
    return totalSum;
  }

  /**
   * List of groupBy key:values
   * @param key
   * @return SumGroupedResults
   */
  public SumGroupedResults key(Object key) {
    this.key = key;
    return this;
  }

  /**
   * Set count
   * @param count
   */
  public void setCount(BigDecimal count) {
    this.count = count;
  }

  /**
   * List of groupBy key:values
   * @param key
   */
  public void setKey(Object key) {
    this.key = key;
  }

  /**
   * Total sum amount
   * @param totalSum
   */
  public void setTotalSum(BigDecimal totalSum) {
    this.totalSum = totalSum;
  }

  /**
   * Total sum amount
   * @param totalSum
   * @return SumGroupedResults
   */
  public SumGroupedResults totalSum(BigDecimal totalSum) {
    this.totalSum = totalSum;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SumGroupedResults sumGroupedResults = (SumGroupedResults) o;
    // BigDecimal equality counts scale, so a count of 5 and a count of 5.0 make two results
    // unequal.
    return Objects.equals(this.key, sumGroupedResults.key)
        && Objects.equals(this.count, sumGroupedResults.count)
        && Objects.equals(this.totalSum, sumGroupedResults.totalSum);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares. Keep the two in step.
    return Objects.hash(key, count, totalSum);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SumGroupedResults {\n");
    sb.append("    key: ").append(toIndentedString(key)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("    totalSum: ").append(toIndentedString(totalSum)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a multi-line key nests under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }
}
