/*
 * Read-only description of one database connection: identity and labels, credentials, driver type
 * and class, URL, connection limit, charset, validation query and transaction isolation level.
 */
package bof.connectionpool;

import bof.util.DBType;

public interface IConnectionInfo {
	public abstract String getId();

	public abstract String getName();

	public abstract String getAlias();

	public abstract String getDesc();

	public abstract String getUser();

	public abstract String getPassword();

	public abstract DBType getDriverType();

	public abstract String getDriver();

	public abstract String getUrl();

	public abstract int getMaxConnection();

	public abstract String getDbCharset();

	public abstract String getValidationQuery();
    public abstract int getTransactionIsolation();
}
