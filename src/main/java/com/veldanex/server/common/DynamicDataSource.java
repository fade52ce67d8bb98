/*
 * DataSource that hands every JDBC call to a data source chosen when the call is made.
 * getDataSource builds an HSQLDB file URL from the Eclipse install location plus cftdb/cftdb. If
 * the Spring-injected source uses the HSQLDB driver, a BasicDataSource is created once and cached,
 * with the injected user, password and driver but this URL; otherwise the injected source is used
 * as it is. setDataSource must be called before any connection is requested.
 */
package com.veldanex.server.common;

import com.veldanex.server.util.CftConstants;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.Platform;

/**
 * 动态DataSource
 * 
 * <p>
 * 根据当前的数据库确定DataSource
 * </p>
 * 
 * 
 */
public class DynamicDataSource implements DataSource {
	/**
	 * Prefix for HSQLDB file-mode URLs; the install path and cftDbUrl are appended to it.
	 */
	private static String hsqldbUrl = "jdbc:hsqldb:file:";
	private static String cftDbUrl = "cftdb/cftdb";
	private static String userDbUrl = "";// 不需要实现

	private static final Log log = LogFactory.getLog(DynamicDataSource.class);

	/**
	 * spring注入的数据源
	 */
	private DataSource dataSource = null;

	/**
	 * 动态创建的数据源
	 */
	private BasicDataSource newDataSource = null;

	/**
	 * @see javax.sql.DataSource#getConnection()
	 */
	public Connection getConnection() throws SQLException {
		return getDataSource().getConnection();
	}

	/**
	 * @see javax.sql.DataSource#getConnection(java.lang.String, java.lang.String)
	 */
	public Connection getConnection(String username, String password)
			throws SQLException {
		return getDataSource().getConnection(username, password);
	}

	/**
	 * @see javax.sql.DataSource#getLogWriter()
	 */
	public PrintWriter getLogWriter() throws SQLException {
		return getDataSource().getLogWriter();
	}

	/**
	 * @see javax.sql.DataSource#getLoginTimeout()
	 */
	public int getLoginTimeout() throws SQLException {
		return getDataSource().getLoginTimeout();
	}

	/**
	 * @see javax.sql.DataSource#setLogWriter(java.io.PrintWriter)
	 */
	public void setLogWriter(PrintWriter out) throws SQLException {
		getDataSource().setLogWriter(out);
	}

	/**
	 * @see javax.sql.DataSource#setLoginTimeout(int)
	 */
	public void setLoginTimeout(int seconds) throws SQLException {
		getDataSource().setLoginTimeout(seconds);
	}

	public DataSource getDataSource(String dataSourceUrl) {
		log.debug("dataSource URL:" + dataSourceUrl);

		// Once newDataSource exists, the url argument is ignored, so the first URL holds for the
		// life of the object. If the injected driver is not HSQLDB, newDataSource stays null, and
		// each call runs updateDataSource again and returns the injected source.
		if (newDataSource == null) {
			return updateDataSource(dataSourceUrl);
		} else {
			return newDataSource;
		}
	}

	/**
	 * <p>DataSource</p>
	 * 
	 * @param dataSource
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		// For example, an install path of /opt/app/ gives jdbc:hsqldb:file:/opt/app/cftdb/cftdb.
		String url = hsqldbUrl
				+ Platform.getInstallLocation().getURL().getPath() + cftDbUrl;
		return getDataSource(url);
	}

	public DataSource updateDataSource(String url) {
		// The injected source must be a BasicDataSource, because any other type makes this cast
		// throw ClassCastException.
		BasicDataSource injectedSource = (BasicDataSource) this.dataSource;
		if (CftConstants.HSQLDB_DRIVER_CLASSNAME.equals(injectedSource.getDriverClassName())) {
			newDataSource = new BasicDataSource();
			newDataSource.setUsername(injectedSource.getUsername());
			newDataSource.setPassword(injectedSource.getPassword());
			newDataSource.setUrl(url);
			newDataSource.setDriverClassName(injectedSource.getDriverClassName());
			return newDataSource;
		} else {
			return dataSource;
		}
	}

	/**
	 * This wrapper reports no wrapped interfaces, and unwrap gives null for any type.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

}
