/*
 * Maps one row of the CloudEotEntity table through ORMLite annotations. A row holds a transaction
 * result string with its timestamp and, optionally, a callback URL and token. The database assigns
 * the id when the row is created. The webUuid field lives only in memory, so an entity read back
 * from the table has it null.
 */
package com.braberix.api.CloudDb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "CloudEotEntity")
public class CloudEotEntity {

    /**
     * Because generatedId is set, the database assigns the key on insert; a new entity keeps the
     * int default 0 until it is created.
     */
    @DatabaseField(columnName = "id", generatedId = true, uniqueIndex = true)
    private int id;

    @DatabaseField(columnName = "transaction_result")
    private String transactionResult;

    @DatabaseField(columnName = "timestamp")
    private Date timestamp;

    /**
     * Declares a column default for this column; the Java field still starts as null when a
     * constructor that skips it is used.
     */
    @DatabaseField(columnName = "callback_url", defaultValue = "")
    private String callback_url;

    @DatabaseField(columnName = "token", defaultValue = "")
    private String token;

    // Not persisted in the database
    private String webUuid;

    /**
     * Leaves callback_url and token unset, so both stay null in the Java object.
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
     * ORMLite needs this no-argument constructor to instantiate the class when it reads rows back.
     */
    public CloudEotEntity() { }

    public String getTransactionResult() {
        return this.transactionResult;
    }

    public void setTransactionResult(String transactionResult) {
        this.transactionResult = transactionResult;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWebUuid() {
        return webUuid;
    }

    public void setWebUuid(String webUuid) {
        this.webUuid = webUuid;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
