/*
 * Spring Java configuration that builds a DBCP connection pool, a Hibernate 3 session factory over
 * it and a HibernateTemplate over that. The driver, URL, user, password and dialect all come from
 * static JDBCUtil getters. sessionFactory calls dataSource() and hibernateTemplate calls
 * sessionFactory(); inside a @Configuration class Spring routes such calls to the shared singleton
 * beans. getJdbcTemplate is not a bean, so each call returns a new JdbcTemplate over the pooled
 * data source.
 */
package com.veldanex.server.util;

import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

@Configuration
public class ServiceFactoryConfigure {

	private static String hsqldbUrl = "jdbc:hsqldb:file:";
	private static String cftDbUrl = "cftdb/cftdb";

	public ServiceFactoryConfigure() {
	}
	
	@Bean(name = "dataSource")
	public DataSource dataSource() {
		BasicDataSource datasource = new BasicDataSource();
		datasource.setDriverClassName(JDBCUtil.getDbDriverClassName());
		datasource.setUrl(JDBCUtil.getDbUrl());
		datasource.setUsername(JDBCUtil.getDbUser());
		datasource.setPassword(JDBCUtil.getDbPassword());

		return datasource;
	}

	@Bean(name = "sessionFactory")
	public SessionFactory sessionFactory() {
		AnnotationSessionFactoryBean sessionFactory = new AnnotationSessionFactoryBean();

		Properties hibernateProperties = new Properties();

		// Every statement commits on its own, and the generated SQL is written to the log.
		hibernateProperties.setProperty("hibernate.connection.autocommit",
				"true");
		hibernateProperties.setProperty("hibernate.show_sql", "true");
		hibernateProperties.setProperty("hibernate.dialect",
				JDBCUtil.getHibernateDialect());
		// With "update", Hibernate changes the schema at startup to match the mapped entities,
		// adding tables and columns but not dropping them.
		hibernateProperties.setProperty("hibernate.hbm2ddl.auto", "update");

		sessionFactory.setHibernateProperties(hibernateProperties);
		// Entity classes are found by scanning this package for annotated classes rather than
		// being listed one by one.
		sessionFactory.setPackagesToScan(new String[] { "com.veldanex.server.po" });
		sessionFactory.setDataSource(dataSource());

		try {
			// The factory bean is built by hand here. A failure stops the configuration.
			sessionFactory.afterPropertiesSet();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// getObject returns the SessionFactory built by afterPropertiesSet above, so the two calls
		// must stay in this order.
		return sessionFactory.getObject();
	}

	@Bean(name = "hibernateTemplate")
	public HibernateTemplate hibernateTemplate() {
		return new HibernateTemplate(sessionFactory());
	}
	
	/**
	 * Each call creates a new template, so callers should not expect a shared instance.
	 */
	public JdbcTemplate getJdbcTemplate(){
		return new JdbcTemplate(dataSource());
	}
}
