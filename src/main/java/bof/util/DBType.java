/*
 * Four database kinds with no attached data.
 */
package bof.util;

/**
 * Kind of database a connection pool talks to, as IConnectionInfo.getDriverType returns it.
 */
public enum DBType {
	ORACLE, MYSQL, SQLSERVER, POSTGRESQL
}
