/*
 * Empties the database behind the session factory table by table, using JDBC metadata read from a
 * connection taken from the same data source. The path depends on DBUtil.getDBType(). On MySQL
 * each table is truncated. On HSQLDB every table not named SYSTEM... first loses the foreign keys
 * pointing at it through cleanFKS, and only then are its rows deleted, so the order of deletes
 * between tables does not matter. For any other database type no rows are removed. Every failure
 * is printed and rethrown as a HibernateException, and the extra connection is closed in finally.
 */
package com.veldanex.server.service;

import com.veldanex.server.util.DBType;
import com.veldanex.server.util.DBUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.stereotype.Service;

@Service
public class DataCleaner extends CftBaseService
{

    /**
     * Drops every foreign key in other tables that references tableName, so its rows can then
     * be deleted in any order. The constraints are not recreated here.
     */
    public void cleanFKS(final String tableName)
    {
        hibernateTemplate.execute(new HibernateCallback<Object>()
        {

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException
            {
                Connection connection = null;
                try
                {
                    // Metadata is read over a separate JDBC connection from the session factory's
                    // data source, while the drop statements themselves run on the Hibernate
                    // session.
                    connection = SessionFactoryUtils.getDataSource(session.getSessionFactory()).getConnection();
                    DatabaseMetaData metaData = connection.getMetaData();
                    ResultSet fks = null;
                    String fktable = "";
                    String fkname = "";
                    String dropSql = "";

                    // Each row describes a foreign key in another table that references tableName.
                    // Per JDBC, column 7 is the referencing table and column 12 is the constraint
                    // name.
                    fks = metaData.getExportedKeys(null, null, tableName);
                    while (fks.next())
                    {
                        fktable = fks.getString(7);
                        fkname = fks.getString(12);
                        dropSql = "alter table " + fktable + " drop constraint  " + fkname;
                        // Each statement is printed to standard output before it runs.
                        System.out.println(dropSql);
                        session.createSQLQuery(dropSql).executeUpdate();
                    }

                    return null;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    throw new HibernateException(e);
                }          
                finally
                {                 
                    if (connection != null) connection.close();
                }              
            }
        });
    }

    public void cleanData()
    {
        hibernateTemplate.execute(new HibernateCallback<Object>()
        {

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException
            {
                Connection connection = null;
                try
                {
                    connection = SessionFactoryUtils.getDataSource(session.getSessionFactory()).getConnection();
                    DatabaseMetaData metaData = connection.getMetaData();
                    // Lists every object of type TABLE; column 3 of each row is the table's name.
                    ResultSet rs = metaData.getTables(null, null, "%", new String[] { "TABLE" });
                    String tableName = "";
                    ArrayList<String> tables = null;
                    // The list exists only on HSQLDB. Because it stays null elsewhere, the delete
                    // loop below does not run.
                    if (DBUtil.getDBType().equals(DBType.HSQLDB)) tables = new ArrayList<String>();          
                    // MySQL refuses to truncate a table that a foreign key references unless the
                    // checks are off for this connection; finally turns them on again.
                    if (DBUtil.getDBType().equals(DBType.MYSQL)) session.createSQLQuery("set foreign_key_checks = 0").executeUpdate();
                    while (rs.next())
                    {
                        tableName = rs.getString(3);
                        if (DBUtil.getDBType().equals(DBType.MYSQL))
                        {
                            session.createSQLQuery("truncate table " + tableName + ";").executeUpdate();
                        }
                        else if (DBUtil.getDBType().equals(DBType.HSQLDB))
                        {
                            // Tables whose name starts with SYSTEM are neither unlinked nor
                            // emptied.
                            if (!tableName.startsWith("SYSTEM"))
                            {
                                tables.add(tableName);
                                cleanFKS(tableName);
                            }
                        }
  
                    }
                    // Runs only after every collected table has lost its incoming foreign keys, so
                    // no delete is blocked by a reference from a table not yet emptied.
                    if (tables != null)
                    {                      
                        for (String table : tables)
                        {                           
                            session.createSQLQuery("delete from " + table).executeUpdate();
                        }                     
                    }
                    return null;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    throw new HibernateException(e);
                }                
                finally
                {                
                    if (DBUtil.getDBType().equals(DBType.MYSQL)) session.createSQLQuery("set foreign_key_checks = 1").executeUpdate();
                    // Closes the extra JDBC connection taken above, even after a failure.
                    if (connection != null) connection.close();
                }
            }
        });
    }
}
