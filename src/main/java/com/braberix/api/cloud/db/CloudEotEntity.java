/*
 * One row of the CloudEotEntity table: a stored transaction result with its callback URL, token
 * and timestamp. CloudEotRepo inserts, reads, updates and deletes these rows. ORMLite maps each
 * annotated field to the column it names and builds instances through the no-argument constructor
 * when reading rows.
 */
package com.braberix.api.cloud.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "CloudEotEntity")
public class CloudEotEntity {

  /**
   * Filled in by the database on insert and 0 on a new object until then; getById, delete and
   * update all rely on it to find the row.
   */
  @DatabaseField(columnName = "id", generatedId = true, uniqueIndex = true)
  private int id;

  @DatabaseField(columnName = "transaction_result")
  private String transactionResult;

  /**
   * Has no DatabaseField annotation, so it exists only on the object and is never written to or
   * read from a column.
   */
  private String webUuid;

  @DatabaseField(columnName = "callback_url", defaultValue = "")
  private String callback_url;

  @DatabaseField(columnName = "token", defaultValue = "")
  private String token;

  @DatabaseField(columnName = "timestamp")
  private Date timestamp;

  /**
   * Leaves callback_url, token and webUuid null.
   */
  public CloudEotEntity(String transactionResult, Date timestamp) {
    this.transactionResult = transactionResult;
    this.timestamp = timestamp;
  }

  public CloudEotEntity(String transactionResult, String callback_url, String token, Date timestamp) {
    this.transactionResult = transactionResult;
    this.callback_url = callback_url;
    this.token = token;

    this.timestamp = timestamp;
  }
  /**
   * ORMLite calls this constructor and then sets the fields when it turns a row into an object.
   */
  public CloudEotEntity() {
    //Empty constructor needed
  }

  public String getCallback_url() {
    return callback_url;
  }

  public int getId() {
    return id;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public String getToken() {
    return token;
  }

  public String getTransactionResult() {
    return transactionResult;
  }

  public String getWebUuid() {
    return webUuid;
  }

  public void setCallback_url(String callback_url) {
    this.callback_url = callback_url;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setTransactionResult(String transactionResult) {
    this.transactionResult = transactionResult;
  }

  public void setWebUuid(String webUuid) {
    this.webUuid = webUuid;
  }
}
