/*
 * Looks up the connection description for a connection id.
 */
package bof.connectionpool;

public interface IConnectionInfoProvider {
	public abstract IConnectionInfo getConnectionInfo(String connectionId);
}
