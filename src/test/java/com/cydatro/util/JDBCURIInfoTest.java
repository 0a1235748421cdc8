package com.cydatro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** JDBC URL parsing. */
public class JDBCURIInfoTest {

  static void check(String uri, String host, String database, String type) {
    JDBCURIInfo info = JDBCURIInfo.parseURI(uri);
    assertEquals(host, info.getHost());
    assertEquals(database, info.getDatabaseName());
    assertEquals(type, info.getDatabaseType());
  }

  @Test
  public void eachDatabaseType() {
    check("jdbc:sqlserver://dbhost:1433;databaseName=sales;user=x", "dbhost", "sales", "MSS");
    check("jdbc:oracle:thin:@orahost:1521:ORCL", "orahost", "ORCL", "ORA");
    check("jdbc:oracle:thin:@//orahost:1521/svc", "orahost", "svc", "ORA");
    check("jdbc:db2://db2host:50000/SAMPLE", "db2host", "SAMPLE", "DB2");
    check("jdbc:sybase:Tds:sybhost:5000/pubs?charset=utf8", "sybhost", "pubs", "SYB");
    check("jdbc:sap://hanahost:30015?sldDBName=HDB1&x=y", "hanahost", "HDB1", "HDB");
  }

  @Test
  public void unsupportedUrlsAreRefused() {
    for (String uri : new String[] {"jdbc:mysql://h/db", "http://h", "jdbc:sqlserver://h:1433", "jdbc:oracle:thin:h", null}) {
      try {
        JDBCURIInfo.parseURI(uri);
        fail(uri);
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
