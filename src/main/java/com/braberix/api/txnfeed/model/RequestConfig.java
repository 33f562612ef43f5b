package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Main case config object for later filter data
 */
public class RequestConfig {
  /**
   * Each SERIALIZED_NAME constant is the JSON key Gson reads and writes for the field below it.
   * Renaming the field keeps the wire format, but editing the constant changes it.
   */
  public static final String SERIALIZED_NAME_CHART_OPTS = "chartOpts";
  @SerializedName(SERIALIZED_NAME_CHART_OPTS)
  private ChartOpts chartOpts;

  public static final String SERIALIZED_NAME_CURRENCY_OPTS = "currencyOpts";
  @SerializedName(SERIALIZED_NAME_CURRENCY_OPTS)
  private CurrencyOpts currencyOpts;

  public static final String SERIALIZED_NAME_DISCARD_AUTO_CANCELLATIONS = "discardAutoCancellations";
  @SerializedName(SERIALIZED_NAME_DISCARD_AUTO_CANCELLATIONS)
  private Boolean discardAutoCancellations;

  public static final String SERIALIZED_NAME_DISCARD_DECLINE_CANCELLATIONS = "discardDeclineCancellations";
  @SerializedName(SERIALIZED_NAME_DISCARD_DECLINE_CANCELLATIONS)
  private Boolean discardDeclineCancellations;

  public static final String SERIALIZED_NAME_DUMMY = "dummy";
  @SerializedName(SERIALIZED_NAME_DUMMY)
  private Dummy dummy;

  public static final String SERIALIZED_NAME_END_DATE = "endDate";
  @SerializedName(SERIALIZED_NAME_END_DATE)
  private String endDate;

  public static final String SERIALIZED_NAME_INIT_POSITION = "initPosition";
  @SerializedName(SERIALIZED_NAME_INIT_POSITION)
  private BigDecimal initPosition;

  public static final String SERIALIZED_NAME_LIMIT = "limit";
  @SerializedName(SERIALIZED_NAME_LIMIT)
  private BigDecimal limit;

  public static final String SERIALIZED_NAME_ONLY_SUCCESSFUL = "onlySuccessful";
  @SerializedName(SERIALIZED_NAME_ONLY_SUCCESSFUL)
  private Boolean onlySuccessful;

  public static final String SERIALIZED_NAME_ORDER_BY = "orderBy";
  /**
   * Starts null rather than empty, so an unset list is left out of the JSON, since Gson skips null
   * fields by default. addOrderByItem creates the list on first use.
   */
  @SerializedName(SERIALIZED_NAME_ORDER_BY)
  private List<OrderBy> orderBy = null;

  public static final String SERIALIZED_NAME_START_DATE = "startDate";
  @SerializedName(SERIALIZED_NAME_START_DATE)
  private String startDate;

  public static final String SERIALIZED_NAME_TERMINAL_SERIAL_NUMBERS = "terminalSerialNumbers";
  /**
   * Null until set or first added to, the same as orderBy.
   */
  @SerializedName(SERIALIZED_NAME_TERMINAL_SERIAL_NUMBERS)
  private List<String> terminalSerialNumbers = null;

  /**
   * This key is snake_case while every other key here is camelCase. Keep "time_zone" as is,
   * because the JSON key differs from the field name timeZone.
   */
  public static final String SERIALIZED_NAME_TIME_ZONE = "time_zone";
  @SerializedName(SERIALIZED_NAME_TIME_ZONE)
  private String timeZone;

  /**
   * Creates the list only on the first call. After that it appends to whatever list is held,
   * including one passed to terminalSerialNumbers or setTerminalSerialNumbers, which is changed in
   * place rather than copied.
   */
  public RequestConfig addTerminalSerialNumbersItem(String terminalSerialNumbersItem) {
    if (this.terminalSerialNumbers == null) {
      this.terminalSerialNumbers = new ArrayList<>();
    }
    this.terminalSerialNumbers.add(terminalSerialNumbersItem);
    return this;
  }

  /**
   * Same lazy creation as addTerminalSerialNumbersItem. A list handed to orderBy or setOrderBy is
   * appended to in place.
   */
  public RequestConfig addOrderByItem(OrderBy orderByItem) {
    if (this.orderBy == null) {
      this.orderBy = new ArrayList<>();
    }
    this.orderBy.add(orderByItem);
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
    RequestConfig requestConfig = (RequestConfig) o;
    // Compares all thirteen fields. BigDecimal equality counts scale, so a limit of 10 and a limit
    // of 10.0 make two configs unequal. Lists must hold equal items in the same order.
    return Objects.equals(this.startDate, requestConfig.startDate)
        && Objects.equals(this.endDate, requestConfig.endDate)
        && Objects.equals(this.timeZone, requestConfig.timeZone)
        && Objects.equals(this.initPosition, requestConfig.initPosition)
        && Objects.equals(this.dummy, requestConfig.dummy)
        && Objects.equals(this.currencyOpts, requestConfig.currencyOpts)
        && Objects.equals(this.terminalSerialNumbers, requestConfig.terminalSerialNumbers)
        && Objects.equals(this.onlySuccessful, requestConfig.onlySuccessful)
        && Objects.equals(this.discardDeclineCancellations, requestConfig.discardDeclineCancellations)
        && Objects.equals(this.discardAutoCancellations, requestConfig.discardAutoCancellations)
        && Objects.equals(this.limit, requestConfig.limit)
        && Objects.equals(this.orderBy, requestConfig.orderBy)
        && Objects.equals(this.chartOpts, requestConfig.chartOpts);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields compared in equals, so keep both in step when adding a field. A
    // config changed after it is put in a hash set or map can no longer be found there.
    return Objects.hash(startDate, endDate, timeZone, initPosition, dummy, currencyOpts, terminalSerialNumbers, onlySuccessful, discardDeclineCancellations, discardAutoCancellations, limit, orderBy, chartOpts);
  }

  @Override
  public String toString() {
    // Prints fields in the same order equals compares them, not in declaration order.
    StringBuilder sb = new StringBuilder();
    sb.append("class RequestConfig {\n");
    sb.append("    startDate: ").append(toIndentedString(startDate)).append("\n");
    sb.append("    endDate: ").append(toIndentedString(endDate)).append("\n");
    sb.append("    timeZone: ").append(toIndentedString(timeZone)).append("\n");
    sb.append("    initPosition: ").append(toIndentedString(initPosition)).append("\n");
    sb.append("    dummy: ").append(toIndentedString(dummy)).append("\n");
    sb.append("    currencyOpts: ").append(toIndentedString(currencyOpts)).append("\n");
    sb.append("    terminalSerialNumbers: ").append(toIndentedString(terminalSerialNumbers)).append("\n");
    sb.append("    onlySuccessful: ").append(toIndentedString(onlySuccessful)).append("\n");
    sb.append("    discardDeclineCancellations: ").append(toIndentedString(discardDeclineCancellations)).append("\n");
    sb.append("    discardAutoCancellations: ").append(toIndentedString(discardAutoCancellations)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
    sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
    sb.append("    chartOpts: ").append(toIndentedString(chartOpts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Indents nested output under its label: "a\nb" becomes "a\n    b", so a nested object's lines
    // sit four spaces in.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Chart options
   * @param chartOpts
   * @return RequestConfig
   */
  public RequestConfig chartOpts(ChartOpts chartOpts) {
    this.chartOpts = chartOpts;
    return this;
  }

  /**
   * Currency options
   * @param currencyOpts
   * @return RequestConfig
   */
  public RequestConfig currencyOpts(CurrencyOpts currencyOpts) {
    this.currencyOpts = currencyOpts;
    return this;
  }

  /**
   * Flag used to retrieve data without Auto Cancellations transactions.
   * @param discardAutoCancellations
   * @return RequestConfig
   */
  public RequestConfig discardAutoCancellations(Boolean discardAutoCancellations) {
    this.discardAutoCancellations = discardAutoCancellations;
    return this;
  }

  /**
   * Flag used to retrieve data without Decline Cancellations transactions.
   * @param discardDeclineCancellations
   * @return RequestConfig
   */
  public RequestConfig discardDeclineCancellations(Boolean discardDeclineCancellations) {
    this.discardDeclineCancellations = discardDeclineCancellations;
    return this;
  }

  /**
   * Set dummy
   * @param dummy
   * @return RequestConfig
   */
  public RequestConfig dummy(Dummy dummy) {
    this.dummy = dummy;
    return this;
  }

  /**
   * End date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @param endDate
   * @return RequestConfig
   */
  public RequestConfig endDate(String endDate) {
    // Stored as given, with no parsing or format check here. The yyyyMMddHHmmss form is 14 digits
    // with no separators.
    this.endDate = endDate;
    return this;
  }

  /**
   * Get chartOpts
   * @return chartOpts
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public ChartOpts getChartOpts() {
    return chartOpts;
  }

  /**
   * Get currencyOpts
   * @return currencyOpts
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public CurrencyOpts getCurrencyOpts() {
    return currencyOpts;
  }

  /**
   * Flag used to retrieve data without Auto Cancellations transactions.
   * @return discardAutoCancellations
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag used to retrieve data without Auto Cancellations transactions.")
  public Boolean getDiscardAutoCancellations() {
    return discardAutoCancellations;
  }

  /**
   * Flag used to retrieve data without Decline Cancellations transactions.
   * @return discardDeclineCancellations
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag used to retrieve data without Decline Cancellations transactions.")
  public Boolean getDiscardDeclineCancellations() {
    return discardDeclineCancellations;
  }

  /**
   * Get dummy
   * @return dummy
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "")
  public Dummy getDummy() {
    return dummy;
  }

  /**
   * End date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @return endDate
   */
  @ApiModelProperty(required = true, value = "End date for the period (local time if time zone is defined or UTC): Format -> yyyyMMddHHmmss")
  public String getEndDate() {
    return endDate;
  }

  /**
   * Defines the number of hits to skip when retrieving transaction details, used when paging data.
   * @return initPosition
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Defines the number of hits to skip when retrieving transaction details, used when paging data.")
  public BigDecimal getInitPosition() {
    return initPosition;
  }

  /**
   * Max hits be retrieved. Range [1-10000].
   * @return limit
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Max hits be retrieved. Range [1-10000].")
  public BigDecimal getLimit() {
    return limit;
  }

  /**
   * Flag used to retrieve data only from successful transactions (request status code &#x3D; 200).
   * @return onlySuccessful
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Flag used to retrieve data only from successful transactions (request status code = 200).")
  public Boolean getOnlySuccessful() {
    return onlySuccessful;
  }

  /**
   * List of values used to order ONLY the results of TRANSACTION endpoints. The rest of endpoints will ignore this parameter
   * @return orderBy
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "List of values used to order ONLY the results of TRANSACTION endpoints. The rest of endpoints will ignore this parameter")
  public List<OrderBy> getOrderBy() {
    // Returns the held list itself, so changing it alters this config and its equals and hashCode.
    return orderBy;
  }

  /**
   * Initial date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @return startDate
   */
  @ApiModelProperty(required = true, value = "Initial date for the period (local time if time zone is defined or UTC): Format -> yyyyMMddHHmmss")
  public String getStartDate() {
    return startDate;
  }

  /**
   * List of terminal serial numbers to filter.
   * @return terminalSerialNumbers
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "List of terminal serial numbers to filter.")
  public List<String> getTerminalSerialNumbers() {
    // Returns the held list itself, not a copy, the same as getOrderBy.
    return terminalSerialNumbers;
  }

  /**
   * Valid values are ISO 8601 UTC offsets, such as +01:00 or -08:00
   * @return timeZone
   */
  @javax.annotation.Nullable
  @ApiModelProperty(value = "Valid values are ISO 8601 UTC offsets, such as +01:00 or -08:00")
  public String getTimeZone() {
    return timeZone;
  }

  /**
   * Defines the number of hits to skip when retrieving transaction details, used when paging data.
   * @param initPosition
   * @return RequestConfig
   */
  public RequestConfig initPosition(BigDecimal initPosition) {
    // Not range-checked here. For paging, add the limit to the previous value: with a limit of
    // 100, pages start at 0, 100, 200.
    this.initPosition = initPosition;
    return this;
  }

  /**
   * Max hits be retrieved. Range [1-10000].
   * @param limit
   * @return RequestConfig
   */
  public RequestConfig limit(BigDecimal limit) {
    // The documented range of 1 to 10000 is not enforced here. Any value, including null or a
    // fraction, is stored.
    this.limit = limit;
    return this;
  }

  /**
   * Flag used to retrieve data only from successful transactions (request status code &#x3D; 200).
   * @param onlySuccessful
   * @return RequestConfig
   */
  public RequestConfig onlySuccessful(Boolean onlySuccessful) {
    this.onlySuccessful = onlySuccessful;
    return this;
  }

  /**
   * List of values used to order ONLY the results of TRANSACTION endpoints. The rest of endpoints will ignore this parameter
   * @param orderBy
   * @return RequestConfig
   */
  public RequestConfig orderBy(List<OrderBy> orderBy) {
    // Keeps the caller's list, not a copy. Later addOrderByItem calls append to that same list.
    this.orderBy = orderBy;
    return this;
  }

  /**
   * Chart options
   * @param chartOpts
   */
  public void setChartOpts(ChartOpts chartOpts) {
    this.chartOpts = chartOpts;
  }

  /**
   * Currency options
   * @param currencyOpts
   */
  public void setCurrencyOpts(CurrencyOpts currencyOpts) {
    this.currencyOpts = currencyOpts;
  }

  /**
   * Flag used to retrieve data without Auto Cancellations transactions.
   * @param discardAutoCancellations
   */
  public void setDiscardAutoCancellations(Boolean discardAutoCancellations) {
    this.discardAutoCancellations = discardAutoCancellations;
  }

  /**
   * Flag used to retrieve data without Decline Cancellations transactions.
   * @param discardDeclineCancellations
   */
  public void setDiscardDeclineCancellations(Boolean discardDeclineCancellations) {
    this.discardDeclineCancellations = discardDeclineCancellations;
  }

  /**
   * Set dummy
   * @param dummy
   */
  public void setDummy(Dummy dummy) {
    this.dummy = dummy;
  }

  /**
   * End date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @param endDate
   */
  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  /**
   * Defines the number of hits to skip when retrieving transaction details, used when paging data.
   * @param initPosition
   */
  public void setInitPosition(BigDecimal initPosition) {
    this.initPosition = initPosition;
  }

  /**
   * Max hits be retrieved. Range [1-10000].
   * @param limit
   */
  public void setLimit(BigDecimal limit) {
    this.limit = limit;
  }

  /**
   * Flag used to retrieve data only from successful transactions (request status code &#x3D; 200).
   * @param onlySuccessful
   */
  public void setOnlySuccessful(Boolean onlySuccessful) {
    this.onlySuccessful = onlySuccessful;
  }

  /**
   * List of values used to order ONLY the results of TRANSACTION endpoints. The rest of endpoints will ignore this parameter
   * @param orderBy
   */
  public void setOrderBy(List<OrderBy> orderBy) {
    this.orderBy = orderBy;
  }

  /**
   * Initial date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @param startDate
   */
  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * List of terminal serial numbers to filter.
   * @param terminalSerialNumbers
   */
  public void setTerminalSerialNumbers(List<String> terminalSerialNumbers) {
    this.terminalSerialNumbers = terminalSerialNumbers;
  }

  /**
   * Valid values are ISO 8601 UTC offsets, such as +01:00 or -08:00
   * @param timeZone
   */
  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  /**
   * Initial date for the period (local time if time zone is defined or UTC): Format -&gt; yyyyMMddHHmmss
   * @param startDate
   * @return RequestConfig
   */
  public RequestConfig startDate(String startDate) {
    // Stored as given with no format check, the same as endDate. Nothing here compares it with
    // endDate.
    this.startDate = startDate;
    return this;
  }

  /**
   * List of terminal serial numbers to filter.
   * @param terminalSerialNumbers
   * @return RequestConfig
   */
  public RequestConfig terminalSerialNumbers(List<String> terminalSerialNumbers) {
    this.terminalSerialNumbers = terminalSerialNumbers;
    return this;
  }

  /**
   * Valid values are ISO 8601 UTC offsets, such as +01:00 or -08:00
   * @param timeZone
   * @return RequestConfig
   */
  public RequestConfig timeZone(String timeZone) {
    // The offset form, such as "+01:00", is not checked here. When this is null, the date
    // descriptions say the dates are read as UTC.
    this.timeZone = timeZone;
    return this;
  }
}
