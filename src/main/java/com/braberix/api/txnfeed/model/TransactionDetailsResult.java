package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Batch result for TransactionDetails endpoint.
 */
public class TransactionDetailsResult {
  public static final String SERIALIZED_NAME_BATCH_SIZE = "batchSize";
  @SerializedName(SERIALIZED_NAME_BATCH_SIZE)
  private BigDecimal batchSize;

  public static final String SERIALIZED_NAME_INIT_POSITION = "initPosition";
  @SerializedName(SERIALIZED_NAME_INIT_POSITION)
  private BigDecimal initPosition;

  public static final String SERIALIZED_NAME_RESULTS = "results";
  @SerializedName(SERIALIZED_NAME_RESULTS)
  private List<TransactionData> results = new ArrayList<>();

  public static final String SERIALIZED_NAME_TOTAL_AMOUNT = "totalAmount";
  @SerializedName(SERIALIZED_NAME_TOTAL_AMOUNT)
  private BigDecimal totalAmount;

  /**
   * Transaction batch size
   * @param batchSize
   * @return TransactionDetailsResult
   */
  public TransactionDetailsResult batchSize(BigDecimal batchSize) {
    this.batchSize = batchSize;
    return this;
  }

  /**
   * Transaction batch size
   * @return batchSize
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Transaction batch size")
  public BigDecimal getBatchSize() {
    return batchSize;
  }

  /**
   * Initial position of batch
   * @return initPosition
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Initial position of batch")
  public BigDecimal getInitPosition() {
    return initPosition;
  }

  /**
   * Array of transaction results
   * @return results
   */
  @ApiModelProperty(required = true, value = "Array of transaction results")
  public List<TransactionData> getResults() {
    // Returns the held list itself, so changing it changes this result and its equals and
    // hashCode.
    return results;
  }

  /**
   * Total amount of transactions
   * @return totalAmount
   */
  @ApiModelProperty(required = true, value = "Total amount of transactions")
  public BigDecimal getTotalAmount() {
    return totalAmount;
  }

  /**
   * Initial position of batch
   * @param initPosition
   * @return TransactionDetailsResult
   */
  public TransactionDetailsResult initPosition(BigDecimal initPosition) {
    this.initPosition = initPosition;
    return this;
  }

  /**
   * Array of transaction results
   * @param results
   * @return TransactionDetailsResult
   */
  public TransactionDetailsResult results(List<TransactionData> results) {
    // Keeps the caller's list, not a copy. Later addResultsItem calls append to that same list.
    this.results = results;
    return this;
  }

  /**
   * Add result item
   * @param resultsItem
   * @return TransactionDetailsResult
   */
  public TransactionDetailsResult addResultsItem(TransactionData resultsItem) {
    // Requires results to be non-null. After results(null) or setResults(null), this add throws
    // NullPointerException.
    this.results.add(resultsItem);
    return this;
  }

  /**
   * Transaction batch size
   * @param batchSize
   */
  public void setBatchSize(BigDecimal batchSize) {
    this.batchSize = batchSize;
  }

  /**
   * Initial position of batch
   * @param initPosition
   */
  public void setInitPosition(BigDecimal initPosition) {
    this.initPosition = initPosition;
  }

  /**
   * Array of transaction results
   * @param results
   */
  public void setResults(List<TransactionData> results) {
    this.results = results;
  }

  /**
   * Total amount of transactions
   * @param totalAmount
   */
  public void setTotalAmount(BigDecimal totalAmount) {
    this.totalAmount = totalAmount;
  }

  /**
   * Total amount of transactions
   * @param totalAmount
   * @return TransactionDetailsResult
   */
  public TransactionDetailsResult totalAmount(BigDecimal totalAmount) {
    this.totalAmount = totalAmount;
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
    TransactionDetailsResult transactionDetailsResult = (TransactionDetailsResult) o;
    // BigDecimal equality counts scale, so a total of 100 and a total of 100.00 are unequal.
    // results must match item by item, in the same order.
    return Objects.equals(this.totalAmount, transactionDetailsResult.totalAmount)
        && Objects.equals(this.initPosition, transactionDetailsResult.initPosition)
        && Objects.equals(this.batchSize, transactionDetailsResult.batchSize)
        && Objects.equals(this.results, transactionDetailsResult.results);
  }

  @Override
  public int hashCode() {
    return Objects.hash(totalAmount, initPosition, batchSize, results);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransactionDetailsResult {\n");
    sb.append("    totalAmount: ").append(toIndentedString(totalAmount)).append("\n");
    sb.append("    initPosition: ").append(toIndentedString(initPosition)).append("\n");
    sb.append("    batchSize: ").append(toIndentedString(batchSize)).append("\n");
    sb.append("    results: ").append(toIndentedString(results)).append("\n");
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
    // Indents nested lines by four spaces, so each TransactionData in results prints nested under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }
}
